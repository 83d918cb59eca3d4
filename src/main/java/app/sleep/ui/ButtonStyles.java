/*
 * Creates four shared composable lambdas once, when the class is first loaded, each wrapping
 * ButtonLabels content under its own fixed key so callers can reuse the same instances.
 */
package app.sleep.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function3;

public abstract class ButtonStyles {
    public static final ComposableLambda okStyle;
    public static final ComposableLambda cancelStyle;
    public static final ComposableLambda okSecondaryStyle;
    public static final ComposableLambda cancelSecondaryStyle;

    static {
        // okStyle and okSecondaryStyle wrap the same ok content, as do the two cancel entries;
        // only their keys differ.
        Function3 buttonLabels = ButtonLabels.INSTANCE.getOk();
        okStyle = ComposableLambdaKt.composableLambdaInstance(1496028975, false, buttonLabels);
        Function3 buttonLabels1 = ButtonLabels.INSTANCE.getCancel();
        cancelStyle = ComposableLambdaKt.composableLambdaInstance(2023423025, false, buttonLabels1);
        Function3 buttonLabels2 = ButtonLabels.INSTANCE.getOk();
        okSecondaryStyle = ComposableLambdaKt.composableLambdaInstance(-1753470212, false, buttonLabels2);
        Function3 buttonLabels3 = ButtonLabels.INSTANCE.getCancel();
        cancelSecondaryStyle = ComposableLambdaKt.composableLambdaInstance(1851665594, false, buttonLabels3);
    }
}
