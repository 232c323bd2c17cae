/*
 * Pairs a teacher with a one-argument action so that a no-argument invoke can pass both to a click
 * handler, a course-list builder or a card builder, chosen by kind.
 */
package app.obdano;

public final class TeacherAction implements d2.a_2 {
  public final int kind;
  public final d2.c_2 action;
  public final Teacher teacher;

  /**
   * Two-argument constructor that always sets kind 0, which selects the onTeacherClick path.
   */
  public TeacherAction(final Teacher teacher,
      final d2.c_2 action) {
    super();
    this.kind = 0;
    this.action = action;
    this.teacher = teacher;
  }

  public TeacherAction(final Teacher teacher,
      final d2.c_2 action, final int kind) {
    super();
    this.kind = kind;
    this.teacher = teacher;
    this.action = action;
  }

  @Override
  public final java.lang.Object invoke() {
    switch (this.kind) {
      case 0: {
        final d2.c_2 action = this.action;
        return ScreensKt$Home$3.onTeacherClick(this.teacher, action);
      }

      case 1: {
        return ScreensKt.teacherCourseList(this.teacher, this.action);
      }

      // Kind 2 and any value other than 0 or 1 reach teacherCard.
      default: {
        return ScreensKt.teacherCard(this.teacher, this.action);
      }
    }
  }
}
