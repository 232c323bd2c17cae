package app.obdano;

/**
 * Corner shapes are built once at class load. Every getter returns that same instance, so no call
 * allocates. Arguments run 12, 16, 20, 24, 28 and 100.
 */
public final class Rd {
    public static final Rd INSTANCE = new Rd();
    public static final int $stable = 0;
    private static final D.d_2 sm = D.e_2.a(12);
    private static final D.d_2 md = D.e_2.a(16);
    private static final D.d_2 lg = D.e_2.a(20);
    private static final D.d_2 xl = D.e_2.a(24);
    private static final D.d_2 xxl = D.e_2.a(28);
    private static final D.d_2 pill = D.e_2.a(100);

    private Rd() {
    }

    public final D.d_2 getSm() {
        return sm;
    }

    public final D.d_2 getMd() {
        return md;
    }

    public final D.d_2 getLg() {
        return lg;
    }

    public final D.d_2 getXl() {
        return xl;
    }

    public final D.d_2 getXxl() {
        return xxl;
    }

    public final D.d_2 getPill() {
        return pill;
    }
}
