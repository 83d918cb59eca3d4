/*
 * Holds a kind, an int and a MutableState, and on each invoke updates that state once and returns
 * Unit.
 */
package app.sleep.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import java.util.List;

// Cases 0 and 1 toggle the int state between the captured value and 0; the default case stores the value.
public final class ValueSetterAction implements Function0 {
    public final int kind;
    public final int query;
    public final MutableState usualBand;

    public ValueSetterAction(int stageKind, MutableState targetDate, int i) {
        this.kind = i;
        this.query = stageKind;
        this.usualBand = targetDate;
    }

    @Override // Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.query;
        MutableState state = this.usualBand;
        switch (this.kind) {
            case 0:
                List list = BloodPressureComposables.bodyPositions;
                // Kinds 0 and 1 cast the state to MutableIntState, so they need a state created as
                // an int state; any other MutableState throws ClassCastException here.
                MutableIntState intState = (MutableIntState) state;
                // With query 3: a current value of 0 becomes 3, 3 becomes 0, and 5 becomes 3; if
                // query is 0, the result is always 0.
                intState.setIntValue(intState.getIntValue() != i ? i : 0);
                return unit;
            case 1:
                List list2 = BloodPressureComposables.bodyPositions;
                MutableIntState intState2 = (MutableIntState) state;
                intState2.setIntValue(intState2.getIntValue() != i ? i : 0);
                return unit;
            default:
                // The default kind writes a boxed Integer through setValue, without the
                // MutableIntState cast.
                state.setValue(i);
                return unit;
        }
    }
}
