/*
 * Two-argument function that casts its arguments to M.n and Integer. It renders the captured text
 * and callback at the captured index through one of four content functions chosen by kind.
 */
package app.obdano;

import d2.c_2;

public final class TextDispatch2 implements d2.e_2 {
    public final int kind;
    public final String text;
    public final c_2 callback;
    public final int index;


    public TextDispatch2(String text, c_2 onShare, int index, int kind) {
        this.kind = kind;
        this.text = text;
        this.callback = onShare;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        M.n composer = (M.n) composerObj;
        int changed = (Integer) changedObj;
        // Kind 0 gives TabsKt.searchFieldContent, 1 TabsKt.shareButtonContent, 2
        // UiKt.textInputContent, and every other value UiKt.chipContent.
        switch (kind) {
            case 0:
                return TabsKt.searchFieldContent(text, callback, index, composer, changed);
            case 1:
                return TabsKt.shareButtonContent(text, callback, index, composer, changed);
            case 2:
                return UiKt.textInputContent(text, callback, index, composer, changed);
            default:
                return UiKt.chipContent(text, callback, index, composer, changed);
        }
    }
}
