/*
 * Builds three composable lambdas once at class load, wrapping the save-weigh-in, ok and cancel
 * label content under separate fixed keys.
 */
package app.sleep.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function3;

public abstract class ChipStyles {
    public static final ComposableLambda saveWeighInStyle;
    public static final ComposableLambda okFourthStyle;
    public static final ComposableLambda cancelFourthStyle;

    static {
        Function3 buttonLabels = ButtonLabels.INSTANCE.getSaveWeighIn();
        saveWeighInStyle = ComposableLambdaKt.composableLambdaInstance(-865986455, false, buttonLabels);
        Function3 buttonLabels1 = ButtonLabels.INSTANCE.getOk();
        okFourthStyle = ComposableLambdaKt.composableLambdaInstance(409520150, false, buttonLabels1);
        Function3 buttonLabels2 = ButtonLabels.INSTANCE.getCancel();
        cancelFourthStyle = ComposableLambdaKt.composableLambdaInstance(-1093578156, false, buttonLabels2);
    }
}
