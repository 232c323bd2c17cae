/*
 * Acts as a Lottie result listener keyed by a string. Kind 0 treats the result as a
 * LottieComposition and passes it to cacheLotComposition; any other kind treats it as a Throwable
 * and passes it to markLotFailed.
 */
package app.obdano;

public final class LottieResultHandler implements com.airbnb.lottie.LottieListener {
  public final int kind;
  public final java.lang.String key;

  public LottieResultHandler(final java.lang.String key, final int kind) {
    super();
    this.kind = kind;
    this.key = key;
  }

  @Override
  public final void onResult(java.lang.Object result) {
    switch (this.kind) {
      case 0: {
        UiKt.cacheLotComposition(this.key, ((com.airbnb.lottie.LottieComposition) result));
        return;
      }

      default: {
        UiKt.markLotFailed(this.key, ((java.lang.Throwable) result));
        return;
      }
    }
  }
}
