/*
 * Restart block for SleepDetailOverlayKt.SleepStagesTimeline. It stores the items, optional mark
 * index, start and end margin specs, segments, action and select callbacks, modifier and the
 * caller's flags, then passes them back in SleepStagesTimeline's order when invoked.
 */
package app.browse;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import chart.MarginSpec;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;
import androidx.compose.runtime.Composer;

public final class ItemsSectionContent implements Function2 {
    public final Function1 $onSelect;
    public final List $items;
    /**
     * Segments are held as Object although the constructor takes a List, and invoke casts the
     * field back to List before the call.
     */
    public final Object $segments;
    public final MarginSpec $startSpec;
    /**
     * markIndex is a boxed Integer, so it may be null and is forwarded as is.
     */
    public final Integer $markIndex;
    public final MarginSpec $endSpec;
    public final Modifier $modifier;
    public final int $$changed;
    public final Function0 $onAction;

    public ItemsSectionContent(List items, Integer markIndex, MarginSpec startSpec, MarginSpec endSpec, List segments, Function0 onAction, Modifier modifier, Function1 onSelect, int i5) {
        this.$items = items;
        this.$markIndex = markIndex;
        this.$startSpec = startSpec;
        this.$endSpec = endSpec;
        this.$segments = segments;
        this.$onAction = onAction;
        this.$modifier = modifier;
        this.$onSelect = onSelect;
        this.$$changed = i5;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        // The force bit is set on the saved flags, so the timeline recomposes even when its
        // arguments are equal.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        SleepDetailOverlayKt.SleepStagesTimeline(this.$items, this.$markIndex, this.$startSpec, this.$endSpec, (List) this.$segments, this.$onAction, this.$modifier, this.$onSelect, composer, i);
        return Unit.INSTANCE;
    }
}
