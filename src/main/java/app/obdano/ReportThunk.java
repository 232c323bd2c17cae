/*
 * Captures form values and g0_2 holders so a no-argument invoke can call submitReport,
 * loginFormFields or resetForm. Each constructor fixes kind by its parameter list, and invoke
 * casts the Object-typed fields back to what that constructor stored.
 */
package app.obdano;

import M.g0_2;

import d2.c_2;

public final class ReportThunk implements d2.a_2 {
    public final int kind;
    public final String label;
    /**
     * A String for kinds 0 and 2, a g0_2 for kind 1.
     */
    public final Object detail;
    public final m2.y_2 source;
    public final g0_2 first;
    public final g0_2 second;
    public final g0_2 third;
    public final g0_2 fourth;
    /**
     * A String for kind 0, a c_2 for kind 1 and a d2.e_2 for kind 2.
     */
    public final Object extra;
    /**
     * A String for kinds 0 and 2, a g0_2 for kind 1.
     */
    public final Object extraText;

    /**
     * Sets kind 1. detail and extraText get g0_2 holders and extra gets a c_2, which matches the
     * casts in the kind 1 branch.
     */
    public ReportThunk(String label, m2.y_2 source, g0_2 first, g0_2 second, g0_2 third, g0_2 fourth, g0_2 detail, g0_2 extraText, c_2 extra) {
        this.kind = 1;
        this.label = label;
        this.source = source;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.detail = detail;
        this.extraText = extraText;
        this.extra = extra;
    }

    /**
     * Sets kind 0. detail, extraText and extra are all Strings and are passed to submitReport in
     * that order.
     */
    public ReportThunk(m2.y_2 source, g0_2 first, String label, String detail, String extraText, String extra, g0_2 second, g0_2 third, g0_2 fourth) {
        this.kind = 0;
        this.source = source;
        this.first = first;
        this.label = label;
        this.detail = detail;
        this.extraText = extraText;
        this.extra = extra;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public ReportThunk(String label, String detail, m2.y_2 source, g0_2 first, g0_2 second, g0_2 third, g0_2 fourth, d2.e_2 extra, String extraText) {
        this.kind = 2;
        this.label = label;
        this.detail = detail;
        this.source = source;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.extra = extra;
        this.extraText = extraText;
    }

    @Override
    public final Object invoke() {
        Object value;
        // Each constructor assigns 0, 1 or 2 to the final kind, so the default branch runs only
        // for kind 2.
        switch (kind) {
            case 0: {
                g0_2 valueCopy = third;
                g0_2 valueCopy2 = fourth;
                value = TabsKt$ReportSheet$1.submitReport(source, first, label, (String) detail, (String) extraText, (String) extra, second, valueCopy, valueCopy2);
                break;
            }
            case 1: {
                g0_2 valueCopy3 = ((g0_2) extraText);
                c_2 valueCopy4 = ((c_2) extra);
                value = ScreensKt.loginFormFields(label, source, first, second, third, fourth, ((g0_2) detail), valueCopy3, valueCopy4);
                break;
            }
            default: {
                d2.e_2 valueCopy5 = ((d2.e_2) extra);
                String valueCopy6 = ((String) extraText);
                value = ScreensKt.resetForm(label, ((String) detail), source, first, second, third, fourth, valueCopy5, valueCopy6);
                break;
            }
        }
        return value;
    }
}
