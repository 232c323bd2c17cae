/*
 * Binds a single M.g0_2 navigator and runs one of twenty-one no-argument handlers on it, chosen by
 * kind. The handlers include open and close pairs for search, settings, profile, login, sign-up
 * and privacy, plus dialog, logout, login-input, lesson and account actions.
 */
package app.obdano;

public final class NavigationAction implements d2.a_2 {
  public final int kind;
  public final M.g0_2 navigator;

  public NavigationAction(final M.g0_2 navigator, final int kind) {
    super();
    this.kind = kind;
    this.navigator = navigator;
  }

  @Override
  public final java.lang.Object invoke() {
    // Kinds are bare ints with no named constants, and paired handlers sit next to each other: 3
    // opens settings and 4 closes it. Shifting a case changes which handler every instance built
    // with that number runs.
    switch (this.kind) {
      case 0: {
        return MainActivityKt$App$7$1.goBack(this.navigator);
      }

      case 1: {
        // Copying the field into a local first has no effect; kinds 1, 5 and 17 behave like the
        // rest.
        final M.g0_2 navigator = this.navigator;
        return MainActivityKt$App$7$1.openSearch(navigator);
      }

      case 2: {
        return MainActivityKt$App$7$1.closeSearch(this.navigator);
      }

      case 3: {
        return MainActivityKt$App$7$1.openSettings(this.navigator);
      }

      case 4: {
        return MainActivityKt$App$7$1.closeSettings(this.navigator);
      }

      case 5: {
        final M.g0_2 navigator = this.navigator;
        return MainActivityKt$App$7$1.openProfile(navigator);
      }

      case 6: {
        return MainActivityKt$App$7$1.closeProfile(this.navigator);
      }

      case 7: {
        return MainActivityKt$App$7$1.showLogin(this.navigator);
      }

      case 8: {
        return MainActivityKt$App$7$1.closeLogin(this.navigator);
      }

      case 9: {
        return MainActivityKt$App$7$1.openSignUp(this.navigator);
      }

      case 10: {
        return MainActivityKt$App$7$1.closeSignUp(this.navigator);
      }

      case 11: {
        return MainActivityKt$App$7$1.openPrivacy(this.navigator);
      }

      case 12: {
        return MainActivityKt$App$7$1.closePrivacy(this.navigator);
      }

      case 13: {
        return MainActivityKt$App$7$1$1$4$8$2$1.dismissDialog(this.navigator);
      }

      case 14: {
        return TabsKt$AccountScreen$6$3$4.confirmLogout(this.navigator);
      }

      case 15: {
        return ScreensKt.clearLoginInput(this.navigator);
      }

      case 16: {
        return ScreensKt.lessonScreen(this.navigator);
      }

      case 17: {
        final M.g0_2 navigator = this.navigator;
        return ScreensKt.lessonHeader(navigator);
      }

      case 18: {
        return TabsKt.nameEditAction(this.navigator);
      }

      case 19: {
        return TabsKt.languageRowAction(this.navigator);
      }

      // Kind 20 and every value above 19 or below 0 reach accountField.
      default: {
        return TabsKt.accountField(this.navigator);
      }
    }
  }
}
