/*
 * Binds a category and a one-argument action so that the no-argument invoke can later pass both to
 * one of three handlers, picked by the kind fixed at construction.
 */
package app.obdano;

public final class CategoryAction implements d2.a_2 {
  public final int kind;
  public final d2.c_2 action;
  public final Category category;

  public CategoryAction(final d2.c_2 action,
      final Category category, final int kind) {
    super();
    this.kind = kind;
    this.action = action;
    this.category = category;
  }

  @Override
  public final java.lang.Object invoke() {
    // Kinds 0 and 1 have their own handlers; every other value, such as 2 or -1, falls through to
    // the grid-item handler.
    switch (this.kind) {
      case 0: {
        return ScreensKt$Home$3.selectCategoryChip(this.action, this.category);
      }

      case 1: {
        return ScreensKt$Home$3.selectCategoryCard(this.action, this.category);
      }

      default: {
        return ScreensKt.categoryGridItem(this.action, this.category);
      }
    }
  }
}
