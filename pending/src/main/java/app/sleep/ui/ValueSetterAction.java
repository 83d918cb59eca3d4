package app.sleep.ui;

import java.util.List;

// Cases 0 and 1 toggle the int state between the captured value and 0; the default case stores the value.
public final class ValueSetterAction implements Q2.a_2 {
    public final int kind;
    public final int query;
    public final R.Y_2 usualBand;

    /**
     * Parameters do not match field order: stageKind becomes query, and the last int picks the
     * switch branch.
     */
    public ValueSetterAction(int stageKind, R.Y_2 targetDate, int i) {
        this.kind = i;
        this.query = stageKind;
        this.usualBand = targetDate;
    }

    @Override // Q2.a_2
    public final Object invoke() {
        D2.p_2 unit = D2.p_2.a;
        int i = this.query;
        R.Y_2 state = this.usualBand;
        switch (this.kind) {
            case 0:
                List list = BloodPressureComposables.bodyPositions;
                R.c0_2 intState = (R.c0_2) state;
                // Toggle rule: with query 3, a state of 3 becomes 0 and any other value becomes 3.
                intState.i(intState.h() != i ? i : 0);
                return unit;
            case 1:
                List list2 = BloodPressureComposables.bodyPositions;
                R.c0_2 intState2 = (R.c0_2) state;
                intState2.i(intState2.h() != i ? i : 0);
                return unit;
            default:
                // Any kind other than 0 and 1 sets the value directly with no toggle, so repeated
                // calls leave it at query.
                state.setValue(i);
                return unit;
        }
    }
}
