/*
 * Stand-in for android.util.FloatMath, which view.GradientShaders calls and which the Android
 * API no longer has (removed in API level 23). It hands on to java.lang.Math.
 */
package android.util;

public final class FloatMath {

    private FloatMath() {
    }

    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }
}
