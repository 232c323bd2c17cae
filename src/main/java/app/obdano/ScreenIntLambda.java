/*
 * Holds an int value and two flag words and, on a two-argument invoke, passes them with the
 * converted arguments to stepIndicator for kind 0 or pageIndicator for any other kind.
 */
package app.obdano;

public final class ScreenIntLambda implements d2.e_2 {
  public final int kind;
  public final int value;
  public final int changedFlags;
  public final int defaultFlags;

  public ScreenIntLambda(final int value, final int changedFlags, final int defaultFlags,
      final int kind) {
    super();
    this.kind = kind;
    this.value = value;
    this.changedFlags = changedFlags;
    this.defaultFlags = defaultFlags;
  }

  @Override
  public final java.lang.Object invoke(java.lang.Object a, java.lang.Object b) {
    // The second argument must be a non-null Integer: it is unboxed before dispatch, so null
    // throws NullPointerException.
    final M.n in = (M.n) a;
    final int changed = ((java.lang.Integer) b).intValue();
    switch (this.kind) {
      case 0: {
        return ScreensKt.stepIndicator(this.value, this.changedFlags, this.defaultFlags, in,
            changed);
      }

      default: {
        return ScreensKt.pageIndicator(this.value, this.changedFlags, this.defaultFlags, in,
            changed);
      }
    }
  }
}
