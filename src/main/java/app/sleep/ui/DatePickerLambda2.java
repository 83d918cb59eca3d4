/*
 * Replays one of two blood pressure composables with the same five captured arguments when
 * invoked: mode 0 calls AddReadingSheet and any other mode calls ReadingEditor, each with its own
 * fixed changed-flags value.
 */
package app.sleep.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function6;
import kotlin.Unit;
import app.health.data.BpReading;

import java.time.LocalDate;

public final class DatePickerLambda2 implements Function2 {
    /**
     * Any value other than 0 selects ReadingEditor.
     */
    public final int mode;
    public final LocalDate date;
    /**
     * Holds the BpReading passed straight through to either composable.
     */
    public final BpReading dateFormat;
    public final Function0 onConfirm;
    public final Function6 onDismiss;
    public final Function1 onSelect;

    public DatePickerLambda2(LocalDate date, BpReading dateFormat, Function0 onConfirm, Function6 onDismiss, Function1 onSelect, int flags, int mode) {
        this.mode = mode;
        this.date = date;
        this.dateFormat = dateFormat;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        switch (this.mode) {
            case 0:
                BloodPressureComposables.AddReadingSheet(this.date, this.dateFormat, this.onConfirm, this.onDismiss, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(65));
                break;
            default:
                BloodPressureComposables.ReadingEditor(this.date, this.dateFormat, this.onConfirm, this.onDismiss, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
