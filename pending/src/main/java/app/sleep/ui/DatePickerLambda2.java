package app.sleep.ui;

import functions.ActionHandler;
import functions.ComposeLambda1;
import functions.DismissHandler;
import functions.ComposeLambda2;
import runtime.Composer;
import runtime.Updater;
import lang.Unit;
import app.health.data.BpReading;

import java.time.LocalDate;

/**
 * Composable callback for a reading dialog or editor. Mode 0 selects ReadingDialog and any other
 * value selects ReadingEditor. Both receive the same captured date, reading and handlers.
 */
public final class DatePickerLambda2 implements ComposeLambda2 {
    public final int mode;
    public final LocalDate date;
    public final BpReading dateFormat;
    public final ActionHandler onConfirm;
    public final DismissHandler onDismiss;
    public final ComposeLambda1 onSelect;

    public DatePickerLambda2(LocalDate date, BpReading dateFormat, ActionHandler onConfirm, DismissHandler onDismiss, ComposeLambda1 onSelect, int flags, int mode) {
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
                // The two branches pass different values to updateChangedFlags (65 and 1), so each
                // value stays with its own call.
                BloodPressureComposables.ReadingDialog(this.date, this.dateFormat, this.onConfirm, this.onDismiss, this.onSelect, composer, Updater.updateChangedFlags(65));
                break;
            default:
                BloodPressureComposables.ReadingEditor(this.date, this.dateFormat, this.onConfirm, this.onDismiss, this.onSelect, composer, Updater.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
