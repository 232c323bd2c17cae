/*
 * Stores three Object slots and two ints. On invoke it casts the slots to what one of five
 * functions needs, chosen by kind: titledScreen, lessonContent, optionSelector, titledSection or
 * textBadge. The composer and changed flags from the call are appended.
 */
package app.obdano;

import d2.c_2;
import d2.f_2;

public final class SlotLambda implements d2.e_2 {
    public final int kind;
    public final Object subject;
    public final Object label;
    public final Object content;
    public final int first;
    public final int second;

    public SlotLambda(Object subject, Object label, d2.e_2 content, int first, int second, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.label = label;
        this.content = content;
        this.first = first;
        this.second = second;
    }

    /**
     * Fills the same fields as the other constructor and also takes an explicit kind; it differs
     * only in putting label first and typing it as String.
     */
    public SlotLambda(String label, Object subject, Object content, int first, int second, int kind) {
        this.kind = kind;
        this.label = label;
        this.subject = subject;
        this.content = content;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Object value;
        M.n composerCopy = (M.n) composer;
        int changedCopy = (Integer) changed;
        // The casts differ by branch. Kind 2 needs subject as String[] and content as f_2, and
        // kind 4 and above need two Strings plus an Integer in content. Subject comes before label
        // in the call only for kinds 0 and 1.
        switch (kind) {
            case 0: {
                value = ScreensKt.titledScreen(((d2.a_2) subject), ((String) label), ((d2.e_2) content), first, second, composerCopy, changedCopy);
                break;
            }
            case 1: {
                value = ScreensKt.lessonContent(((Lesson) subject), ((c_2) label), ((d2.e_2) content), first, second, composerCopy, changedCopy);
                break;
            }
            case 2: {
                value = TabsKt.optionSelector(((String) label), ((String[]) subject), ((f_2) content), first, second, composerCopy, changedCopy);
                break;
            }
            case 3: {
                value = UiKt.titledSection(((String) label), ((Y.o_2) subject), ((d2.e_2) content), first, second, composerCopy, changedCopy);
                break;
            }
            default: {
                value = UiKt.textBadge(((String) label), ((String) subject), ((Integer) content), first, second, composerCopy, changedCopy);
                break;
            }
        }
        return value;
    }
}
