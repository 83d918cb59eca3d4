/*
 * Compose content lambda that, given a Composer, shows either an empty-data prompt or the main
 * health screen, chosen by expanded. The expanded branch remembers a ViewModelAction built from
 * the view model and passes it to HealthScreens.EmptyDataPrompt. The other branch reads the
 * current DashboardUiState and spacing and remembers a SwitchedCallback over the two mutable
 * states. It then calls HealthScreensKt.HealthScreen with those values and onChange. Each
 * remembered object is rebuilt only when its inputs change, and each branch sits in its own
 * replace group.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import app.browse.HealthScreensKt;
import app.health.ui.HealthScreens;
import app.sync.DashboardUiState;
import app.sync.HealthViewModel;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LayoutContent implements Function2 {
    /**
     * true selects the empty-data prompt branch and false the full screen branch.
     */
    public final boolean expanded;
    public final HealthViewModel state;
    public final MutableState first;
    public final MutableState second;
    public final Function1 onChange;
    public final State items;
    /**
     * Holds a Dp whose raw float is passed to HealthScreen.
     */
    public final MutableState spacing;

    public LayoutContent(boolean expanded, HealthViewModel state, MutableState first, MutableState second, Function1 onChange, State items, MutableState spacing) {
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
        Composer composer = (Composer) value;
        // When bits 0-1 of changedFlags equal 2 and composer.getSkipping() holds, the short path
        // runs; otherwise the body below runs.
        if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Fetched once so either branch can compare rememberedValue() against the empty
            // marker, which a slot returns before anything has been remembered there.
            Object empty = Composer.Companion.getEmpty();
            if (this.expanded) {
                // The two branches use different group keys, so their remembered slots are not
                // matched against each other when expanded flips.
                composer.startReplaceGroup(398208084);
                composer.startReplaceGroup(12846585);
                HealthViewModel viewModel = this.state;
                boolean changed = composer.changedInstance(viewModel);
                Object next = composer.rememberedValue();
                // A new ViewModelAction is built only when the view model changed or rememberedValue()
                // returned the empty marker; otherwise the earlier one is reused.
                if (changed || next == empty) {
                    next = new ViewModelAction(viewModel, 3);
                    composer.updateRememberedValue(next);
                }
                Function0 actionHandler = (Function0) next;
                composer.endReplaceGroup();
                HealthScreens.EmptyDataPrompt(actionHandler, SizeKt.fillMaxSize(Modifier.Companion, 1f), composer, 48);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(398325109);
                // Reading the State's value during composition makes this content recompose when a
                // new DashboardUiState is published.
                DashboardUiState uiState = (DashboardUiState) items.getValue();
                Modifier fillModifier = SizeKt.fillMaxSize(Modifier.Companion, 1f);
                float density = ((Dp) spacing.getValue()).getValue();
                composer.startReplaceGroup(12853640);
                MutableState firstState = this.first;
                boolean firstChanged = composer.changed(firstState);
                MutableState secondState = this.second;
                // The non-short-circuit | makes both changed calls run even when the first already
                // reports a change.
                boolean changed = firstChanged | composer.changed(secondState);
                Object next = composer.rememberedValue();
                if (changed || next == empty) {
                    // The callback captures both MutableState objects, which is why both are
                    // checked as keys for rebuilding it.
                    next = new SwitchedCallback(firstState, secondState, 1);
                    composer.updateRememberedValue(next);
                }
                Function1 callback = (Function1) next;
                composer.endReplaceGroup();
                Function1 handler = this.onChange;
                HealthScreensKt.HealthScreen(this.state, uiState, fillModifier, density, callback, handler, composer, 384);
                composer.endReplaceGroup();
            }
        }
        return Unit.INSTANCE;
    }
}
