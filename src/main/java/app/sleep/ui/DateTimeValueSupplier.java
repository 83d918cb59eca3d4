/*
 * Produces the initial snapshot state for one field of a blood pressure reading from an optional
 * existing reading, so the same class can seed each field's remembered state. The field number
 * picks which value is read. Every branch supplies a default when no reading exists: empty text
 * for the two pressures, the current time for the time, and 0 for the two integer choices.
 */
package app.sleep.ui;

import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.jvm.functions.Function0;
import app.health.data.BpReading;

import java.time.LocalTime;

public final class DateTimeValueSupplier implements Function0 {
    /**
     * 0 is the systolic text, 1 the time, 2 the body position, 3 the measurement location, and
     * anything else the diastolic text.
     */
    public final int field;
    public final BpReading value;

    public DateTimeValueSupplier(BpReading value, int field) {
        this.field = field;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.field) {
            case 0: {
                BpReading bpReading = this.value;
                String text;
                // Integer toString never returns null, so only a missing reading yields empty
                // text; a systolic of 120 becomes the text 120.
                if (bpReading == null || (text = Integer.valueOf(bpReading.systolic).toString()) == null) {
                    text = "";
                }
                // Text states use structural equality, so setting an equal string does not count
                // as a change.
                return SnapshotStateKt.mutableStateOf(text, SnapshotStateKt.structuralEqualityPolicy());
            }
            case 1: {
                BpReading bpReading2 = this.value;
                LocalTime time;
                // falls back to the current time, truncated to minutes
                if (bpReading2 == null || (time = bpReading2.time.toLocalTime()) == null) {
                    time = LocalTime.now().withSecond(0).withNano(0);
                }
                return SnapshotStateKt.mutableStateOf(time, SnapshotStateKt.structuralEqualityPolicy());
            }
            case 2: {
                int position;
                BpReading bpReading3 = this.value;
                if (bpReading3 != null) {
                    position = bpReading3.bodyPosition;
                } else {
                    position = 0;
                }
                // Integer fields use an int state, which avoids boxing, and default to 0 when no
                // reading exists.
                return SnapshotIntStateKt.mutableIntStateOf(position);
            }
            case 3: {
                int location;
                BpReading bpReading4 = this.value;
                if (bpReading4 != null) {
                    location = bpReading4.measurementLocation;
                } else {
                    location = 0;
                }
                return SnapshotIntStateKt.mutableIntStateOf(location);
            }
            default: {
                BpReading bpReading5 = this.value;
                String text;
                if (bpReading5 == null || (text = Integer.valueOf(bpReading5.diastolic).toString()) == null) {
                    text = "";
                }
                return SnapshotStateKt.mutableStateOf(text, SnapshotStateKt.structuralEqualityPolicy());
            }
        }
    }
}
