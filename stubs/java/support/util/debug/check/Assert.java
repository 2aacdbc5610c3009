/*
 * Stand-in for the debug assertion helper that view.paint.FillPainter calls (outside code). It
 * hands on to Guava's Preconditions.
 */
package support.util.debug.check;

import com.google.common.base.Preconditions;

public class Assert {

    public static void assertNotNull(Object reference) {
        Preconditions.checkNotNull(reference);
    }

    public static void assertTrue(boolean expression) {
        Preconditions.checkState(expression);
    }
}
