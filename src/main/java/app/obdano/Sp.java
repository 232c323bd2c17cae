/*
 * Exposes eight fixed float steps through one shared instance: 4, 8, 12, 16, 20, 24, 32 and 40.
 * They grow by 4 up to 24 and by 8 after that. The values are private constants that can be read
 * only through the getters.
 */
package app.obdano;

public final class Sp {
    public static final Sp INSTANCE = new Sp();
    public static final int $stable = 0;
    private static final float xs = 4.0F;
    private static final float s = 8.0F;
    private static final float m = 12.0F;
    private static final float l = 16.0F;
    private static final float xl = 20.0F;
    private static final float xxl = 24.0F;
    private static final float x3 = 32.0F;
    private static final float x4 = 40.0F;

    private Sp() {
    }

    public final float getXs() {
        return xs;
    }

    public final float getS() {
        return s;
    }

    public final float getM() {
        return m;
    }

    public final float getL() {
        return l;
    }

    public final float getXl() {
        return xl;
    }

    public final float getXxl() {
        return xxl;
    }

    public final float getX3() {
        return x3;
    }

    public final float getX4() {
        return x4;
    }
}
