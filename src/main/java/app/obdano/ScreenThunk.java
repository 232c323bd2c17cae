/*
 * Defers one of three calls until its no-argument invoke. Kinds 0 and 1 pass an m2.y_2 source, a
 * g0_2 state and a c_2 to lessonActionRow or lessonProgressRow, and any other kind hands three
 * g0_2 values to MainActivityKt$App$7$1.handle.
 */
package app.obdano;

import M.g0_2;

import d2.c_2;

public final class ScreenThunk implements d2.a_2 {
    public final int kind;
    public final Object source;
    public final g0_2 state;
    public final Object context;

    /**
     * Takes no kind and always sets 2, storing three g0_2 values for the default branch.
     */
    public ScreenThunk(g0_2 state, g0_2 source, g0_2 context) {
        this.kind = 2;
        this.state = state;
        this.source = source;
        this.context = context;
    }

    /**
     * Meant for kind 0 or 1, whose branches cast source to m2.y_2 and context to c_2.
     */
    public ScreenThunk(m2.y_2 source, g0_2 state, c_2 context, int kind) {
        this.kind = kind;
        this.source = source;
        this.state = state;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Object value;
        switch (kind) {
            case 0: {
                g0_2 valueCopy = state;
                c_2 valueCopy2 = ((c_2) context);
                value = ScreensKt.lessonActionRow(((m2.y_2) source), valueCopy, valueCopy2);
                break;
            }
            case 1: {
                g0_2 valueCopy3 = state;
                c_2 valueCopy4 = ((c_2) context);
                value = ScreensKt.lessonProgressRow(((m2.y_2) source), valueCopy3, valueCopy4);
                break;
            }
            default: {
                // The order here is state, source, context, whereas kinds 0 and 1 put source
                // first.
                value = MainActivityKt$App$7$1.handle(state, ((g0_2) source), ((g0_2) context));
                break;
            }
        }
        return value;
    }
}
