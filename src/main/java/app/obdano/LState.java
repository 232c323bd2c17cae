package app.obdano;

/**
 * Declaration order fixes ordinals and the order getEntries returns.
 */
public enum LState {
  DONE,
  WATCHING,
  NEXT,
  LOCKED;

  private static final X1.a_2 $ENTRIES = D2.d_2.y(values());

  public static X1.a_2 getEntries() {
    return $ENTRIES;
  }
}
