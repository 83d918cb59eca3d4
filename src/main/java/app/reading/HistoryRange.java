/*
 * Three history ranges in the order RECENT, THIS_MONTH, ALL, each with a display label. getEntries
 * returns a Kotlin EnumEntries list built once from values().
 */
package app.reading;

public enum HistoryRange {
   RECENT("Recent"),
   THIS_MONTH("This month"),
   ALL("All");

   private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
   private final String label;

   private HistoryRange(String label) {
      this.label = label;
   }

   public static kotlin.enums.EnumEntries getEntries() {
      return $ENTRIES;
   }

   public final String getLabel() {
      return this.label;
   }
}
