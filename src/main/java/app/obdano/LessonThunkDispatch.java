/*
 * No-argument action that passes the captured callback and lesson to one of four ScreensKt lesson
 * handlers. Kind 0 opens the lesson, 1 flags it, 2 shares it, and every other value replays it.
 */
package app.obdano;

import d2.a_2;
import d2.c_2;

public final class LessonThunkDispatch implements a_2 {
    public final int kind;
    public final c_2 callback;
    public final Lesson lesson;


    /**
     * Every kind receives this same callback, whichever handler it ends up in.
     */
    public LessonThunkDispatch(c_2 onFlag, Lesson lesson, int kind) {
        this.kind = kind;
        this.callback = onFlag;
        this.lesson = lesson;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return ScreensKt.openLesson(callback, this.lesson);
            case 1: return ScreensKt.flagLesson(callback, this.lesson);
            case 2: return ScreensKt.shareLesson(callback, this.lesson);
            default: return ScreensKt.replayLesson(callback, this.lesson);
        }
    }
}
