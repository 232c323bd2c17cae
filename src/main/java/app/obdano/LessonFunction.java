/*
 * Single-argument function that casts its argument to Lesson and opens it relative to the captured
 * route. Kind 0 opens it as a lesson of a course page; any other kind opens it as a sibling of a
 * lesson page.
 */
package app.obdano;

import M.g0_2;

import d2.c_2;

public final class LessonFunction implements c_2 {
    public final int kind;
    public final Route route;
    public final g0_2 state;

    public LessonFunction(Route route, g0_2 state, int kind) {
        this.kind = kind;
        this.route = route;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Lesson lesson = (Lesson) value;
        switch (kind) {
            // The route cast must match the kind: kind 0 needs a Route.CoursePage and other kinds
            // a Route.LessonPage, or invoke throws ClassCastException.
            case 0:  return MainActivityKt$App$7$1.openCourseLesson((Route.CoursePage) route, state, lesson);
            default: return MainActivityKt$App$7$1.openSiblingLesson((Route.LessonPage) route, state, lesson);
        }
    }
}
