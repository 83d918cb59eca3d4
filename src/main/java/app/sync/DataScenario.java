/*
 * Fixed set of four sample-data scenarios, each carrying a short label and a longer description
 * that its getters return. getEntries exposes every constant as a list built once, in declaration
 * order.
 */
package app.sync;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Sample data scenarios, each with a display label and a description.
 */
public enum DataScenario {

    NORMAL("Normal", "Typical day, mid-range values"),

    EXTREME("Extreme", "Widest values: 3-digit HR, 5-digit steps, 100%"),

    MINIMAL("Minimal", "Lowest / empty: zeros and single digits"),

    /** Show every card's empty-data state (0 / no data). */
    EMPTY("Empty", "Everything empty: every card in its 0 / no-data state");

    /**
     * Built once from values(), so getEntries returns the same list on each call, ordered NORMAL,
     * EXTREME, MINIMAL, EMPTY.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String label;

    private final String description;

    DataScenario(String label, String description) {
        this.label = label;
        this.description = description;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getDescription() {
        return description;
    }

    public final String getLabel() {
        return label;
    }
}
