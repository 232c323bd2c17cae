/*
 * Wraps a no-argument click action and a flag word so that a two-argument invoke can pass them to
 * a back, settings or close button builder chosen by kind.
 */
package app.obdano;

public final class PanelLambda2 implements d2.e_2 {
  public final int kind;
  public final d2.a_2 onClick;
  public final int changedFlags;

  /**
   * The parameter order is flags, kind, action, which differs from the order of the fields.
   */
  public PanelLambda2(final int changedFlags, final int kind, final d2.a_2 onClick) {
    super();
    this.kind = kind;
    this.onClick = onClick;
    this.changedFlags = changedFlags;
  }

  @Override
  public final java.lang.Object invoke(java.lang.Object a, java.lang.Object b) {
    // Both arguments are converted before the switch, so a wrong type, or a null b, throws before
    // any builder runs.
    final M.n in = (M.n) a;
    final int changed = ((java.lang.Integer) b).intValue();
    switch (this.kind) {
      case 0: {
        return ScreensKt.backButton(this.onClick, this.changedFlags, in, changed);
      }

      case 1: {
        return TabsKt.settingsButton(this.onClick, this.changedFlags, in, changed);
      }

      default: {
        return TabsKt.closeButton(this.onClick, this.changedFlags, in, changed);
      }
    }
  }
}
