/*
 * Wraps one d2.a_2. On a no-argument invoke it passes it to ScreensKt.loginOptions for kind 0,
 * TabsKt.invokeCallback for kind 1 or TabsKt.myCoursesScreen for any other kind, and returns that
 * call's result.
 */
package app.obdano;

public final class WrappedThunk implements d2.a_2 {
    public final int kind;
    public final d2.a_2 inner;

    public WrappedThunk(d2.a_2 inner, int kind) {
        this.kind = kind;
        this.inner = inner;
    }

    @Override
    public final Object invoke() {
        Object value;
        switch (kind) {
            case 0: {
                value = ScreensKt.loginOptions(inner);
                break;
            }
            case 1: {
                value = TabsKt.invokeCallback(inner);
                break;
            }
            default: {
                value = TabsKt.myCoursesScreen(inner);
                break;
            }
        }
        return value;
    }
}
