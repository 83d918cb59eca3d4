/*
 * Produces initial values on demand. Each instance keeps a variant number, and invoke builds the
 * value for that number, mostly by calling ComposeRuntime for a state holder seeded with a string,
 * boolean, enum, int, null or JumpState. Nothing is cached, so each invoke makes a fresh call
 * rather than returning an earlier result. Variant 2 alone returns a ZoneId instead of a state.
 */
package app.ui;

import functions.ActionHandler;
import runtime.ComposeRuntime;
import runtime.StatePolicies;

import app.reading.HistoryRange;

import calendar.pager.JumpState;
import calendar.pager.Period2;

import ui.density.PreferenceValues;

import java.time.ZoneId;

public final class PreferenceDefaults implements ActionHandler {
    public final int variant;

    /**
     * No range check is made. Any number outside 0 to 28, including negatives, falls to the
     * default branch and yields a false boolean state.
     */
    public PreferenceDefaults(int variant) {
        this.variant = variant;
    }

    @Override // functions.ActionHandler
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ComposeRuntime.mutableStateOf("home", StatePolicies.DEFAULT);
            case 1:
                return ComposeRuntime.mutableStateOf("home", StatePolicies.DEFAULT);
            case 2:
                // The zone is read at each call, so it reflects the device setting at that moment,
                // not when the instance was created.
                return ZoneId.systemDefault();
            case 3:
                return ComposeRuntime.mutableStateOf(Boolean.FALSE, StatePolicies.DEFAULT);
            case 4:
                return ComposeRuntime.mutableStateOf(Boolean.FALSE, StatePolicies.DEFAULT);
            case 5:
                return new PreferenceValues(106);
            case 6:
                // Cases 6 to 9, 13 to 16, 21 to 24 and 25 to 28 repeat one pattern: a Period2
                // state (WEEK only for 13), an int state at 0, a state around a new JumpState,
                // then a false flag.
                return ComposeRuntime.mutableStateOf(Period2.DAY, StatePolicies.DEFAULT);
            case 7:
                return ComposeRuntime.mutableIntStateOf(0);
            case 8:
                // A new JumpState is built on every call, so two results never share the same
                // JumpState object.
                return ComposeRuntime.mutableStateOf(new JumpState(), StatePolicies.DEFAULT);
            case 9:
                return ComposeRuntime.mutableStateOf(Boolean.FALSE, StatePolicies.DEFAULT);
            case 10:
                return ComposeRuntime.mutableStateOf(Boolean.FALSE, StatePolicies.DEFAULT);
            case 11:
                // The state starts as null, so code reading it must handle an empty value until
                // something is set; case 17 behaves the same.
                return ComposeRuntime.mutableStateOf(null, StatePolicies.DEFAULT);
            case 12:
                return ComposeRuntime.mutableStateOf(HistoryRange.RECENT, StatePolicies.DEFAULT);
            case 13:
                return ComposeRuntime.mutableStateOf(Period2.WEEK, StatePolicies.DEFAULT);
            case 14:
                return ComposeRuntime.mutableIntStateOf(0);
            case 15:
                return ComposeRuntime.mutableStateOf(new JumpState(), StatePolicies.DEFAULT);
            case 16:
                return ComposeRuntime.mutableStateOf(Boolean.FALSE, StatePolicies.DEFAULT);
            case 17:
                return ComposeRuntime.mutableStateOf(null, StatePolicies.DEFAULT);
            case 18:
                // Seeded with the plain string "6h" rather than an enum constant.
                return ComposeRuntime.mutableStateOf("6h", StatePolicies.DEFAULT);
            case 19:
                return ComposeRuntime.mutableStateOf(Boolean.FALSE, StatePolicies.DEFAULT);
            case 20:
                return ComposeRuntime.mutableStateOf(Boolean.FALSE, StatePolicies.DEFAULT);
            case 21:
                return ComposeRuntime.mutableStateOf(Period2.DAY, StatePolicies.DEFAULT);
            case 22:
                return ComposeRuntime.mutableIntStateOf(0);
            case 23:
                return ComposeRuntime.mutableStateOf(new JumpState(), StatePolicies.DEFAULT);
            case 24:
                return ComposeRuntime.mutableStateOf(Boolean.FALSE, StatePolicies.DEFAULT);
            case 25:
                return ComposeRuntime.mutableStateOf(Period2.DAY, StatePolicies.DEFAULT);
            case 26:
                return ComposeRuntime.mutableIntStateOf(0);
            case 27:
                return ComposeRuntime.mutableStateOf(new JumpState(), StatePolicies.DEFAULT);
            case 28:
                return ComposeRuntime.mutableStateOf(Boolean.FALSE, StatePolicies.DEFAULT);
            default:
                return ComposeRuntime.mutableStateOf(Boolean.FALSE, StatePolicies.DEFAULT);
        }
    }
}
