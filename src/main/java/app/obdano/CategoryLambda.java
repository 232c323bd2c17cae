/*
 * Stores one row's arguments and, when invoked with a composer and changed flags, draws either
 * category art or a path row through UiKt, depending on kind.
 */
package app.obdano;

public final class CategoryLambda implements d2.e_2 {
    public final int kind;
    public final Object category;
    public final boolean enabled;
    public final Object header;
    public final int padding;
    public final int spacing;

    public CategoryLambda(Object category, boolean enabled, Object header, int padding, int spacing, int kind) {
        this.kind = kind;
        this.category = category;
        this.enabled = enabled;
        this.header = header;
        this.padding = padding;
        this.spacing = spacing;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Object value;
        M.n composerCopy = (M.n) composer;
        int changedCopy = (Integer) changed;
        // category and header are held as Object so one class fits both targets. kind 0 casts them
        // to Category and Y.o_2, and any other kind casts them to Course and d2.a_2, so a mismatch
        // shows up as a ClassCastException only when invoke runs.
        switch (kind) {
            case 0: {
                value = UiKt.CategoryArt(((Category) category), enabled, ((Y.o_2) header), padding, spacing, composerCopy, changedCopy);
                break;
            }
            default: {
                value = UiKt.pathRow(((Course) category), enabled, ((d2.a_2) header), padding, spacing, composerCopy, changedCopy);
                break;
            }
        }
        return value;
    }
}
