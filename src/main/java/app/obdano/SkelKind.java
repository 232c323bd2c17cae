package app.obdano;

public enum SkelKind {
  Home,
  Category,
  Course,
  Paths,
  Progress,
  Account,
  Lessons;

  /**
   * Built once from values(). Reordering constants changes both ordinals and getEntries order.
   */
  private static final X1.a_2 $ENTRIES = D2.d_2.y(values());

  public static X1.a_2 getEntries() {
    return $ENTRIES;
  }
}
