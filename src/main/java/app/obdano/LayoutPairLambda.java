/*
 * Two-argument function that casts its arguments to M.n and Integer. It renders the captured
 * layout at the captured index through one of two content functions chosen by kind.
 */
package app.obdano;

public final class LayoutPairLambda implements d2.e_2 {
    public final int kind;
    public final d2.f_2 layout;
    public final int index;

    public LayoutPairLambda(d2.f_2 layout, int index, int kind) {
        this.kind = kind;
        this.layout = layout;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        M.n composer = (M.n) composerObj;
        int changed = (Integer) changedObj;
        // Kind 0 uses TabsKt.tabBodyContent; any other kind uses UiKt.sectionContent.
        switch (kind) {
            case 0: return TabsKt.tabBodyContent(layout, index, composer, changed);
            default: return UiKt.sectionContent(layout, index, composer, changed);
        }
    }
}
