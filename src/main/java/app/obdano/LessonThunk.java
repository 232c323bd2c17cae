/*
 * No-argument action that moves through course or lesson pages by calling startCourse, nextLesson
 * or previousLesson on MainActivityKt$App$7$1. Both constructors fill the same four fields, but
 * give them different roles. The second constructor always sets kind 1, while the first takes kind
 * as a parameter, so the route passed to it must suit that kind.
 */
package app.obdano;

import M.g0_2;

public final class LessonThunk implements d2.a_2 {
    public final int kind;
    public final Route lessonPage;
    public final m2.y_2 state;
    public final g0_2 callback;
    public final g0_2 extra;


    /**
     * For kind 0 the route must be a Route.CoursePage; for any other kind it must be a
     * Route.LessonPage, given the casts in invoke.
     */
    public LessonThunk(m2.y_2 state, Route route, g0_2 rt, g0_2 navController, int kind) {
        this.state = state;
        this.lessonPage = route;
        this.callback = rt;
        this.extra = navController;
        this.kind = kind;
    }


    /**
     * Here state holds mistakes and extra holds snapshot; invoke passes them to nextLesson after
     * the callback, in the order snapshot, route, mistakes.
     */
    public LessonThunk(g0_2 rt, g0_2 snapshot, Route.LessonPage route, m2.y_2 mistakes) {
        this.kind = 1;
        this.lessonPage = route;
        this.state = mistakes;
        this.callback = rt;
        this.extra = snapshot;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Route.CoursePage route = (Route.CoursePage) this.lessonPage;
                return MainActivityKt$App$7$1.startCourse(this.state, route, this.callback, this.extra);
            }
            case 1: {
                m2.y_2 mistakes = this.state;
                Route.LessonPage route = (Route.LessonPage) this.lessonPage;
                return MainActivityKt$App$7$1.nextLesson(this.callback, this.extra, route, mistakes);
            }
            // Any kind other than 0 or 1 reaches previousLesson with the same argument order as
            // nextLesson.
            default: {
                Route.LessonPage route = (Route.LessonPage) this.lessonPage;
                m2.y_2 mistakes = this.state;
                return MainActivityKt$App$7$1.previousLesson(this.callback, this.extra, route, mistakes);
            }
        }
    }
}
