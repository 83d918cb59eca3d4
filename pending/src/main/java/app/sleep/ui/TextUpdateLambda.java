package app.sleep.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.sleep.SleepUtils;
import theme.AppColors;

/**
 * Wraps one SelectableItem call whose arguments are all bound at construction.
 */
public final class TextUpdateLambda implements Function2 {
    public final String text;
    public final AppColors style;
    public final Function0 callback;
    public final int size;
    public final int weight;
    public final long duration;

    public TextUpdateLambda(String str, int i, int i2, long j, AppColors appColors, Function0 actionHandler, int i3) {
        this.text = str;
        this.size = i;
        this.weight = i2;
        this.duration = j;
        this.style = appColors;
        this.callback = actionHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Flags are the fixed value 1. Size, weight and duration pass to SelectableItem in that
        // order.
        final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        SleepUtils.SelectableItem(this.text, this.size, this.weight, this.duration, this.style, this.callback, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
