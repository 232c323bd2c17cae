/*
 * Carries one int value and passes it, with the invoke argument cast to h0.e_2, to
 * drawProgressRing for kind 0 or to progressRingStep for any other kind.
 */
package app.obdano;

public final class LessonRowLambda implements d2.c_2 {
  public final int kind;
  public final int value;

  public LessonRowLambda(final int value, final int kind) {
    super();
    this.kind = kind;
    this.value = value;
  }

  @Override
  public final java.lang.Object invoke(java.lang.Object scope) {
    switch (this.kind) {
      case 0: {
        return UiKt$LessonListRows$1.drawProgressRing(this.value,
            ((h0.e_2) scope));
      }

      default: {
        return UiKt.progressRingStep(this.value, ((h0.e_2) scope));
      }
    }
  }
}
