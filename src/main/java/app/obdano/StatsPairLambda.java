/*
 * Two-argument function that casts its arguments to M.n and Integer. It renders the captured
 * ProgressStats at the captured index through TabsKt, as a card for kind 0 or a row for any other
 * kind.
 */
package app.obdano;

public final class StatsPairLambda implements d2.e_2 {
    public final int kind;
    public final ProgressStats stats;
    public final int index;

    public StatsPairLambda(ProgressStats stats, int index, int kind) {
        this.kind = kind;
        this.stats = stats;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        M.n composer = (M.n) composerObj;
        // Unboxing a null second argument throws NullPointerException before either branch runs.
        int changed = (Integer) changedObj;
        switch (kind) {
            case 0: return TabsKt.statsCardContent(stats, index, composer, changed);
            default: return TabsKt.statsRowContent(stats, index, composer, changed);
        }
    }
}
