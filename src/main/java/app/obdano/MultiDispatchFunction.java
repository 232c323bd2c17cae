/*
 * Single-argument function with three uses selected by kind: toggling a saved course, selecting a
 * lesson, and running ScreensKt.loadEffect. Captured values sit in untyped fields and are recast
 * in invoke, so each kind only works with the value types its branch expects.
 */
package app.obdano;

import M.K_2;
import M.g0_2;

import android.content.Context;

import d2.c_2;

import java.util.HashSet;

public final class MultiDispatchFunction implements c_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final g0_2 state;


    /**
     * Kind 0 only: the HashSet, scope and onDone land in first, second and third for
     * toggleSavedCourse.
     */
    public MultiDispatchFunction(HashSet selected, m2.y_2 scope, g0_2 state, g0_2 onDone) {
        this.kind = 0;
        this.first = selected;
        this.second = scope;
        this.state = state;
        this.third = onDone;
    }


    /**
     * For kind 1, first must be a c_2, second a d2.e_2 and third a Course. Other kinds need a
     * Context, an m2.y_2 that is also an r2.d_2, and a c_2.
     */
    public MultiDispatchFunction(Object context, Object entry, Object onDone, g0_2 result, int kind) {
        this.kind = kind;
        this.first = context;
        this.second = entry;
        this.third = onDone;
        this.state = result;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                g0_2 onDone = (g0_2) third;
                var course = (Course) value;
                return MainActivityKt$App$7$1.toggleSavedCourse((HashSet) first, (m2.y_2) second, state, onDone, course);
            }

            case 1: {
                g0_2 screenState = state;
                var firstArg = (Lesson) value;
                return ScreensKt.selectLesson((c_2) first, (d2.e_2) second, (Course) third, screenState, firstArg);
            }

            default: {
                // Covers every kind except 0 and 1; the argument must be a K_2.
                K_2 sc = (K_2) value;
                var loader = (c_2) third;
                return ScreensKt.loadEffect((Context) first,
                        (r2.d_2) (m2.y_2) second, loader, state, sc);
            }
        }
    }
}
