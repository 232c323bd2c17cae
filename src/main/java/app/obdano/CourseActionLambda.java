/*
 * Stores three untyped values whose meaning depends on kind and, on a one-argument invoke, casts
 * them to make either a header-layer call or an option-selected call.
 */
package app.obdano;

public final class CourseActionLambda implements d2.c_2 {
  public final int kind;
  public final java.lang.Object primary;
  public final java.lang.Object secondary;
  public final java.lang.Object tertiary;

  public CourseActionLambda(final java.lang.Object primary,
      final java.lang.Object secondary, final java.lang.Object tertiary,
      final int kind) {
    super();
    this.kind = kind;
    this.primary = primary;
    this.secondary = secondary;
    this.tertiary = tertiary;
  }

  @Override
  public final java.lang.Object invoke(java.lang.Object arg) {
    switch (this.kind) {
      case 0: {
        final f0.D_2 scope = ((f0.D_2) arg);
        final M.X0_2 color = ((M.X0_2) this.secondary);
        // Primary is cast first to M.X0_2 and then to s.C_2, so it must be an instance of both, or
        // a ClassCastException follows.
        final s.C_2 animatable = ((s.C_2) (M.X0_2) this.primary);
        final M.X0_2 offset = ((M.X0_2) this.tertiary);
        return ScreensKt.headerLayer(animatable, color, offset, scope);
      }

      // Every kind other than 0 reads the argument as an Integer and unboxes it, so a null
      // argument throws NullPointerException.
      default: {
        return TabsKt.onOptionSelected(((G0.f_2) this.primary),
            ((android.content.Context) this.secondary),
            ((java.lang.String) this.tertiary), ((java.lang.Integer) arg).intValue());
      }
    }
  }
}
