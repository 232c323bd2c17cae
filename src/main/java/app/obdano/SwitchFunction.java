/*
 * Single-argument function with six behaviours chosen by kind, holding two untyped captured values
 * that each branch recasts. The three-argument constructor accepts any kind, so its caller must
 * supply first and second of the types the chosen branch casts to. The two-argument constructor
 * always builds kind 2. Kinds 0 and 2 take an f0.D_2 argument, kind 1 a K_2, kind 3 a Course, and
 * kinds 4 and 5 a String.
 */
package app.obdano;

import M.K_2;
import M.X0_2;
import M.g0_2;

import android.app.Activity;

import d2.c_2;

import java.util.List;

public final class SwitchFunction implements c_2 {
        public final int kind;
        public final Object first;
        public final Object second;

        public SwitchFunction(int kind, Object first, Object second) {
            this.kind = kind;
            this.first = first;
            this.second = second;
        }


        /**
         * Kind 2 keeps setDarkMode in first and darkTheme in second, the reverse of the parameter
         * order, to match the casts in that branch.
         */
        public SwitchFunction(s.c_2 darkTheme, g0_2 setDarkMode) {
            this.kind = 2;
            this.second = darkTheme;
            this.first = setDarkMode;
        }

        @Override
        public final Object invoke(Object value) {
            switch (kind) {
                case 0: {
                    X0_2 theme = (X0_2) second;
                    f0.D_2 drawScope = (f0.D_2) value;
                    return MainActivityKt$App$7$1.drawScreen((g0_2) first, theme, drawScope);
                }
                case 1: {
                    Activity activity = (Activity) second;
                    K_2 scope = (K_2) value;
                    return ScreensKt.chromeEffect((Chrome) first, activity, scope);
                }
                case 2: {
                    g0_2 setDarkMode = (g0_2) first;
                    f0.D_2 drawScope = (f0.D_2) value;
                    return TabsKt$BottomNav$1$1$1.drawItem((s.c_2) second, setDarkMode, drawScope);
                }
                case 3: {
                    c_2 onCorrect = (c_2) second;
                    var course = (Course) value;
                    return ScreensKt.checkCourse((Course) first, onCorrect, course);
                }
                case 4: {
                    List list = (List) second;
                    String widthPx = (String) value;
                    return ScreensKt.changeText((d2.e_2) first, list, widthPx);
                }
                // Serves kind 5 and every value outside 0 to 4; first must be a List and second a
                // c_2.
                default: {
                    c_2 correct = (c_2) second;
                    String s = (String) value;
                    return ScreensKt.submitText((List) first, correct, s);
                }
            }
        }
    }
