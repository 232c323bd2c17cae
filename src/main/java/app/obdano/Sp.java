package app.obdano;

/**
 * Spacing scale kept as plain floats. It steps by 4 from 4 to 24 (4, 8, 12, 16, 20, 24), then
 * jumps to 32 and 40. Getters return the constants as they are.
 */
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

    public final float getXs_D9Ej5fM() {
        return xs;
    }

    public final float getS_D9Ej5fM() {
        return s;
    }

    public final float getM_D9Ej5fM() {
        return m;
    }

    public final float getL_D9Ej5fM() {
        return l;
    }

    public final float getXl_D9Ej5fM() {
        return xl;
    }

    public final float getXxl_D9Ej5fM() {
        return xxl;
    }

    public final float getX3_D9Ej5fM() {
        return x3;
    }

    public final float getX4_D9Ej5fM() {
        return x4;
    }
}
