/*
 * Stand-in for the debug check helper that view.math.MathNode calls (outside code). It hands on
 * to Guava's Preconditions.
 */
package support.debug.check.util;

import com.google.common.base.Preconditions;

public class Check {

    public static void check(boolean expression) {
        Preconditions.checkState(expression);
    }

    public static void verify(boolean expression) {
        Preconditions.checkState(expression);
    }
}
