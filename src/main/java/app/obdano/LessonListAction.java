/*
 * Holds one state object and, on a one-argument invoke, passes it with the argument cast to f0.D_2
 * into one of six layer or drawing helpers chosen by kind.
 */
package app.obdano;

public final class LessonListAction implements d2.c_2 {
  public final int kind;
  public final M.X0_2 state;

  public LessonListAction(final int kind, final M.X0_2 state) {
    super();
    this.kind = kind;
    this.state = state;
  }

  @Override
  public final java.lang.Object invoke(java.lang.Object arg) {
    // The state's required type varies by kind: 0 and 3 cast it to M.g0_2, and 1, 2 and 4 cast it
    // to s.C_2. Kind 5 and any other value pass it uncast to pressGraphicsLayer.
    switch (this.kind) {
      case 0: {
        return UiKt$LessonListRows$1.applyRowAlpha(((M.g0_2) this.state), ((f0.D_2) arg));
      }

      case 1: {
        return ScreensKt.welcomeHeader(((s.C_2) this.state), ((f0.D_2) arg));
      }

      case 2: {
        return SkeletonKt.shimmerLayer(((s.C_2) this.state), ((f0.D_2) arg));
      }

      case 3: {
        return TabsKt.tabAlphaLayer(((M.g0_2) this.state), ((f0.D_2) arg));
      }

      case 4: {
        return UiKt.dots(((s.C_2) this.state), ((f0.D_2) arg));
      }

      default: {
        return UiKt.pressGraphicsLayer(this.state, ((f0.D_2) arg));
      }
    }
  }
}
