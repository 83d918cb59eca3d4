/*
 * Forwards two static Java entry points to SleepChartKt. Every argument, including the Composer
 * and the changed flags, passes through unchanged, so callers that name this class reach the
 * composables defined there.
 */
package app.browse;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import chart.MarginSpec;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The heart-rate day detail composables of SleepChartKt.kt (sleepDetailScreen, timeRangeHeader)
 * under the names their recompose lambdas (ItemsSectionContent, TextFieldContent) call.
 */
public final class SleepDetailOverlayKt {

    /**
     * The private constructor keeps this holder of static forwarders from being instantiated.
     */
    private SleepDetailOverlayKt() {
    }

    /**
     * The changed bitmask must reach the target exactly as given, because Compose reads it to skip
     * recomposition.
     */
    public static void SleepStagesTimeline(List samples, Integer maxSeconds, MarginSpec nightRange, MarginSpec workoutRange, List shadedRanges, Function0 onBack, Modifier modifier, Function1 onPeriodClick, Composer composer, int changed) {
        SleepChartKt.sleepDetailScreen(samples, maxSeconds, nightRange, workoutRange, shadedRanges, onBack, modifier, onPeriodClick, composer, changed);
    }

    public static void TimeRangeHeader(String text, boolean canGoEarlier, boolean canGoLater, Function1 onStep, Composer composer, int changed) {
        SleepChartKt.timeRangeHeader(text, canGoEarlier, canGoLater, onStep, composer, changed);
    }
}
