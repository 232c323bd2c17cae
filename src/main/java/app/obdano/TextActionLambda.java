/*
 * Binds one M.g0_2 navigator and, on a one-argument invoke, passes it with the argument to one of
 * twenty-one handlers chosen by kind. These handlers set query, filter or language text; open or
 * show teachers, courses and categories; and update login, reset, lesson-index and player fields.
 */
package app.obdano;

public final class TextActionLambda implements d2.c_2 {
  public final int kind;
  public final M.g0_2 navigator;

  public TextActionLambda(final M.g0_2 navigator, final int kind) {
    super();
    this.kind = kind;
    this.navigator = navigator;
  }

  @Override
  public final java.lang.Object invoke(java.lang.Object arg) {
    // The argument type depends on kind: Teacher for 0, 3 and 7; Course for 4, 5 and 6; Category
    // for 9; Integer for 17; Boolean for 19; and String for every other kind, including the
    // default. A mismatch throws ClassCastException.
    switch (this.kind) {
      case 0: {
        final M.g0_2 navigator = this.navigator;
        return MainActivityKt$App$7$1.openTeacher(navigator, ((Teacher) arg));
      }

      case 1: {
        return MainActivityKt$App$7$1.setQuery(this.navigator, ((java.lang.String) arg));
      }

      case 2: {
        return MainActivityKt$App$7$1.setFilter(this.navigator, ((java.lang.String) arg));
      }

      case 3: {
        return MainActivityKt$App$7$1.showTeacher(this.navigator, ((Teacher) arg));
      }

      case 4: {
        return MainActivityKt$App$7$1.openCourse(this.navigator, ((Course) arg));
      }

      case 5: {
        return MainActivityKt$App$7$1.showCourse(this.navigator, ((Course) arg));
      }

      case 6: {
        return MainActivityKt$App$7$1.playCourse(this.navigator, ((Course) arg));
      }

      case 7: {
        return MainActivityKt$App$7$1.selectTeacher(this.navigator, ((Teacher) arg));
      }

      case 8: {
        return MainActivityKt$App$7$1.setLanguage(this.navigator, ((java.lang.String) arg));
      }

      case 9: {
        return MainActivityKt$App$7$1.openCategory(this.navigator, ((Category) arg));
      }

      case 10: {
        return ScreensKt$Home$3.onQueryChange(this.navigator, ((java.lang.String) arg));
      }

      case 11: {
        return TabsKt$ReportSheet$1.selectReason(this.navigator, ((java.lang.String) arg));
      }

      case 12: {
        return ScreensKt.setTextState(this.navigator, ((java.lang.String) arg));
      }

      case 13: {
        return ScreensKt.loginInput(this.navigator, ((java.lang.String) arg));
      }

      case 14: {
        return ScreensKt.loginTextField(this.navigator, ((java.lang.String) arg));
      }

      case 15: {
        return ScreensKt.onResetEmailChanged(this.navigator, ((java.lang.String) arg));
      }

      case 16: {
        return ScreensKt.resetField(this.navigator, ((java.lang.String) arg));
      }

      case 17: {
        // The Integer is unboxed before the call, so a null argument throws NullPointerException;
        // kind 19 unboxes a Boolean the same way.
        return ScreensKt.lessonIndexLabel(this.navigator, ((java.lang.Integer) arg).intValue());
      }

      case 18: {
        return ScreensKt.forgotInputChange(this.navigator, ((java.lang.String) arg));
      }

      case 19: {
        return ScreensKt.updatePlayerFlag(this.navigator, ((java.lang.Boolean) arg).booleanValue());
      }

      // Kind 20 and any value outside 0–19 reach pathsItemSelected.
      default: {
        return TabsKt.pathsItemSelected(this.navigator, ((java.lang.String) arg));
      }
    }
  }
}
