/*
 * Single-argument function that casts its argument to Course and passes it, with the two captured
 * values, to one of five MainActivityKt$App$7$1 course handlers chosen by kind. The kind is fixed
 * at construction, so one instance always routes to the same handler.
 */
package app.obdano;

import M.g0_2;

import d2.c_2;

public final class CourseDispatchFunction implements c_2 {
    public final int kind;
    public final g0_2 state;
    public final g0_2 callback;

    /**
     * Kind is the last parameter but is stored first; nothing checks its range.
     */
    public CourseDispatchFunction(g0_2 state, g0_2 callback, int kind) {
        this.kind = kind;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        // Kinds 0 to 3 pick selectCourse, openCourse, showCourse and viewCourse in that order.
        // Every other value, negative or above 3, falls to pickCourse, so kind 7 behaves like kind
        // 4.
        switch (kind) {
            case 0: {
                g0_2 rt = callback;
                Course course = (Course) value;
                return MainActivityKt$App$7$1.selectCourse(state, rt, course);
            }
            case 1: {
                g0_2 rt = callback;
                Course course = (Course) value;
                return MainActivityKt$App$7$1.openCourse(state, rt, course);
            }
            case 2: {
                g0_2 rt = callback;
                Course course = (Course) value;
                return MainActivityKt$App$7$1.showCourse(state, rt, course);
            }
            case 3: {
                g0_2 rt = callback;
                Course course = (Course) value;
                return MainActivityKt$App$7$1.viewCourse(state, rt, course);
            }
            default: {
                g0_2 rt = callback;
                Course course = (Course) value;
                return MainActivityKt$App$7$1.pickCourse(state, rt, course);
            }
        }
    }
}
