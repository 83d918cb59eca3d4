package app.sleep.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Shared content slots for the save-sleep button and the third ok/cancel pair, created once at
 * class load.
 */
public abstract class CardStyles {
    public static final ComposableLambda saveSleepStyle;
    public static final ComposableLambda okThirdStyle;
    public static final ComposableLambda cancelThirdStyle;

    static {
        ButtonLabels buttonLabels = ButtonLabels.saveSleepButton;
        saveSleepStyle = ComposableLambdaKt.composableLambdaInstance(-1263683488, false, buttonLabels);
        ButtonLabels buttonLabels1 = ButtonLabels.okButtonThird;
        okThirdStyle = ComposableLambdaKt.composableLambdaInstance(-613531702, false, buttonLabels1);
        ButtonLabels buttonLabels2 = ButtonLabels.cancelButtonThird;
        cancelThirdStyle = ComposableLambdaKt.composableLambdaInstance(61628424, false, buttonLabels2);
    }
}
