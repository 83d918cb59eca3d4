/*
 * One Comparator class whose order field picks the comparison. 0 sorts BpReading by time ascending
 * and 1 by time descending; 2 sorts Pair items by their Float second value descending. 3 and any
 * other value sort Sample by date ascending.
 */
package app.reading;

import app.health.data.BpReading;

import app.trends.Sample;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class ReadingComparator implements Comparator {
    public final int order;

    public ReadingComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object left, Object right) {
        // Items must be of the type the order expects or the casts throw ClassCastException;
        // compareValues ranks null before any non-null value.
        switch (this.order) {
            case 0:
                return ComparisonsKt.compareValues(((BpReading) left).time, ((BpReading) right).time);
            case 1:
                return ComparisonsKt.compareValues(((BpReading) right).time, ((BpReading) left).time);
            case 2:
                return ComparisonsKt.compareValues((Float) ((Pair) right).getSecond(), (Float) ((Pair) left).getSecond());
            case 3:
                return ComparisonsKt.compareValues(((Sample) left).date, ((Sample) right).date);
            default:
                return ComparisonsKt.compareValues(((Sample) left).date, ((Sample) right).date);
        }
    }
}
