package app.obdano;

/**
 * Declaration order fixes ordinals and the order getEntries returns.
 */
public enum LState {
  DONE,
  WATCHING,
  NEXT,
  LOCKED;

  private static final java.util.List<LState> $ENTRIES = java.util.List.of(values());

  public static java.util.List<LState> getEntries() {
    return $ENTRIES;
  }
}
