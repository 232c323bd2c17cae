/*
 * Carries only a flag word and a kind. A two-argument invoke passes the flag with the converted
 * arguments to one of five builders: empty state, loading state, home skeleton, list skeleton or
 * divider.
 */
package app.obdano;

public final class SkeletonSizeLambda implements d2.e_2 {
  public final int kind;
  public final int changedFlags;

  public SkeletonSizeLambda(final int changedFlags, final int kind) {
    super();
    this.kind = kind;
    this.changedFlags = changedFlags;
  }

  @Override
  public final java.lang.Object invoke(java.lang.Object a, java.lang.Object b) {
    final M.n in = (M.n) a;
    final int changed = ((java.lang.Integer) b).intValue();
    switch (this.kind) {
      // Kinds 0–3 map in order, and 4 or any value outside 0–3 reaches appDivider.
      case 0: {
        return ScreensKt.emptyState(this.changedFlags, in, changed);
      }

      case 1: {
        return ScreensKt.loadingState(this.changedFlags, in, changed);
      }

      case 2: {
        return SkeletonKt.homeSkeleton(this.changedFlags, in, changed);
      }

      case 3: {
        return SkeletonKt.listSkeleton(this.changedFlags, in, changed);
      }

      default: {
        return UiKt.appDivider(this.changedFlags, in, changed);
      }
    }
  }
}
