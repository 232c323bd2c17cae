/*
 * Holds a Lottie animation state and a g0_2 value. On a no-argument invoke it returns
 * UiKt.lottieProgress for kind 0 or UiKt.lottieProgressState for any other kind, both called with
 * the same two values.
 */
package app.obdano;

import M.g0_2;

import com.airbnb.lottie.compose.LottieAnimationState;

public final class LottieThunk implements d2.a_2 {
    public final int kind;
    public final LottieAnimationState state;
    public final g0_2 holder;

    public LottieThunk(LottieAnimationState state, g0_2 holder, int kind) {
        this.kind = kind;
        this.state = state;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        Object value;
        switch (kind) {
            case 0: {
                value = UiKt.lottieProgress(state, holder);
                break;
            }
            default: {
                value = UiKt.lottieProgressState(state, holder);
                break;
            }
        }
        return value;
    }
}
