/*
 * Holds three composable lambdas, each created once at class initialisation under its own fixed
 * key and shared by every caller.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class SettingsLambdas {

    /**
     * Draws ButtonLambda.grant, forwarding the row scope, composer and flags unchanged.
     */
    public static final ComposableLambda licensesComposable = ComposableLambdaKt.composableLambdaInstance(746729461, false, (Function3<RowScope, Composer, Integer, Unit>) (scope, c, changed) -> { ButtonLambda.grant.invoke(scope, c, changed); return Unit.INSTANCE; });

    /**
     * Draws ButtonLambda.notNow; AppScreenContent variant 1 uses it as its button label.
     */
    public static final ComposableLambda dataDeletionComposable = ComposableLambdaKt.composableLambdaInstance(1037074099, false, (Function3<RowScope, Composer, Integer, Unit>) (scope, c, changed) -> { ButtonLambda.notNow.invoke(scope, c, changed); return Unit.INSTANCE; });

    /**
     * Wraps the AllowSavingDialog singleton directly, so it draws the "Allow saving" text.
     */
    public static final ComposableLambda allowSavingComposable = ComposableLambdaKt.composableLambdaInstance(1435305742, false, AllowSavingDialog.INSTANCE);
}
