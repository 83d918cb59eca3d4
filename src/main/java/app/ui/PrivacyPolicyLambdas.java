/*
 * Holds one composable lambda, created once when the class initialises, that forwards its row
 * scope, composer and flags to ButtonLambda.close and returns Unit.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class PrivacyPolicyLambdas {

    public static final ComposableLambda privacyPolicyComposable = ComposableLambdaKt.composableLambdaInstance(297089131, false, (Function3<RowScope, Composer, Integer, Unit>) (scope, c, changed) -> { ButtonLambda.close.invoke(scope, c, changed); return Unit.INSTANCE; });
}
