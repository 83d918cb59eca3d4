package app.ui;

import R.S_2;
import R.Y_2;

import androidx.compose.foundation.layout.FillElement;

import app.browse.HealthScreensKt;
import app.health.ui.HealthScreens;
import app.sync.DashboardUiState;
import app.sync.HealthViewModel;

/**
 * Draws either the empty-data prompt or the full health screen, chosen by expanded; the other
 * inputs are passed through to those screens.
 */
public final class LayoutContent implements Q2.e_2 {
    public final boolean expanded;
    public final HealthViewModel state;
    public final Y_2 first;
    public final Y_2 second;
    public final Q2.c_2 onChange;
    public final Y_2 items;
    public final Y_2 spacing;

    public LayoutContent(boolean expanded, HealthViewModel state, Y_2 first, Y_2 second, Q2.c_2 onChange, Y_2 items, Y_2 spacing) {
        this.expanded = expanded;
        this.state = state;
        this.first = first;
        this.second = second;
        this.onChange = onChange;
        this.items = items;
        this.spacing = spacing;
    }

    @Override
    public final Object invoke(Object value, Object changedFlags) {
        R.p_2 composer = (R.p_2) value;
        // When bits 0-1 of changedFlags equal 2 and composer.x() holds, the short path runs;
        // otherwise the body below runs.
        if ((((Number) changedFlags).intValue() & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            S_2 empty = R.l_2.a;
            if (this.expanded) {
                composer.R(398208084);
                composer.R(12846585);
                HealthViewModel viewModel = this.state;
                boolean changed = composer.h(viewModel);
                Object next = composer.G();
                // A new ViewModelAction is built only when the view model changed or G() returned
                // the empty marker; otherwise the earlier one is reused.
                if (changed || next == empty) {
                    next = new ViewModelAction(viewModel, 3);
                    composer.b0(next);
                }
                Q2.a_2 actionHandler = (Q2.a_2) next;
                composer.p(false);
                HealthScreens.EmptyDataPrompt(actionHandler, androidx.compose.foundation.layout.c_2.c, composer, 48);
                composer.p(false);
            } else {
                composer.R(398325109);
                DashboardUiState uiState = (DashboardUiState) items.getValue();
                FillElement fillModifier = androidx.compose.foundation.layout.c_2.c;
                float density = ((X0.e_2) spacing.getValue()).d;
                composer.R(12853640);
                Y_2 firstState = this.first;
                boolean firstChanged = composer.f(firstState);
                Y_2 secondState = this.second;
                // The non-short-circuit | makes both f calls run even when the first already
                // reports a change.
                boolean changed = firstChanged | composer.f(secondState);
                Object next = composer.G();
                // The callback is rebuilt only when either state object changed or nothing was
                // stored yet.
                if (changed || next == empty) {
                    next = new SwitchedCallback(firstState, secondState, 1);
                    composer.b0(next);
                }
                Q2.c_2 callback = (Q2.c_2) next;
                composer.p(false);
                Q2.c_2 handler = this.onChange;
                HealthScreensKt.HealthScreen(this.state, uiState, fillModifier, density, callback, handler, composer, 384);
                composer.p(false);
            }
        }
        return D2.p_2.a;
    }
}
