package app.sleep.ui;

import app.store.ComposableLambdas;
import material.Buttons;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import theme.AppColors;

// Button content: remembers the click handler while its inputs are unchanged and renders the button.
public final class ActionButtonContent implements Function2 {
    public final MutableState state;
    public final MutableState flow;
    public final Function1 updateStateAction;
    public final String labelFormatter;
    public final Function0 list;
    public final AppColors modifier;

    public ActionButtonContent(MutableState mutableState, MutableState mutableState2, Function1 composeLambda1, String str, Function0 actionHandler, AppColors networkDispatcher) {
        this.state = mutableState;
        this.flow = mutableState2;
        this.updateStateAction = composeLambda1;
        this.labelFormatter = str;
        this.list = actionHandler;
        this.modifier = networkDispatcher;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the low two bits of the second argument equal 2 and composer.getSkipping() is true, only
        // composer.skipToGroupEnd() runs and nothing is rendered.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(-1788058876);
            MutableState state = this.state;
            // The checks are joined with | rather than ||, so composer.changed runs for all five inputs
            // even after one returns true.
            boolean stateChanged = composer.changed(state);
            MutableState flow = this.flow;
            boolean statesChanged = stateChanged | composer.changed(flow);
            Function1 composeLambda1 = this.updateStateAction;
            boolean callbackChanged = statesChanged | composer.changed(composeLambda1);
            String str = this.labelFormatter;
            boolean inputsChanged = callbackChanged | composer.changed(str) | composer.changed(this.list);
            Object next = composer.rememberedValue();
            // A new ActionHandler is built and stored only if an input changed or rememberedValue() returned
            // Composer.Companion.getEmpty(); otherwise the stored one is reused.
            if (inputsChanged || next == Composer.Companion.getEmpty()) {
                app.sleep.ui.ActionHandler actionHandler = new app.sleep.ui.ActionHandler(composeLambda1, str, this.list, state, flow);
                composer.updateRememberedValue(actionHandler);
                next = actionHandler;
            }
            Function0 actionHandler2 = (Function0) next;
            composer.endReplaceGroup();
            // The AppColors reaches the button only through ComposeContentLambda with kind 1.
            Buttons.textButton(actionHandler2, null, false, null, null, null, ComposableLambdas.remember(34399610, new ComposeContentLambda(this.modifier, 1), composer), composer, 805306368, 510);
        }
        return Unit.INSTANCE;
    }
}
