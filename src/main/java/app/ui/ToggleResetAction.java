/*
 * A zero-argument callback that writes one fixed value into the MutableState it captured. The
 * variant chooses between true, false, null and the strings "heart", "start" and "end". Each call
 * repeats the same write and returns Unit.INSTANCE. The raw MutableState type means nothing checks
 * that the value fits the state; a mismatch shows only where the state is read and cast.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

import app.browse.HealthScreensKt;
import app.browse.ReadingsScreenKt;
import app.diagnostics.WeightLoadState;
import app.sleep.ui.BloodPressureComposables;

import kotlin.Unit;

import java.time.format.DateTimeFormatter;
import java.util.List;

public final class ToggleResetAction implements Function0 {
    public final int variant;
    public final MutableState state;

    /**
     * The state comes first and the variant second. The variant is never checked, so numbers
     * outside 0 to 28 fall to the default and write false.
     */
    public ToggleResetAction(MutableState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        // Variants 1, 2, 3, 14, 17, 19, 20, 24, 25 and 27 write true; 10, 21 and 28 write null; 0,
        // 11 and 12 write strings; every other value writes false.
        switch (this.variant) {
            case 0:
                // Writes the string "heart", so a state given this action must hold strings.
                mutableState.setValue("heart");
                break;
            case 1:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 2:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 3:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 4:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 5:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 6:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 7:
                // Reading the static list first makes sure BloodPressureComposables is initialised
                // before the write; the list itself is not passed anywhere.
                List list = BloodPressureComposables.bodyPositions;
                mutableState.setValue(Boolean.FALSE);
                break;
            case 8:
                List list2 = BloodPressureComposables.bodyPositions;
                mutableState.setValue(Boolean.FALSE);
                break;
            case 9:
                List list3 = BloodPressureComposables.bodyPositions;
                mutableState.setValue(Boolean.FALSE);
                break;
            case 10:
                // Writing null clears the state, so its readers must accept an empty value.
                mutableState.setValue(null);
                break;
            case 11:
                // Case 11 writes "start" and case 12 writes "end"; the same state can receive
                // both.
                mutableState.setValue("start");
                break;
            case 12:
                mutableState.setValue("end");
                break;
            case 13:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 14:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 15:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 16:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 17:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 18:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 19:
                // As in case 7, the static read makes sure ReadingsScreenKt is initialised before
                // true is written.
                DateTimeFormatter dateTimeFormatter = ReadingsScreenKt.dateFormatter;
                mutableState.setValue(Boolean.TRUE);
                break;
            case 20:
                DateTimeFormatter dateTimeFormatter2 = ReadingsScreenKt.dateFormatter;
                mutableState.setValue(Boolean.TRUE);
                break;
            case 21:
                mutableState.setValue(null);
                break;
            case 22:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 23:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 24:
                // The static read of defaultStatus makes sure HealthScreensKt is initialised
                // before true is written.
                WeightLoadState diagnosticsState = HealthScreensKt.defaultStatus;
                mutableState.setValue(Boolean.TRUE);
                break;
            case 25:
                WeightLoadState diagnosticsState2 = HealthScreensKt.defaultStatus;
                mutableState.setValue(Boolean.TRUE);
                break;
            case 26:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 27:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 28:
                mutableState.setValue(null);
                break;
            // Taken by 29 and above and by negative variants.
            default:
                mutableState.setValue(Boolean.FALSE);
                break;
        }
        return unit;
    }
}
