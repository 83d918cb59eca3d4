package app.browse;

import app.ui.modifier.Modifier;
import base.Unit;
import chart.MarginSpec;
import functions.ActionHandler;
import functions.ComposeLambda1;
import functions.ComposeLambda2;
import java.util.List;
import runtime.Composer;
import runtime.Updater;

/**
 * Re-invokes SleepStagesTimeline with the captured arguments.
 */
public final class ItemsSectionContent implements ComposeLambda2 {
    public final ComposeLambda1 $onSelect;
    public final List $items;
    /**
     * Held as Object but only ever set from the List constructor parameter, so the cast back to
     * List holds.
     */
    public final Object $segments;
    public final MarginSpec $startSpec;
    public final Integer $markIndex;
    public final MarginSpec $endSpec;
    public final Modifier $modifier;
    public final int $$changed;
    public final ActionHandler $onAction;

    public ItemsSectionContent(List items, Integer markIndex, MarginSpec startSpec, MarginSpec endSpec, List segments, ActionHandler onAction, Modifier modifier, ComposeLambda1 onSelect, int i5) {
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
        // The lowest bit of the caller's changed flags is forced on before they are passed on.
        int i = Updater.updateChangedFlags(this.$$changed | 1);
        SleepDetailOverlayKt.SleepStagesTimeline(this.$items, this.$markIndex, this.$startSpec, this.$endSpec, (List) this.$segments, this.$onAction, this.$modifier, this.$onSelect, composer, i);
        return Unit.INSTANCE;
    }
}
