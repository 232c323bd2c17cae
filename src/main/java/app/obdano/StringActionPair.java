/*
 * Two-argument function that renders the captured text and action at the captured index through
 * one of three content functions. Kind 0 uses TabsKt.actionButtonContent, kind 1 uses
 * UiKt.buttonContent, and any other kind uses UiKt.linkContent.
 */
package app.obdano;

public final class StringActionPair implements d2.e_2 {
    public final int kind;
    public final String text;
    public final d2.a_2 action;
    public final int index;

    public StringActionPair(String text, d2.a_2 action, int index, int kind) {
        this.kind = kind;
        this.text = text;
        this.action = action;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        M.n composer = (M.n) composerObj;
        // Both arguments are cast before the switch, so wrong types fail whatever the kind.
        int changed = (Integer) changedObj;
        switch (kind) {
            case 0:
                return TabsKt.actionButtonContent(text, action, index, composer, changed);
            case 1:
                return UiKt.buttonContent(text, action, index, composer, changed);
            default:
                return UiKt.linkContent(text, action, index, composer, changed);
        }
    }
}
