/*
 * Stand-in for the repackaged precondition helper called by collection.ChunkedList, PPTContext
 * and the slide views (outside code). It hands on to Guava's Preconditions.
 */
package b.a.a.a;

import com.google.common.base.Preconditions;

public class b_2 {

    public static void a(boolean expression) {
        Preconditions.checkArgument(expression);
    }

    public static void a(boolean expression, String message) {
        Preconditions.checkArgument(expression, message);
    }

    public static <T> T a(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static int a(int index, int size) {
        return Preconditions.checkElementIndex(index, size);
    }

    public static void a(int start, int end, int size) {
        Preconditions.checkPositionIndexes(start, end, size);
    }
}
