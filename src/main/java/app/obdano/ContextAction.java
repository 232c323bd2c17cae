/*
 * Holds one string and, on a one-argument invoke, forwards it with that argument to a link opener
 * or to one of two semantics helpers, chosen by kind.
 */
package app.obdano;

public final class ContextAction implements d2.c_2 {
  public final int kind;
  public final java.lang.String text;

  public ContextAction(final java.lang.String text, final int kind) {
    super();
    this.kind = kind;
    this.text = text;
  }

  @Override
  public final java.lang.Object invoke(java.lang.Object arg) {
    switch (this.kind) {
      case 0: {
        // The argument is cast to an Android Context before openLink is called, so any other type
        // throws ClassCastException.
        final java.lang.String text = this.text;
        return ScreensKt.openLink(((android.content.Context) arg), text);
      }

      case 1: {
        return TabsKt.tabSemantics(this.text, ((E0.u_2) arg));
      }

      default: {
        return UiKt.labelSemantics(this.text, ((E0.u_2) arg));
      }
    }
  }
}
