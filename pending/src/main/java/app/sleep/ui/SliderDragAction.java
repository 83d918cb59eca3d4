/*
 * Click handler that moves a slider value by one delta chosen by direction, passing the edit spec,
 * the range state and the delta to ComposeUtilBase.stepSliderValue.
 */
package app.sleep.ui;

import functions.ActionHandler;
import runtime.MutableState;
import lang.Unit;
import app.diagnostics.WeightEditSpec;
import app.ui.common.ComposeUtilBase;

public final class SliderDragAction implements ActionHandler {
    /**
     * 0 steps by -1, 1 by the negated spec step, 2 by the spec step and any other value by +1;
     * with a step of 0.5, direction 1 passes -0.5.
     */
    public final int direction;
    public final WeightEditSpec state;
    public final MutableState sliderRange;

    public SliderDragAction(WeightEditSpec state, MutableState sliderRange, int direction) {
        this.direction = direction;
        this.state = state;
        this.sliderRange = sliderRange;
    }

    @Override
    public final Object invoke() {
        switch (this.direction) {
            case 0:
                ComposeUtilBase.stepSliderValue(this.state, this.sliderRange, -1.0f);
                return Unit.INSTANCE;
            case 1:
                ComposeUtilBase.stepSliderValue(this.state, this.sliderRange, -this.state.step);
                return Unit.INSTANCE;
            case 2:
                ComposeUtilBase.stepSliderValue(this.state, this.sliderRange, this.state.step);
                return Unit.INSTANCE;
            default:
                ComposeUtilBase.stepSliderValue(this.state, this.sliderRange, 1.0f);
                return Unit.INSTANCE;
        }
    }
}
