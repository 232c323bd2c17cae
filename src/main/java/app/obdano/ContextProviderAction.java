/*
 * Wraps one untyped target whose real type depends on kind; the no-argument invoke casts it and
 * calls the matching handler.
 */
package app.obdano;

public final class ContextProviderAction implements d2.a_2 {
  public final int kind;
  public final java.lang.Object target;

  public ContextProviderAction(final java.lang.Object target, final int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final java.lang.Object invoke() {
    // Nothing checks that target matches kind: kind 0 needs a MainActivity, kind 1 a Chrome, and
    // any other value a Context, or the cast throws.
    switch (this.kind) {
      case 0: {
        return MainActivity$onCreate$1.resetLinkState(((MainActivity) this.target));
      }

      case 1: {
        return ScreensKt.playerChrome(((Chrome) this.target));
      }

      default: {
        return TabsKt$AccountScreen$6$3$2.openEmail(((android.content.Context) this.target));
      }
    }
  }
}
