/*
 * Captures everything one of two full screens needs: a profile, a catalog, several callbacks, a
 * scroll object and three int flag words. A two-argument invoke then calls HomeScreen or
 * AccountScreen2 with them in a fixed order. Each constructor fixes kind, so what the widened
 * fields hold depends on which constructor built the object.
 */
package app.obdano;

public final class ScreenContentLambda implements d2.e_2 {
  public final int kind;
  public final Profile profile;
  public final Catalog catalog;
  public final d2.c_2 onSelect;
  public final d2.c_2 onOpen;
  public final d2.a_2 onBack;
  public final d2.a_2 onRefresh;
  /**
   * Kind 0 stores a d2.c_2 action here, and kind 1 stores a String title.
   */
  public final java.lang.Object titleOrAction;
  public final d2.a_2 onMore;
  /**
   * Receives a d2.c_2 in kind 0 and a d2.a_2 in kind 1, and invoke casts it back to the type its
   * constructor took.
   */
  public final Q1.c_2 extraAction;
  public final t.B0_2 scroll;
  /**
   * Kind 0 stores an M.g0_2 state here, and kind 1 stores a d2.a_2 action.
   */
  public final java.lang.Object stateOrAction;
  public final int changedFlags;
  public final int changedFlagsHigh;
  public final int defaultFlags;

  /**
   * Builds the kind 0 instance; its parameters appear in the same order HomeScreen later receives
   * them.
   */
  public ScreenContentLambda(final Profile profile,
      final Catalog catalog, final d2.c_2 onSelect,
      final d2.c_2 onOpen, final d2.a_2 onBack,
      final d2.a_2 onRefresh, final d2.c_2 titleAction,
      final d2.a_2 onMore, final d2.c_2 extraAction,
      final t.B0_2 scroll, final M.g0_2 state,
      final int changedFlags, final int changedFlagsHigh, final int defaultFlags) {
    super();
    this.kind = 0;
    this.profile = profile;
    this.catalog = catalog;
    this.onSelect = onSelect;
    this.onOpen = onOpen;
    this.onBack = onBack;
    this.onRefresh = onRefresh;
    this.titleOrAction = titleAction;
    this.onMore = onMore;
    this.extraAction = extraAction;
    this.scroll = scroll;
    this.stateOrAction = state;
    this.changedFlags = changedFlags;
    this.changedFlagsHigh = changedFlagsHigh;
    this.defaultFlags = defaultFlags;
  }

  /**
   * Builds the kind 1 instance; its parameter order matches AccountScreen2, where title comes
   * third and onOpen follows onMore.
   */
  public ScreenContentLambda(final Profile profile,
      final Catalog catalog, final java.lang.String title,
      final d2.c_2 onSelect, final d2.a_2 onBack,
      final d2.a_2 onRefresh, final d2.a_2 onMore,
      final d2.c_2 onOpen,
      final d2.a_2 extraAction,
      final d2.a_2 otherAction, final t.B0_2 scroll,
      final int changedFlags, final int changedFlagsHigh, final int defaultFlags) {
    super();
    this.kind = 1;
    this.profile = profile;
    this.catalog = catalog;
    this.titleOrAction = title;
    this.onSelect = onSelect;
    this.onBack = onBack;
    this.onRefresh = onRefresh;
    this.onMore = onMore;
    this.onOpen = onOpen;
    this.extraAction = extraAction;
    this.stateOrAction = otherAction;
    this.scroll = scroll;
    this.changedFlags = changedFlags;
    this.changedFlagsHigh = changedFlagsHigh;
    this.defaultFlags = defaultFlags;
  }

  @Override
  public final java.lang.Object invoke(java.lang.Object a, java.lang.Object b) {
    final M.n in = (M.n) a;
    final int changed = ((java.lang.Integer) b).intValue();
    // Only the constructors set kind, and they set it to 0 or 1, so the default branch serves kind
    // 1. Each cast restores the exact type that constructor stored, so it cannot fail for these
    // objects.
    switch (this.kind) {
      case 0: {
        return ScreensKt.HomeScreen(this.profile, this.catalog, this.onSelect,
            this.onOpen, this.onBack, this.onRefresh,
            ((d2.c_2) this.titleOrAction), this.onMore,
            ((d2.c_2) this.extraAction), this.scroll,
            ((M.g0_2) this.stateOrAction), this.changedFlags, this.changedFlagsHigh,
            this.defaultFlags, in, changed);
      }

      default: {
        return TabsKt.AccountScreen2(this.profile, this.catalog,
            ((java.lang.String) this.titleOrAction), this.onSelect, this.onBack, this.onRefresh,
            this.onMore, this.onOpen, ((d2.a_2) this.extraAction),
            ((d2.a_2) this.stateOrAction), this.scroll, this.changedFlags,
            this.changedFlagsHigh, this.defaultFlags, in, changed);
      }
    }
  }
}
