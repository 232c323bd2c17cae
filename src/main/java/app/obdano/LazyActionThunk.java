/*
 * No-argument action that stores up to five captured values in shared fields and, on invoke,
 * recasts them for one of three targets. Each constructor fixes kind and decides which slot each
 * value lands in, so the casts in invoke only match values placed by the constructor of the same
 * kind. The three constructors differ in parameter types, so Java overload resolution picks which
 * one is used.
 */
package app.obdano;

import M.g0_2;

import java.util.ArrayList;
import java.util.List;

public final class LazyActionThunk implements d2.a_2 {
    public final int kind;
    public final g0_2 state;
    public final g0_2 callback;
    public final Object first;
    public final Object second;
    public final Object third;


    /**
     * Kind 2: all five values are g0_2, and first, second and third hold the last three arguments
     * in order for MainActivityKt.resetStates.
     */
    public LazyActionThunk(g0_2 state, g0_2 rt, g0_2 first, g0_2 second, g0_2 third) {
        this.kind = 2;
        this.state = state;
        this.callback = rt;
        this.first = first;
        this.second = second;
        this.third = third;
    }


    /**
     * Kind 1: the route goes to first, the list to second and the m2.y_2 to third, matching the
     * casts in the kind-1 branch of invoke.
     */
    public LazyActionThunk(Route.CategoryPage route, m2.y_2 scope, g0_2 nav, ArrayList launch, g0_2 rt) {
        this.kind = 1;
        this.first = route;
        this.third = scope;
        this.state = nav;
        this.second = launch;
        this.callback = rt;
    }


    /**
     * Kind 0: scope goes to third, while route and openTeacher go to first and second, which
     * invoke then reads as openCategory and openCourse.
     */
    public LazyActionThunk(m2.y_2 scope, g0_2 running, g0_2 snapshot, g0_2 route, g0_2 openTeacher) {
        this.kind = 0;
        this.third = scope;
        this.state = running;
        this.callback = snapshot;
        this.first = route;
        this.second = openTeacher;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                g0_2 openCategory = (g0_2) first;
                g0_2 openCourse = (g0_2) second;
                return MainActivityKt$App$7$1.startSync((m2.y_2) third, state, callback, openCategory, openCourse);
            }
            case 1: {
                Route.CategoryPage route = (Route.CategoryPage) (Route) first;
                ArrayList launch = (ArrayList) (List) second;
                return MainActivityKt$App$7$1.loadCategoryPage(route, (m2.y_2) third, state, launch, callback);
            }
            // Handles kind 2 and any other value; since the constructors only set 0, 1 or 2, this
            // branch is reached only for kind 2.
            default: {
                g0_2 catalog = (g0_2) second;
                g0_2 teacher = (g0_2) third;
                return MainActivityKt.resetStates(state, callback, (g0_2) first, catalog, teacher);
            }
        }
    }
}
