/*
 * Holds two untyped values, a subject and a modifier, plus two flag words; a two-argument invoke
 * casts them according to kind and calls skeletonBlock, skeletonRow or refreshContainer.
 */
package app.obdano;

public final class SkeletonContentLambda implements d2.e_2 {
  public final int kind;
  /**
   * Holds a SkelKind for kinds 0 and 1 and a d2.c_2 for any other kind; nothing checks this at
   * construction.
   */
  public final java.lang.Object subject;
  /**
   * Holds a Y.o_2 for kinds 0 and 1 and a d2.e_2 for any other kind.
   */
  public final java.lang.Object modifier;
  public final int changedFlags;
  public final int defaultFlags;

  public SkeletonContentLambda(final java.lang.Object subject,
      final java.lang.Object modifier, final int changedFlags, final int defaultFlags,
      final int kind) {
    super();
    this.kind = kind;
    this.subject = subject;
    this.modifier = modifier;
    this.changedFlags = changedFlags;
    this.defaultFlags = defaultFlags;
  }

  @Override
  public final java.lang.Object invoke(java.lang.Object a, java.lang.Object b) {
    // A mismatch between kind and the stored types surfaces only here, as a ClassCastException at
    // the cast.
    switch (this.kind) {
      case 0: {
        return SkeletonKt.skeletonBlock(((SkelKind) this.subject), ((Y.o_2) this.modifier), this.changedFlags, this.defaultFlags, ((M.n) a), ((java.lang.Integer) b).intValue());
      }

      case 1: {
        return SkeletonKt.skeletonRow(((SkelKind) this.subject), ((Y.o_2) this.modifier), this.changedFlags, this.defaultFlags, ((M.n) a), ((java.lang.Integer) b).intValue());
      }

      default: {
        return ScreensKt.refreshContainer(((d2.c_2) this.subject), ((d2.e_2) this.modifier), this.changedFlags, this.defaultFlags, ((M.n) a), ((java.lang.Integer) b).intValue());
      }
    }
  }
}
