/*
 * Captures a string and one flag word and, on a two-argument invoke, calls sectionTitle for kind 0
 * or tabTitle for every other kind, passing the converted arguments last.
 */
package app.obdano;

public final class ScreenTextLambda implements d2.e_2 {
  public final int kind;
  public final java.lang.String text;
  public final int changedFlags;

  public ScreenTextLambda(final java.lang.String text, final int changedFlags,
      final int kind) {
    super();
    this.kind = kind;
    this.text = text;
    this.changedFlags = changedFlags;
  }

  @Override
  public final java.lang.Object invoke(java.lang.Object a, java.lang.Object b) {
    // The cast of a to M.n happens before the switch, so any other type throws whatever the kind.
    final M.n in = (M.n) a;
    final int changed = ((java.lang.Integer) b).intValue();
    switch (this.kind) {
      case 0: {
        return ScreensKt.sectionTitle(this.text, this.changedFlags, in, changed);
      }

      default: {
        return TabsKt.tabTitle(this.text, this.changedFlags, in, changed);
      }
    }
  }
}
