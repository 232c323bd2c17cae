/*
 * Holds a lesson, its index, a W.r_2 value, two callbacks and eight g0_2 holders. When its
 * one-argument invoke gets a Context, it hands all of these to ScreensKt.webVideoView, with the
 * context last, and returns the result.
 */
package app.obdano;

import M.g0_2;

import android.content.Context;

import d2.c_2;

public final class ScreenContent implements c_2 {
    public final Chrome chrome;
    public final Lesson lesson;
    public final int index;
    public final W.r_2 config;
    public final g0_2 first;
    public final d2.e_2 onSelect;
    public final c_2 inner;
    public final g0_2 second;
    public final g0_2 third;
    public final g0_2 fourth;
    public final g0_2 fifth;
    public final g0_2 sixth;
    public final g0_2 seventh;
    public final g0_2 eighth;

    public ScreenContent(Chrome chrome, Lesson lesson, int index, W.r_2 config, g0_2 first, d2.e_2 onSelect, c_2 inner, g0_2 second, g0_2 third, g0_2 fourth, g0_2 fifth, g0_2 sixth, g0_2 seventh, g0_2 eighth) {
        this.chrome = chrome;
        this.lesson = lesson;
        this.index = index;
        this.config = config;
        this.first = first;
        this.onSelect = onSelect;
        this.inner = inner;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
    }

    @Override
    public final Object invoke(Object context) {
        Object value;
        // The argument must be a Context or null; any other object fails this cast with
        // ClassCastException.
        Context contextCopy = (Context) context;
        g0_2 eighthCopy = eighth;
        // Fields go out in constructor order with the Context appended. Eight g0_2 fields share
        // one type, so reordering them here or in the constructor compiles yet swaps their roles.
        value = ScreensKt.webVideoView(chrome, lesson, index, config, first, onSelect, inner, second, third, fourth, fifth, sixth, seventh, eighthCopy, contextCopy);
        return value;
    }
}
