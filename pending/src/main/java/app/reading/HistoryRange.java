package app.reading;

public enum HistoryRange {
   RECENT("Recent"),
   THIS_MONTH("This month"),
   ALL("All");

   /**
    * Built once from values(), so the entries follow declaration order.
    */
   private static final K2.a_2 $ENTRIES = u0.c_2.D(values());
   private final String label;

   private HistoryRange(String label) {
      this.label = label;
   }

   public static K2.a_2 getEntries() {
      return $ENTRIES;
   }

   public final String getLabel() {
      return this.label;
   }
}
