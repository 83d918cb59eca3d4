/*
 * Steps an integer held in a MutableState by the StepperConfig step and clamps it to that config's
 * bounds. Kind 0 decrements with a floor at min, and any other kind increments with a ceiling at
 * max. The state must hold a Number, or the cast fails.
 */
package app.sleep.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.diagnostics.StepperConfig;

public final class StepperLambda implements Function0 {
    public final int kind;
    public final StepperConfig state;
    public final MutableState value;

    public StepperLambda(StepperConfig stepperConfig, MutableState mutableState, int i) {
        this.kind = i;
        this.state = stepperConfig;
        this.value = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MutableState mutableState = this.value;
                int intValue = ((Number) mutableState.getValue()).intValue();
                StepperConfig stepperConfig = this.state;
                // With value 3, step 5 and min 0, 3 − 5 = −2 is below min, so 0 is stored.
                int i = intValue - stepperConfig.step;
                mutableState.setValue(i < stepperConfig.min ? Integer.valueOf(stepperConfig.min) : Integer.valueOf(i));
                return Unit.INSTANCE;
            default:
                MutableState mutableState2 = this.value;
                int intValue2 = ((Number) mutableState2.getValue()).intValue();
                StepperConfig stepperConfig2 = this.state;
                // With value 8, step 5 and max 10, 13 exceeds max, so 10 is stored.
                int i2 = intValue2 + stepperConfig2.step;
                mutableState2.setValue(i2 > stepperConfig2.max ? Integer.valueOf(stepperConfig2.max) : Integer.valueOf(i2));
                return Unit.INSTANCE;
        }
    }
}
