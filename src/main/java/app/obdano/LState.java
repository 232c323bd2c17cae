/*
 * Defines four lesson states in ordinal order from DONE to LOCKED; getEntries returns a Kotlin
 * entries list built once from values().
 */
package app.obdano;

public enum LState {
  DONE,
  WATCHING,
  NEXT,
  LOCKED;

  private static final kotlin.enums.EnumEntries<LState> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  public static kotlin.enums.EnumEntries<LState> getEntries() {
    return $ENTRIES;
  }
}
