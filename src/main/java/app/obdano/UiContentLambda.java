/*
 * Captures an int value, a target, two booleans, a content object and two flag words, then on a
 * two-argument invoke calls contentBox, contentRow or categoryChip with them. The target and
 * content fields are widened so that one layout holds either a modifier with d2.e_2 content or a
 * Category with a d2.a_2 click action.
 */
package app.obdano;

public final class UiContentLambda implements d2.e_2 {
  public final int kind;
  public final int value;
  /**
   * Holds a Y.o_2 modifier for kinds 0 and 1 and a Category for kind 2.
   */
  public final java.lang.Object target;
  public final boolean selected;
  public final boolean enabled;
  /**
   * Holds a d2.e_2 for kinds 0 and 1 and a d2.a_2 for kind 2; invoke casts it back to match.
   */
  public final Q1.c_2 content;
  public final int changedFlags;
  public final int defaultFlags;

  /**
   * Pairs with kinds 0 and 1, whose branches cast target to Y.o_2 and content to d2.e_2; kind 2
   * would instead recast them as Category and d2.a_2.
   */
  public UiContentLambda(final int value, final Y.o_2 modifier, final boolean selected,
      final boolean enabled, final d2.e_2 content, final int changedFlags,
      final int defaultFlags, final int kind) {
    super();
    this.kind = kind;
    this.value = value;
    this.target = modifier;
    this.selected = selected;
    this.enabled = enabled;
    this.content = content;
    this.changedFlags = changedFlags;
    this.defaultFlags = defaultFlags;
  }

  /**
   * Fixes kind 2 for the category chip; the int value comes third here, after selected, but first
   * in the other constructor.
   */
  public UiContentLambda(final Category category,
      final boolean selected, final int value, final boolean enabled,
      final d2.a_2 onClick, final int changedFlags,
      final int defaultFlags) {
    super();
    this.kind = 2;
    this.target = category;
    this.selected = selected;
    this.value = value;
    this.enabled = enabled;
    this.content = onClick;
    this.changedFlags = changedFlags;
    this.defaultFlags = defaultFlags;
  }

  @Override
  public final java.lang.Object invoke(java.lang.Object a, java.lang.Object b) {
    final M.n in = (M.n) a;
    final int changed = ((java.lang.Integer) b).intValue();
    switch (this.kind) {
      case 0: {
        return UiKt.contentBox(this.value, ((Y.o_2) this.target),
            this.selected, this.enabled,
            ((d2.e_2) this.content), this.changedFlags, this.defaultFlags, in,
            changed);
      }

      case 1: {
        return UiKt.contentRow(this.value, ((Y.o_2) this.target),
            this.selected, this.enabled,
            ((d2.e_2) this.content), this.changedFlags, this.defaultFlags, in,
            changed);
      }

      // Kind 2 and any value other than 0 or 1 reach categoryChip.
      default: {
        return ScreensKt.categoryChip(((Category) this.target),
            this.selected, this.value, this.enabled,
            ((d2.a_2) this.content), this.changedFlags, this.defaultFlags, in,
            changed);
      }
    }
  }
}
