/*
 * Three-argument function that unpacks a lesson, an int index and a boolean. It forwards them,
 * after seven captured values, to MainActivityKt$App$7$1.answerLesson.
 */
package app.obdano;

import M.g0_2;

import d2.f_2;

public final class LessonTripleLambda implements f_2 {
    public final m2.y_2 helper;
    public final Route lessonPage;
    public final MainActivityKt$App$catState$1$1 helper2;
    public final g0_2 state;
    public final g0_2 first;
    public final g0_2 second;
    public final g0_2 third;

    /**
     * lessonPage arrives as a Route.LessonPage but is kept in a Route field and passed on
     * unchanged.
     */
    public LessonTripleLambda(m2.y_2 helper, Route.LessonPage lessonPage, MainActivityKt$App$catState$1$1 helper2, g0_2 state, g0_2 first, g0_2 second, g0_2 third) {
        this.helper = helper;
        this.lessonPage = lessonPage;
        this.helper2 = helper2;
        this.state = state;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object lessonObj, Object index, Object completed) {
        Lesson lesson = (Lesson) lessonObj;
        // Both values are unboxed, so a null index or completed argument throws
        // NullPointerException, and a wrong wrapper type throws ClassCastException.
        int number = (Integer) index;
        boolean done = (Boolean) completed;
        return MainActivityKt$App$7$1.answerLesson(this.helper, this.lessonPage, this.helper2, this.state, this.first, this.second, this.third, lesson, number, done);
    }
}
