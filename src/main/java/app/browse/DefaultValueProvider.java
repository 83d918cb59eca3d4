/*
 * Each invoke builds a fresh object, so callers that remember the result get one instance per
 * slot. Most variants return a snapshot state with structural equality, so assigning a value equal
 * to the current one is not a change. Variant 3 returns an int state starting at 0. Variant 12
 * returns a plain DisplayUnits, and any other unlisted variant returns the shared
 * DefaultAppColors.DEFAULT.
 */
package app.browse;

import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import app.trends.TrendPeriod;
import calendar.pager.JumpState;
import calendar.pager.Period2;
import kotlin.jvm.functions.Function0;
import units.DisplayUnits;
import app.settings.UnitSystem;
import theme.DefaultAppColors;

// Supplies initial values for remembered state; the variant picks which one.
public final class DefaultValueProvider implements Function0 {
    public final int variant;

    public DefaultValueProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Variants 0, 10 and 11 start as null, and variants 5, 6, 8 and 9 start as false.
                return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            case 1:
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            case 2:
                // The period state starts at NIGHT.
                return SnapshotStateKt.mutableStateOf(Period2.NIGHT, SnapshotStateKt.structuralEqualityPolicy());
            case 3:
                // An int state holds the primitive, so reads and writes avoid boxing.
                return SnapshotIntStateKt.mutableIntStateOf(0);
            case 4:
                // Each call allocates a new JumpState, so no two remembered states share one.
                return SnapshotStateKt.mutableStateOf(new JumpState(), SnapshotStateKt.structuralEqualityPolicy());
            case 5:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 6:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 7:
                return SnapshotStateKt.mutableStateOf(TrendPeriod.WEEK, SnapshotStateKt.structuralEqualityPolicy());
            case 8:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 9:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 10:
                return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            case 11:
                return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            case 12:
                {
                    UnitSystem system = UnitSystem.METRIC;
                    // One UnitSystem value fills all three slots, so every unit starts as METRIC;
                    // this variant returns the value itself, not a state holder.
                    return new DisplayUnits(system, system, system);
                }
            default:
                // Unlike the other variants, this one returns a shared constant rather than a new
                // object.
                return DefaultAppColors.DEFAULT;
        }
    }
}
