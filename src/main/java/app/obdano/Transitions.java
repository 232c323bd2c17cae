/*
 * Groups fixed constants behind a singleton with no behaviour. As compile-time constants they are
 * copied into the classes that use them, so a change needs those classes rebuilt.
 */
package app.obdano;

public final class Transitions {
    public static final Transitions INSTANCE = new Transitions();
    public static final int $stable = 0;
    public static final int RISE = 0;
    public static final int MS = 320;
    public static final float B_FRACTION = 1.0F;
    public static final boolean SLIDE = true;
    public static final int FORWARD = 2;
    public static final int BACK = 3;

    private Transitions() {
    }
}
