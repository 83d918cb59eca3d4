package app.sleep.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Shared content slots for the save-weigh-in button and the fourth ok/cancel pair, created once at
 * class load.
 */
public abstract class ChipStyles {
    public static final ComposableLambda saveWeighInStyle;
    public static final ComposableLambda okFourthStyle;
    public static final ComposableLambda cancelFourthStyle;

    static {
        ButtonLabels buttonLabels = ButtonLabels.saveWeighInButton;
        saveWeighInStyle = ComposableLambdaKt.composableLambdaInstance(-865986455, false, buttonLabels);
        ButtonLabels buttonLabels1 = ButtonLabels.okButtonFourth;
        okFourthStyle = ComposableLambdaKt.composableLambdaInstance(409520150, false, buttonLabels1);
        ButtonLabels buttonLabels2 = ButtonLabels.cancelButtonFourth;
        cancelFourthStyle = ComposableLambdaKt.composableLambdaInstance(-1093578156, false, buttonLabels2);
    }
}
