/*
 * Stand-in for the precondition helper that PictureLoader calls (outside code). It hands on to
 * Guava's Preconditions.
 */
package lib.util.base.precondition;

import com.google.common.base.Preconditions;

public class Checks {

    public static void check(boolean expression) {
        Preconditions.checkArgument(expression);
    }
}
