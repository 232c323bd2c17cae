/*
 * Carries a long and three ints. On invoke it passes them with the composer and changed flags to
 * UiKt.dots for kind 0 or to UiKt.arrowUpRight for any other kind.
 */
package app.obdano;

public final class SizedLambda implements d2.e_2 {
    public final int kind;
    public final long seed;
    public final int first;
    public final int second;
    public final int third;

    /**
     * Both targets get the long first, as stored, followed by the three ints in parameter order.
     */
    public SizedLambda(long seed, int first, int second, int third, int kind) {
        this.kind = kind;
        this.seed = seed;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Object value;
        M.n composerCopy = (M.n) composer;
        int changedCopy = (Integer) changed;
        switch (kind) {
            case 0: {
                value = UiKt.dots(seed, first, second, third, composerCopy, changedCopy);
                break;
            }
            default: {
                value = UiKt.arrowUpRight(seed, first, second, third, composerCopy, changedCopy);
                break;
            }
        }
        return value;
    }
}
