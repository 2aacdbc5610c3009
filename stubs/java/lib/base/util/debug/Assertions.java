/*
 * Stand-in for the debug assertion helper that model.MeasureValue calls (outside code). It hands
 * on to Guava's Preconditions.
 */
package lib.base.util.debug;

import com.google.common.base.Preconditions;

public class Assertions {

    public static void assertTrue(boolean expression) {
        Preconditions.checkState(expression);
    }
}
