/*
 * Keeps two callbacks, an expanded flag and two ints. On invoke it forwards them with the composer
 * and changed flags to resetScreen for kind 0 or to ResetScreenChanged for any other kind.
 */
package app.obdano;

public final class CoursePanelLambda implements d2.e_2 {
    public final int kind;
    public final d2.a_2 leading;
    public final d2.e_2 trailing;
    public final boolean expanded;
    public final int width;
    public final int height;

    public CoursePanelLambda(d2.a_2 leading, d2.e_2 trailing, boolean expanded, int width, int height, int kind) {
        this.kind = kind;
        this.leading = leading;
        this.trailing = trailing;
        this.expanded = expanded;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Object value;
        M.n composerCopy = (M.n) composer;
        int changedCopy = (Integer) changed;
        // Both targets share one argument list, so the same stored values are valid for either
        // kind; only kind 0 selects resetScreen.
        switch (kind) {
            case 0: {
                value = ScreensKt.resetScreen(leading, trailing, expanded, width, height, composerCopy, changedCopy);
                break;
            }
            default: {
                value = ScreensKt.ResetScreenChanged(leading, trailing, expanded, width, height, composerCopy, changedCopy);
                break;
            }
        }
        return value;
    }
}
