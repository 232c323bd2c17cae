/*
 * No-argument action that resumes the captured Resume through TabsKt, with resumeCourse for kind 0
 * and resumeLesson for every other kind, each given the captured callback.
 */
package app.obdano;

import d2.c_2;

public final class ResumeThunk implements d2.a_2 {
    public final int kind;
    public final c_2 callback;
    public final Resume resume;

    public ResumeThunk(c_2 openTeacher, Resume resume, int kind) {
        this.kind = kind;
        this.callback = openTeacher;
        this.resume = resume;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return TabsKt.resumeCourse(callback, resume);
            default: return TabsKt.resumeLesson(callback, resume);
        }
    }
}
