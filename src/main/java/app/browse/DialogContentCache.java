/*
 * Three composable lambdas built once when the class loads: two wrap blocks from SectionTexts and
 * one wraps the shared DeleteWeighInDialog instance. Each has its own fixed group key and tracking
 * turned off.
 */
package app.browse;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DialogContentCache {

    public static final ComposableLambda deleteButton =
            ComposableLambdaKt.composableLambdaInstance(1587372644, false, SectionTexts.delete);
    public static final ComposableLambda cancelButton =
            ComposableLambdaKt.composableLambdaInstance(732833186, false, SectionTexts.cancel);
    public static final ComposableLambda deleteWeighIn =
            ComposableLambdaKt.composableLambdaInstance(432075069, false, DeleteWeighInDialog.INSTANCE);
}
