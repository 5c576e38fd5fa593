/*
 * Gives the Java class `hop.core` object methods and a `main` entry point that call Clojure
 * functions held in Vars of the `hop.core` namespace. Where a Var is unbound, the call falls back
 * to `Object`'s behaviour.
 */
package hop;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

public class core {
    /**
     * These Vars are interned when the class initializes, before the namespace loads, and stay
     * unbound unless the loaded code defines the matching function.
     */
    private static final Var mainVar = Var.internPrivate("hop.core", "-main");
    private static final Var equalsVar = Var.internPrivate("hop.core", "-equals");
    private static final Var toStringVar = Var.internPrivate("hop.core", "-toString");
    private static final Var hashCodeVar = Var.internPrivate("hop.core", "-hashCode");
    private static final Var cloneVar = Var.internPrivate("hop.core", "-clone");
  static {
    try {
        // Loads the namespace with this class's loader during class initialization, so the Vars
        // can be bound before any method below reads them.
        Util.loadWithClass("/hop/core", core.class);
    } catch (Throwable t) {
        throw rethrow(t);
    }
  }

  public boolean equals(Object other) {
      // The binding is checked on every call, so a function redefined at runtime is picked up at
      // once.
      final IFn f = (IFn) (equalsVar.isBound() ? equalsVar.get() : null);
      if (f != null)
          return (boolean)f.invoke(this, other);
      return super.equals(other);
  }

  public String toString() {
      final IFn f = (IFn) (toStringVar.isBound() ? toStringVar.get() : null);
      if (f != null)
          return (String)f.invoke(this);
      return super.toString();
  }

  public int hashCode() {
      final IFn f = (IFn) (hashCodeVar.isBound() ? hashCodeVar.get() : null);
      if (f != null)
          return ((Number)f.invoke(this)).intValue();
      return super.hashCode();
  }

  public Object clone() {
      try {
          final IFn f = (IFn) (cloneVar.isBound() ? cloneVar.get() : null);
          if (f != null)
              return f.invoke(this);
          return super.clone();
      } catch (Throwable t) {
          throw rethrow(t);
      }
  }

  public static void main(String[] args) {
      final IFn f = (IFn) (mainVar.isBound() ? mainVar.get() : null);
      // `RT.seq` of an empty array is nil, so `-main` is applied with no arguments.
      if (f != null)
          f.applyTo(RT.seq(args));
      else
          throw new UnsupportedOperationException("hop.core/-main not defined");
  }

  // Rethrows any throwable, checked ones included, without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast is erased and never checked, so the original throwable propagates unchanged;
      // callers write `throw rethrow(t)` only to satisfy the compiler.
      throw (T) thrown;
  }
}
