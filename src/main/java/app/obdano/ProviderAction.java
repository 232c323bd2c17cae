/*
 * Carries only a kind and, on each no-argument invoke, returns the result of one of sixteen static
 * factories, such as scroll-state creators, screen defaults, a default locale and overlay
 * builders.
 */
package app.obdano;

public final class ProviderAction implements d2.a_2 {
  public final int kind;

  public ProviderAction(final int kind) {
    super();
    this.kind = kind;
  }

  @Override
  public final java.lang.Object invoke() {
    // The instance keeps no state of its own, so each factory's return value is passed straight
    // through and nothing is cached between invokes.
    switch (this.kind) {
      case 0: {
        return GoogleIn.unit();
      }

      case 1: {
        return MainActivityKt.createHomeScrollState();
      }

      case 2: {
        return MainActivityKt.createPathsScrollState();
      }

      case 3: {
        return MainActivityKt.createProgressScrollState();
      }

      case 4: {
        return MainActivityKt.createAccountScrollState();
      }

      case 5: {
        return ScreensKt.loginDefault();
      }

      case 6: {
        return ScreensKt.lessonPlaceholder();
      }

      case 7: {
        return ScreensKt.openLogin();
      }

      case 8: {
        return ScreensKt.categoryScreen();
      }

      case 9: {
        return ScreensKt.isAllTogether();
      }

      case 10: {
        return SkeletonKt.skeletonDefault();
      }

      case 11: {
        return StringsKt.defaultLocale();
      }

      case 12: {
        return TabsKt.accountPlaceholder();
      }

      case 13: {
        return TabsKt.accountHeader();
      }

      case 14: {
        return UiKt.signingInOverlay();
      }

      // Kind 15 and every value outside 0–14 fall back to emptyOverlay.
      default: {
        return UiKt.emptyOverlay();
      }
    }
  }
}
