/*
 * Captures a list, a click action and an int flag word so that a two-argument invoke can pass
 * them, with its own two arguments, to one of two row builders chosen by kind.
 */
package app.obdano;

public final class ListContentLambda implements d2.e_2 {
  public final int kind;
  public final java.util.List items;
  public final d2.c_2 onClick;
  public final int changedFlags;

  public ListContentLambda(final java.util.List items,
      final d2.c_2 onClick, final int changedFlags, final int kind) {
    super();
    this.kind = kind;
    this.items = items;
    this.onClick = onClick;
    this.changedFlags = changedFlags;
  }

  @Override
  public final java.lang.Object invoke(java.lang.Object a, java.lang.Object b) {
    // Both branches expect a to be an M.n and b a non-null Integer, because b is unboxed before
    // the call.
    switch (this.kind) {
      case 0: {
        final java.util.List items = this.items;
        return ScreensKt.lessonRows(items, this.onClick, this.changedFlags,
            ((M.n) a), ((java.lang.Integer) b).intValue());
      }

      default: {
        final java.util.List items = this.items;
        return UiKt.LessonListRowsAt(items, this.onClick, this.changedFlags,
            ((M.n) a), ((java.lang.Integer) b).intValue());
      }
    }
  }
}
