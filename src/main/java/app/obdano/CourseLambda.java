/*
 * Holds sixteen arguments for a lesson screen. On a two-argument invoke it passes them, with the
 * composer and changed flags, to lessonScreenContent when kind is 0 or to lessonList for any other
 * kind. Both targets take the same argument list, so one stored set serves either.
 */
package app.obdano;

import d2.c_2;
import d2.f_2;

import java.util.List;

public final class CourseLambda implements d2.e_2 {
    public final int kind;
    public final Course course;
    public final Catalog catalog;
    public final List items;
    public final String title;
    public final d2.a_2 onClick;
    public final c_2 content;
    public final f_2 modifier;
    public final c_2 footer;
    public final boolean enabled;
    public final d2.a_2 action;
    public final boolean flag;
    public final d2.a_2 trailing;
    public final int first;
    public final int second;
    public final int third;

    /**
     * kind is the last parameter but is stored first; the other fields keep the parameter order.
     */
    public CourseLambda(Course course, Catalog catalog, List items, String title, d2.a_2 onClick, c_2 content, f_2 modifier, c_2 footer, boolean enabled, d2.a_2 action, boolean flag, d2.a_2 trailing, int first, int second, int third, int kind) {
        this.kind = kind;
        this.course = course;
        this.catalog = catalog;
        this.items = items;
        this.title = title;
        this.onClick = onClick;
        this.content = content;
        this.modifier = modifier;
        this.footer = footer;
        this.enabled = enabled;
        this.action = action;
        this.flag = flag;
        this.trailing = trailing;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Object value;
        M.n composerCopy = (M.n) composer;
        switch (kind) {
            case 0: {
                int changedCopy = (Integer) changed;
                // Arguments go out in constructor order. Three d2.a_2 fields, two c_2 fields, two
                // booleans and three ints share types, so swapping any pair here or in the
                // constructor still compiles but sends values to the wrong slots.
                value = ScreensKt.lessonScreenContent(course, catalog, items, title, onClick, content, modifier, footer, enabled, action, flag, trailing, first, second, third, composerCopy, changedCopy);
                break;
            }
            default: {
                int changedCopy2 = (Integer) changed;
                value = ScreensKt.lessonList(course, catalog, items, title, onClick, content, modifier, footer, enabled, action, flag, trailing, first, second, third, composerCopy, changedCopy2);
                break;
            }
        }
        return value;
    }
}
