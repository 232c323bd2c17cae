/*
 * Keeps two Object values and an int flags. On invoke it casts the values for one of four calls
 * chosen by kind: resumeCard, categoryGrid, lockedCourse or TabsKt.achievementTile.
 */
package app.obdano;

import d2.c_2;

public final class ScreenLambda implements d2.e_2 {
    public final int kind;
    public final int flags;
    public final Object first;
    public final Object second;

    /**
     * The parameter order is first, flags, kind, second, which is not the field order; callers
     * pass kind third.
     */
    public ScreenLambda(Object first, int flags, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Object value;
        int index = kind;
        M.n composerCopy = (M.n) composer;
        int changedCopy = (Integer) changed;
        // Each branch casts first and second to its own pair of types, for example Resume and
        // d2.a_2 for kind 0. Kind 3 and above all reach achievementTile, and a pair that doesn't
        // match its kind throws ClassCastException.
        switch (index) {
            case 0: {
                value = ScreensKt.resumeCard(((Resume) first), ((d2.a_2) second), flags, composerCopy, changedCopy);
                break;
            }
            case 1: {
                value = ScreensKt.categoryGrid(((Catalog) first), ((c_2) second), flags, composerCopy, changedCopy);
                break;
            }
            case 2: {
                value = ScreensKt.lockedCourse(((Course) first), ((String) second), flags, composerCopy, changedCopy);
                break;
            }
            default: {
                value = TabsKt.achievementTile(((Achievement) first), ((Y.o_2) second), flags, composerCopy, changedCopy);
                break;
            }
        }
        return value;
    }
}
