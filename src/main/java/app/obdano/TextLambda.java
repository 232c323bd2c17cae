/*
 * Holds two strings, a flag and three ints. On invoke it calls UiKt.Avatar2 with them plus the
 * composer and changed flags; there is no kind switch.
 */
package app.obdano;

public final class TextLambda implements d2.e_2 {
    public final String title;
    public final String subtitle;
    public final int first;
    public final boolean flag;
    public final int second;
    public final int third;

    /**
     * The ints come first here, but invoke passes title, subtitle, first, flag, second and then
     * third.
     */
    public TextLambda(int first, int second, int third, String title, String subtitle, boolean flag) {
        this.title = title;
        this.subtitle = subtitle;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Object value;
        M.n composerCopy = (M.n) composer;
        int changedCopy = (Integer) changed;
        value = UiKt.Avatar2(title, subtitle, first, flag, second, third, composerCopy, changedCopy);
        return value;
    }
}
