/*
 * Holds six shared composable lambdas, each wrapping one SectionTexts block, created once when the
 * class is first loaded and reused by every caller. Each has its own fixed group key, and the
 * false argument turns off the lambda's tracking.
 */
package app.browse;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposeContentCache {

    public static final ComposableLambda healthConnectHeader = ComposableLambdaKt.composableLambdaInstance(-966454107, false, SectionTexts.healthConnect);
    public static final ComposableLambda unitsHeader = ComposableLambdaKt.composableLambdaInstance(1405262759, false, SectionTexts.units);
    public static final ComposableLambda preferencesHeader = ComposableLambdaKt.composableLambdaInstance(-517987671, false, SectionTexts.preferences);
    public static final ComposableLambda goalsHeader = ComposableLambdaKt.composableLambdaInstance(1853729195, false, SectionTexts.goals);
    public static final ComposableLambda dataHeader = ComposableLambdaKt.composableLambdaInstance(-69521235, false, SectionTexts.data);
    public static final ComposableLambda aboutHeader = ComposableLambdaKt.composableLambdaInstance(30602344, false, SectionTexts.about);
}
