/*
 * Acts as a stateless one-argument mapper. The int kind set at construction selects one of
 * eighteen static helpers spread over Api, ScreensKt, TabsKt and nested screen classes, and the
 * argument is cast to the type that helper takes.
 */
package app.obdano;

public final class MappingFunction implements d2.c_2 {
  public final int kind;

  public MappingFunction(final int kind) {
    super();
    this.kind = kind;
  }

  @Override
  public final java.lang.Object invoke(java.lang.Object arg) {
    // Because the expected argument type changes with kind, a mismatched pairing such as kind 6
    // with a String throws ClassCastException at the cast.
    switch (this.kind) {
      case 0: {
        return Api$catalogImpl$2.quote(((java.lang.String) arg));
      }

      case 1: {
        return TabsKt$PrivacyScreen$1$1$3$1.drawUnderline(((h0.e_2) arg));
      }

      case 2: {
        return UiKt$LessonListRows$1.drawDashedLine(((h0.e_2) arg));
      }

      case 3: {
        return Api.positionOf(((org.json.JSONObject) arg));
      }

      case 4: {
        return Api.idOf(((org.json.JSONObject) arg));
      }

      case 5: {
        return Api.quoted(((java.lang.String) arg));
      }

      // The Byte is unboxed before the call, so a null argument throws NullPointerException here;
      // kind 12 unboxes an Integer the same way.
      case 6: {
        return Api.toHex(((java.lang.Byte) arg).byteValue());
      }

      case 7: {
        return ScreensKt.isCourseVisible(((Course) arg));
      }

      case 8: {
        return ScreensKt.onCourseIgnored(((Course) arg));
      }

      case 9: {
        return ScreensKt.loginDrawBehind(((h0.e_2) arg));
      }

      case 10: {
        return ScreensKt.drawLoginBackdrop(((h0.e_2) arg));
      }

      case 11: {
        return ScreensKt.webVideoFrame(((java.lang.String) arg));
      }

      case 12: {
        return ScreensKt.onPlayerSeek(((java.lang.Integer) arg).intValue());
      }

      case 13: {
        return ScreensKt.PlayerScreen(((android.webkit.WebView) arg));
      }

      case 14: {
        return ScreensKt.destroyWebView(((android.webkit.WebView) arg));
      }

      case 15: {
        return TabsKt.pathsResumeItem(((Resume) arg));
      }

      case 16: {
        return TabsKt.courseItem(((Course) arg));
      }

      // Kind 17 and every value above 16 or below 0 end here, with the argument cast to h0.e_2.
      default: {
        return TabsKt.drawAccountCanvas(((h0.e_2) arg));
      }
    }
  }
}
