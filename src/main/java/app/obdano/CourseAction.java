/*
 * Pairs a course with a one-argument action so that the no-argument invoke can hand both to one of
 * five course handlers, chosen by the kind fixed at construction.
 */
package app.obdano;

public final class CourseAction implements d2.a_2 {
  public final int kind;
  public final d2.c_2 action;
  public final Course course;

  public CourseAction(final d2.c_2 action,
      final Course course, final int kind) {
    super();
    this.kind = kind;
    this.action = action;
    this.course = course;
  }

  @Override
  public final java.lang.Object invoke() {
    // Kinds 0 through 3 map one to one, and kind 4 or any value outside 0–3 reaches requestOnce.
    switch (this.kind) {
      case 0: {
        return ScreensKt$Home$3$1$2$1$1.selectCourse(this.action, this.course);
      }

      case 1: {
        return ScreensKt$Home$3$1$2$4$2.selectCourse(this.action, this.course);
      }

      case 2: {
        return TabsKt$ProgressScreen$2$2$3.clickCourse(this.action, this.course);
      }

      case 3: {
        return TabsKt.onPathCourseClick(this.action, this.course);
      }

      default: {
        return TabsKt.requestOnce(this.action, this.course);
      }
    }
  }
}
