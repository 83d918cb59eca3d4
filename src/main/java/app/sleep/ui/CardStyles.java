/*
 * Builds three composable lambdas around ButtonLabels content in its static initializer and
 * exposes the ok and cancel ones under a second pair of names.
 */
package app.sleep.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function3;

public abstract class CardStyles {
    public static final ComposableLambda saveSleepStyle;
    public static final ComposableLambda okThirdStyle;
    public static final ComposableLambda cancelThirdStyle;
    // The third ok/cancel pair is the write-permission dialog's; its callers in app.ui name them
    // primaryButtonContent and secondaryButtonContent.
    public static final ComposableLambda primaryButtonContent;
    public static final ComposableLambda secondaryButtonContent;

    static {
        Function3 buttonLabels = ButtonLabels.INSTANCE.getSaveSleep();
        saveSleepStyle = ComposableLambdaKt.composableLambdaInstance(-1263683488, false, buttonLabels);
        Function3 buttonLabels1 = ButtonLabels.INSTANCE.getOk();
        okThirdStyle = ComposableLambdaKt.composableLambdaInstance(-613531702, false, buttonLabels1);
        Function3 buttonLabels2 = ButtonLabels.INSTANCE.getCancel();
        cancelThirdStyle = ComposableLambdaKt.composableLambdaInstance(61628424, false, buttonLabels2);
        // Assigning after creation makes each alias the very same instance as its source, so
        // either name refers to one object.
        primaryButtonContent = okThirdStyle;
        secondaryButtonContent = cancelThirdStyle;
    }
}
