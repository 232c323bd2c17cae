/*
 * Bundles a button's label, enabled flag, icon and two ints so that a later two-argument invoke
 * can hand them, with the composer and changed arguments it receives, to one of two UiKt button
 * functions.
 */
package app.obdano;

public final class ButtonLambda implements d2.e_2 {
    public final int kind;
    public final String label;
    public final boolean enabled;
    public final d2.a_2 icon;
    public final int first;
    public final int second;

    public ButtonLambda(String label, boolean enabled, d2.a_2 icon, int first, int second, int kind) {
        this.kind = kind;
        this.label = label;
        this.enabled = enabled;
        this.icon = icon;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Object value;
        M.n composerCopy = (M.n) composer;
        int changedCopy = (Integer) changed;
        // Only kind 0 reaches primaryButton; any other value, such as 1 or -5, falls through to
        // secondaryButton.
        switch (kind) {
            case 0: {
                value = UiKt.primaryButton(label, enabled, icon, first, second, composerCopy, changedCopy);
                break;
            }
            default: {
                value = UiKt.secondaryButton(label, enabled, icon, first, second, composerCopy, changedCopy);
                break;
            }
        }
        return value;
    }
}
