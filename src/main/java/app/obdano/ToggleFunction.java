/*
 * Single-argument function that draws with the captured enabled flag, using TabsKt.drawTab for
 * kind 0 and UiKt.drawIndicator for any other kind; the argument must be an f0.D_2.
 */
package app.obdano;

import d2.c_2;

public final class ToggleFunction implements c_2 {
    public final int kind;
    public final boolean enabled;

    public ToggleFunction(boolean enabled, int kind) {
        this.kind = kind;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return TabsKt.drawTab(enabled, (f0.D_2) value);
            default:
                return UiKt.drawIndicator(enabled, (f0.D_2) value);
        }
    }
}
