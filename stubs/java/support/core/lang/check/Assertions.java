/*
 * Stand-in for the assertion helper that view.ShapeView and view.TextView2 call (outside code).
 * It hands on to Guava's Preconditions.
 */
package support.core.lang.check;

import com.google.common.base.Preconditions;

public class Assertions {

    public static void checkArgument(boolean expression) {
        Preconditions.checkArgument(expression);
    }

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }
}
