/*
 * Captures the eight arguments of MonthlySummaryComponents.MonthSummaryCard and replays them on
 * each invoke with the Composer passed as the first argument, returning Unit.INSTANCE.
 */
package app.sleep.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.data.history.YearSummary;

import java.util.List;

public final class FormatLambda implements Function2 {
    public final List items;
    public final YearSummary config;
    public final String title;
    public final boolean dismissable;
    public final Function0 onConfirm;
    public final Modifier modifier;
    public final Function1 onChange;
    public final Function1 onCancel;

    /**
     * The trailing int is not kept; invoke always passes 65 through updateChangedFlags instead.
     */
    public FormatLambda(List list, YearSummary yearSummary, String str, boolean z, Function0 actionHandler, Modifier modifier, Function1 content, Function1 onDismiss, int i) {
        this.items = list;
        this.config = yearSummary;
        this.title = str;
        this.dismissable = z;
        this.onConfirm = actionHandler;
        this.modifier = modifier;
        this.onChange = content;
        this.onCancel = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The second argument is only unboxed as an Integer; null there throws
        // NullPointerException before the Composer cast.
        final Composer composer = (Composer) obj;
        final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(65);
        MonthlySummaryComponents.MonthSummaryCard(this.items, this.config, this.title, this.dismissable, this.onConfirm, this.modifier, this.onChange, this.onCancel, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
