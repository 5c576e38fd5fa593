/*
 * Checks how the class hop.core behaves: main prints its arguments through Clojure's bound output,
 * main fails when the -main var has no root, and Object methods fall back to identity-based
 * defaults.
 */
package hop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import clojure.lang.RT;
import clojure.lang.Var;
import java.io.StringWriter;
import org.junit.Test;

public class coreTest {
  @Test
  public void mainPrintsItsArgumentsOnOneLine() {
      final StringWriter out = new StringWriter();
      // Binding the output var to a StringWriter captures what main prints, and popping in finally
      // restores it even if main throws.
      Var.pushThreadBindings(RT.map(RT.OUT, out));
      try {
          core.main(new String[] {"one", "two"});
      } finally {
          Var.popThreadBindings();
      }
      assertEquals("one two\n", out.toString());
  }

  @Test
  public void mainWithoutMainDefinedThrows() throws Exception {
      // Loading the class first runs its static initialisation, so -main is in place before its
      // root is saved and removed.
      Class.forName("hop.core");
      final Var main = RT.var("hop.core", "-main");
      final Object root = main.getRawRoot();
      main.unbindRoot();
      try {
          final UnsupportedOperationException e =
              assertThrows(UnsupportedOperationException.class, () -> core.main(new String[0]));
          assertEquals("hop.core/-main not defined", e.getMessage());
      } finally {
          // Putting the saved root back keeps -main working for the other tests.
          main.bindRoot(root);
      }
  }

  @Test
  public void objectMethodsFallBackToObjectsWhenUndefined() {
      final core c = new core();
      assertTrue(c.toString().startsWith("hop.core@"));
      assertEquals(System.identityHashCode(c), c.hashCode());
      assertTrue(c.equals(c));
      assertFalse(c.equals(new core()));
      assertThrows(CloneNotSupportedException.class, c::clone);
  }
}
