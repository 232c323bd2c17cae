/*
 * No-argument action that forwards the same two captured values to one of twelve handlers chosen
 * by kind. Kinds 0 to 8 go to MainActivityKt$App$7$1, and kinds 9 and 10 go to ScreensKt, with
 * ScreensKt.hideDialog as the fallback.
 */
package app.obdano;

import M.g0_2;

public final class ScreenThunk2 implements d2.a_2 {
    public final int kind;
    public final g0_2 state;
    public final g0_2 callback;

    /**
     * Kind is the last parameter but is stored first; its range is never checked.
     */
    public ScreenThunk2(g0_2 state, g0_2 callback, int kind) {
        this.kind = kind;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Every kind outside 0 to 10, including negatives, ends in hideDialog, so kind 11 and kind
        // -1 behave the same.
        switch (kind) {
            case 0:
                return MainActivityKt$App$7$1.navigateBack(state, callback);
            case 1:
                return MainActivityKt$App$7$1.dismiss(state, callback);
            case 2:
                return MainActivityKt$App$7$1.reset(state, callback);
            case 3:
                return MainActivityKt$App$7$1.confirm(state, callback);
            case 4:
                return MainActivityKt$App$7$1.cancel(state, callback);
            case 5:
                return MainActivityKt$App$7$1.close(state, callback);
            case 6:
                return MainActivityKt$App$7$1.retry(state, callback);
            case 7:
                return MainActivityKt$App$7$1.refresh(state, callback);
            case 8:
                return MainActivityKt$App$7$1.toggle(state, callback);
            case 9:
                return ScreensKt.toggleExpanded(state, callback);
            case 10:
                return ScreensKt.showDialog(state, callback);
            default:
                return ScreensKt.hideDialog(state, callback);
        }
    }
}
