/*
 * Captures a title, a subtitle and two flag words so that a two-argument invoke can pass them,
 * with the converted arguments, to titledText for kind 0 or captionedText for any other kind.
 */
package app.obdano;

public final class UiTextLambda implements d2.e_2 {
  public final int kind;
  public final java.lang.String title;
  public final java.lang.String subtitle;
  public final int changedFlags;
  public final int defaultFlags;

  public UiTextLambda(final java.lang.String title,
      final java.lang.String subtitle, final int changedFlags, final int defaultFlags,
      final int kind) {
    super();
    this.kind = kind;
    this.title = title;
    this.subtitle = subtitle;
    this.changedFlags = changedFlags;
    this.defaultFlags = defaultFlags;
  }

  @Override
  public final java.lang.Object invoke(java.lang.Object a, java.lang.Object b) {
    // Both branches cast a to M.n and unbox b as an Integer while building the call, so a null b
    // throws NullPointerException before either text helper runs.
    switch (this.kind) {
      case 0: {
        final java.lang.String title = this.title;
        final java.lang.String subtitle = this.subtitle;
        return UiKt.titledText(title, subtitle, this.changedFlags, this.defaultFlags,
            ((M.n) a), ((java.lang.Integer) b).intValue());
      }

      default: {
        return UiKt.captionedText(this.title, this.subtitle, this.changedFlags,
            this.defaultFlags, ((M.n) a), ((java.lang.Integer) b).intValue());
      }
    }
  }
}
