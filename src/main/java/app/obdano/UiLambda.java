/*
 * Stores a flag and four ints, and on invoke passes them with the composer and changed flags to
 * UiKt.progressRing.
 */
package app.obdano;

public final class UiLambda implements d2.e_2 {
    public final int first;
    public final int second;
    public final boolean flag;
    public final int third;
    public final int fourth;

    /**
     * flag is the first constructor parameter but third in the progressRing call, after first and
     * second.
     */
    public UiLambda(boolean flag, int first, int second, int third, int fourth) {
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Object value;
        M.n composerCopy = (M.n) composer;
        int changedCopy = (Integer) changed;
        value = UiKt.progressRing(first, second, flag, third, fourth, composerCopy, changedCopy);
        return value;
    }
}
