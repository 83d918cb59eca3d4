package app.ui;

import kotlin.jvm.functions.Function0;

import app.reading.HistoryRange;

import calendar.pager.JumpState;
import calendar.pager.Period2;

import ui.density.PreferenceValues;

import java.time.ZoneId;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.SnapshotIntStateKt;

/**
 * Factory of initial values chosen by variant. Every invoke returns a new holder, so the caller
 * must keep the result to preserve state.
 */
public final class PreferenceDefaults implements Function0 {
    public final int variant;

    public PreferenceDefaults(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return SnapshotStateKt.mutableStateOf("home", SnapshotStateKt.structuralEqualityPolicy());
            case 1:
                return SnapshotStateKt.mutableStateOf("home", SnapshotStateKt.structuralEqualityPolicy());
            case 2:
                // Read at call time, so it reflects the device zone when invoked.
                return ZoneId.systemDefault();
            case 3:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 4:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 5:
                return new PreferenceValues(106);
            case 6:
                return SnapshotStateKt.mutableStateOf(Period2.DAY, SnapshotStateKt.structuralEqualityPolicy());
            case 7:
                // Primitive int holder starting at 0.
                return SnapshotIntStateKt.mutableIntStateOf(0);
            case 8:
                // A fresh JumpState per call, never shared between holders.
                return SnapshotStateKt.mutableStateOf(new JumpState(), SnapshotStateKt.structuralEqualityPolicy());
            case 9:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 10:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 11:
                // Starts as null; readers must handle it until a value is set.
                return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            case 12:
                return SnapshotStateKt.mutableStateOf(HistoryRange.RECENT, SnapshotStateKt.structuralEqualityPolicy());
            case 13:
                return SnapshotStateKt.mutableStateOf(Period2.WEEK, SnapshotStateKt.structuralEqualityPolicy());
            case 14:
                return SnapshotIntStateKt.mutableIntStateOf(0);
            case 15:
                return SnapshotStateKt.mutableStateOf(new JumpState(), SnapshotStateKt.structuralEqualityPolicy());
            case 16:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 17:
                return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            case 18:
                // Starts at the string "6h".
                return SnapshotStateKt.mutableStateOf("6h", SnapshotStateKt.structuralEqualityPolicy());
            case 19:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 20:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 21:
                return SnapshotStateKt.mutableStateOf(Period2.DAY, SnapshotStateKt.structuralEqualityPolicy());
            case 22:
                return SnapshotIntStateKt.mutableIntStateOf(0);
            case 23:
                return SnapshotStateKt.mutableStateOf(new JumpState(), SnapshotStateKt.structuralEqualityPolicy());
            case 24:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 25:
                return SnapshotStateKt.mutableStateOf(Period2.DAY, SnapshotStateKt.structuralEqualityPolicy());
            case 26:
                return SnapshotIntStateKt.mutableIntStateOf(0);
            case 27:
                return SnapshotStateKt.mutableStateOf(new JumpState(), SnapshotStateKt.structuralEqualityPolicy());
            case 28:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            // Any variant above 28, or negative, gives a false holder. Callers rely on the
            // numbering, so insert no cases in the middle.
            default:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
