/*
 * Stores a title, style, flag, a fourth object and two ints. On invoke it forwards them with the
 * composer and changed flags to remoteLot, lotCard or CourseArt2, according to kind.
 */
package app.obdano;

public final class PanelLambda implements d2.e_2 {
    public final int kind;
    public final String title;
    public final Y.o_2 style;
    public final boolean flag;
    public final Object course;
    public final int first;
    public final int second;

    /**
     * Used for kinds 0 and 1, where course holds a d2.e_2 rather than a Course.
     */
    public PanelLambda(String title, Y.o_2 style, boolean flag, d2.e_2 course, int first, int second, int kind) {
        this.kind = kind;
        this.title = title;
        this.style = style;
        this.flag = flag;
        this.course = course;
        this.first = first;
        this.second = second;
    }

    /**
     * Takes no kind argument, always sets kind 2, and stores a real Course for the default branch
     * to cast back.
     */
    public PanelLambda(Course course, String title, Y.o_2 style, boolean flag, int first, int second) {
        this.kind = 2;
        this.title = title;
        this.style = style;
        this.flag = flag;
        this.course = course;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Object value;
        M.n composerCopy = (M.n) composer;
        int changedCopy = (Integer) changed;
        // Kinds 0 and 1 cast course to d2.e_2. Any other kind casts it to Course and moves it to
        // the first argument, so with kind 2 or above the stored object has to be a Course or this
        // throws ClassCastException.
        switch (kind) {
            case 0: {
                value = UiKt.remoteLot(title, style, flag, ((d2.e_2) course), first, second, composerCopy, changedCopy);
                break;
            }
            case 1: {
                value = UiKt.lotCard(title, style, flag, ((d2.e_2) course), first, second, composerCopy, changedCopy);
                break;
            }
            default: {
                value = UiKt.CourseArt2(((Course) course), title, style, flag, first, second, composerCopy, changedCopy);
                break;
            }
        }
        return value;
    }
}
