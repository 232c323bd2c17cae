/*
 * Lists seven screen kinds in ordinal order from Home to Lessons; getEntries returns a Kotlin
 * entries list built once from values().
 */
package app.obdano;

public enum SkelKind {
  Home,
  Category,
  Course,
  Paths,
  Progress,
  Account,
  Lessons;

  private static final kotlin.enums.EnumEntries<SkelKind> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  public static kotlin.enums.EnumEntries<SkelKind> getEntries() {
    return $ENTRIES;
  }
}
