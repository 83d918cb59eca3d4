package app.sleep.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.util.AppUtils;

public final class StringIndexLambda implements Function2 {
    public final int index;
    public final Function0 callback;
    public final String text;

    public StringIndexLambda(int i, int i2, Function0 actionHandler, String str) {
        this.text = str;
        this.index = i;
        this.callback = actionHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Flags are the constant 7 regardless of stored state. index passes straight through to
        // ClickableLabel.
        final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(7);
        AppUtils.ClickableLabel(this.text, this.index, this.callback, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
