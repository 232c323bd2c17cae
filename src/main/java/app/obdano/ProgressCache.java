/*
 * Shares one ProgressStats across the process through a volatile static, so a write on one thread
 * is visible to readers on others; it reads null until first set.
 */
package app.obdano;

public final class ProgressCache {
    private static volatile ProgressStats last;
    public static final ProgressCache INSTANCE = new ProgressCache();
    public static final int $stable = 8;

    private ProgressCache() {
    }

    public final ProgressStats getLast() {
        return last;
    }

    public final void setLast(ProgressStats progressStats) {
        last = progressStats;
    }
}
