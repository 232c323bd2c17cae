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
  private static final java.util.List<SkelKind> $ENTRIES = java.util.List.of(values());

  public static java.util.List<SkelKind> getEntries() {
    return $ENTRIES;
  }
}
