/*
 * Defers a lesson action by holding the context and lesson until the no-argument invoke runs. Then
 * kind 0 passes them to openLessonScreen and any other kind to openLessonPlayer, and that call's
 * result is returned.
 */
package app.obdano;

import android.content.Context;

public final class ContextThunk implements d2.a_2 {
    public final int kind;
    public final Context context;
    public final Lesson lesson;

    public ContextThunk(Context context, Lesson lesson, int kind) {
        this.kind = kind;
        this.context = context;
        this.lesson = lesson;
    }

    @Override
    public final Object invoke() {
        Object value;
        switch (kind) {
            case 0: {
                Context contextCopy = context;
                Lesson lessonCopy = lesson;
                value = ScreensKt.openLessonScreen(contextCopy, lessonCopy);
                break;
            }
            default: {
                Context contextCopy2 = context;
                Lesson lessonCopy2 = lesson;
                value = ScreensKt.openLessonPlayer(contextCopy2, lessonCopy2);
                break;
            }
        }
        return value;
    }
}
