/*
 * Holds a Lottie animation state and, on each no-argument invoke, returns what currentIteration
 * (kind 0) or lottieProgress (any other kind) reads from that state.
 */
package app.obdano;

public final class LottieStateAction implements d2.a_2 {
  public final int kind;
  public final com.airbnb.lottie.compose.LottieAnimationState state;

  public LottieStateAction(final com.airbnb.lottie.compose.LottieAnimationState state,
      final int kind) {
    super();
    this.kind = kind;
    this.state = state;
  }

  @Override
  public final java.lang.Object invoke() {
    switch (this.kind) {
      case 0: {
        return UiKt$SigningInOverlay$3$1$1.currentIteration(this.state);
      }

      default: {
        return UiKt.lottieProgress(this.state);
      }
    }
  }
}
