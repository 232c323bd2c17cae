/*
 * Single-argument function that casts its argument to Course and opens it from a teacher page
 * (kind 0) or a category page (any other kind).
 */
package app.obdano;

import M.g0_2;

import d2.c_2;

public final class RouteCourseFunction implements c_2 {
   public final int kind;
   public final Route route;
   public final g0_2 state;
   public final g0_2 callback;

   public RouteCourseFunction(Route route, g0_2 state, g0_2 callback, int kind) {
      this.kind = kind;
      this.route = route;
      this.state = state;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.kind) {
         case 0:
            g0_2 rt = this.callback;
            var course = (Course) value;
            // The route field must hold a Route.TeacherPage for kind 0 and a Route.CategoryPage
            // otherwise; a mismatch surfaces as ClassCastException only when invoke runs, not at
            // construction.
            return MainActivityKt$App$7$1.openTeacherCourse((Route.TeacherPage) this.route, this.state, rt, course);
         default:
            rt = this.callback;
            course = (Course) value;
            return MainActivityKt$App$7$1.openCategoryCourse((Route.CategoryPage) this.route, this.state, rt, course);
      }
   }
}
