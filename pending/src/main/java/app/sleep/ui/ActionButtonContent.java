/*
 * Holds two R.Y_2 values, a Q2.c_2, a String, a Q2.a_2 and an AppColors. On each invoke with a
 * R.p_2 and an int, it either calls L() on the composer or builds the click target for N.l1_2.f.
 * The first five fields feed an ActionHandler that is kept in the composer through G() and b0().
 * The AppColors goes to a ComposeContentLambda of kind 1, which Z.g_2.b wraps.
 */
package app.sleep.ui;

import app.ui.theme.AppColors;

// Button content: remembers the click handler while its inputs are unchanged and renders the button.
public final class ActionButtonContent implements Q2.e_2 {
    public final R.Y_2 state;
    public final R.Y_2 flow;
    public final Q2.c_2 updateStateAction;
    public final String labelFormatter;
    public final Q2.a_2 list;
    public final AppColors modifier;

    public ActionButtonContent(R.Y_2 mutableState, R.Y_2 mutableState2, Q2.c_2 composeLambda1, String str, Q2.a_2 actionHandler, AppColors networkDispatcher) {
        this.state = mutableState;
        this.flow = mutableState2;
        this.updateStateAction = composeLambda1;
        this.labelFormatter = str;
        this.list = actionHandler;
        this.modifier = networkDispatcher;
    }

    @Override // Q2.e_2
    public final Object invoke(Object obj, Object obj2) {
        R.p_2 composer = (R.p_2) obj;
        // The L() path is taken only when the low two bits of the int equal 2 and x() returns
        // true; flags 6 (low bits 2) can take it, while flags 0 or 1 never do.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            composer.R(-1788058876);
            R.Y_2 state = this.state;
            boolean stateChanged = composer.f(state);
            R.Y_2 flow = this.flow;
            boolean statesChanged = stateChanged | composer.f(flow);
            Q2.c_2 composeLambda1 = this.updateStateAction;
            boolean callbackChanged = statesChanged | composer.f(composeLambda1);
            String str = this.labelFormatter;
            boolean inputsChanged = callbackChanged | composer.f(str) | composer.f(this.list);
            Object next = composer.G();
            // A new ActionHandler replaces the stored one when any f check is true or G() returns
            // R.l_2.a; otherwise the object returned by G() is reused as the click target.
            if (inputsChanged || next == R.l_2.a) {
                app.sleep.ui.ActionHandler actionHandler = new app.sleep.ui.ActionHandler(composeLambda1, str, this.list, state, flow);
                composer.b0(actionHandler);
                next = actionHandler;
            }
            Q2.a_2 actionHandler2 = (Q2.a_2) next;
            composer.p(false);
            N.l1_2.f(actionHandler2, null, false, null, null, null, Z.g_2.b(34399610, new ComposeContentLambda(this.modifier, 1), composer), composer, 805306368, 510);
        }
        return D2.p_2.a;
    }
}
