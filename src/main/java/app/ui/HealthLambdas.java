/*
 * Holds one composable lambda, created once at class initialisation under a fixed key, that
 * forwards its row scope, composer and flags to ButtonLambda.dismiss.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class HealthLambdas {

    public static final ComposableLambda healthComposable = ComposableLambdaKt.composableLambdaInstance(1348159119, false, (Function3<RowScope, Composer, Integer, Unit>) (scope, c, changed) -> { ButtonLambda.dismiss.invoke(scope, c, changed); return Unit.INSTANCE; });
}
