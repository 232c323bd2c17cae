/*
 * No-argument action holding two untyped values and a kind chosen by the caller; the kind decides
 * both the target and the types first and second must have. Each branch casts the values in place,
 * so a mismatched pair throws ClassCastException only when the action runs.
 */
package app.obdano;

import M.g0_2;

import d2.c_2;

public final class ThunkDispatch implements d2.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;


    public ThunkDispatch(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Argument order is not uniform: only kinds 2 and 5 pass second before first, while the
        // other branches keep first then second.
        switch (kind) {
            case 0: {
                g0_2 mistakes = (g0_2) second;
                return MainActivityKt$App$7$1.closeLesson((Route.LessonPage) (Route) first, mistakes);
            }
            case 1: {
                c_2 press = (c_2) first;
                return ScreensKt$Home$3.openCatalog(press, ((Catalog) second));
            }
            case 2: {
                String msg = (String) first;
                return TabsKt$ReportSheet$1.submitReport((g0_2) second, msg);
            }
            case 3: {
                c_2 onLessonClick = (c_2) first;
                return UiKt$LessonListRows$1.openRow(onLessonClick, (LessonRowUi) second);
            }
            case 4: {
                StepUi step = (StepUi) first;
                return ScreensKt.selectStep(step, (c_2) second);
            }
            case 5: {
                Category cat = (Category) first;
                return TabsKt.selectCategory((g0_2) second, cat);
            }
            // Any kind outside 0 to 5 runs dismissAndRun with first as a d2.a_2 and second as a
            // g0_2.
            default:
                return TabsKt.dismissAndRun((d2.a_2) first, (g0_2) second);
        }
    }
}
