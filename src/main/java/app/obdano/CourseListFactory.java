/*
 * Captures eleven values at construction. When invoked with a z.s_2, it forwards them plus that
 * argument to TabsKt.courseListContent. The constructor takes the route as an r2.d_2 but stores it
 * in an m2.y_2 field, so invoke casts it back to r2.d_2 before the call.
 */
package app.obdano;

import M.X0_2;
import M.g0_2;

import d2.c_2;

import java.util.List;

public final class CourseListFactory implements c_2 {
    public final List courses;
    public final float scale;
    public final X0_2 theme;
    public final boolean enabled;
    public final c_2 callback;
    public final m2.y_2 route;
    public final z.z_2 state;
    public final c_2 onSelect;
    public final g0_2 action;
    public final Catalog catalog;
    public final String title;

    public CourseListFactory(List courses, float scale, X0_2 theme, boolean enabled, c_2 callback, r2.d_2 route, z.z_2 state, c_2 onSelect, g0_2 action, Catalog catalog, String title) {
        this.courses = courses;
        this.scale = scale;
        this.theme = theme;
        this.enabled = enabled;
        this.callback = callback;
        this.route = route;
        this.state = state;
        this.onSelect = onSelect;
        this.action = action;
        this.catalog = catalog;
        this.title = title;
    }

    @Override
    public final Object invoke(Object value) {
        // An argument that is not a z.s_2 throws ClassCastException before any content is built.
        z.s_2 selection = (z.s_2) value;
        Catalog catalog = this.catalog;
        r2.d_2 route = (r2.d_2) this.route;
        // Arguments follow field order, with selection appended last.
        return TabsKt.courseListContent(this.courses, this.scale, this.theme, this.enabled, this.callback, route, this.state, this.onSelect, this.action, catalog, this.title, selection);
    }
}
