/*
 * Captures an image's title, style, colors and two sizes, and later forwards them with the
 * composer and changed flags given at invoke to one of three UiKt image functions chosen by kind.
 */
package app.obdano;

public final class ContentLambda implements d2.e_2 {
    public final int kind;
    public final String title;
    public final Y.o_2 style;
    public final v0.l_2 colors;
    public final int width;
    public final int height;

    public ContentLambda(String title, Y.o_2 style, v0.l_2 colors, int width, int height, int kind) {
        this.kind = kind;
        this.title = title;
        this.style = style;
        this.colors = colors;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Object value;
        M.n composerCopy = (M.n) composer;
        int changedCopy = (Integer) changed;
        // kind 0 calls remoteImage2 and kind 1 calls remoteImage. Every other value goes to
        // RemoteImage2, which differs from the kind 0 target only in letter case and is a separate
        // method.
        switch (kind) {
            case 0: {
                value = UiKt.remoteImage2(title, style, colors, width, height, composerCopy, changedCopy);
                break;
            }
            case 1: {
                value = UiKt.remoteImage(title, style, colors, width, height, composerCopy, changedCopy);
                break;
            }
            default: {
                value = UiKt.RemoteImage2(title, style, colors, width, height, composerCopy, changedCopy);
                break;
            }
        }
        return value;
    }
}
