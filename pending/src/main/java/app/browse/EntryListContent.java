/*
 * Draws a RangePage as a bar chart through BarChartContent.drawBarChart, using the page's bars,
 * labels, tooltips and average. It adds a per-day goal label for every period except DAY. A
 * selection callback built from the expanded flag and the selected-index state is remembered in
 * the composition, so the chart gets the same handler until one of those inputs changes. Item
 * clicks go straight to the supplied handler.
 */
package app.browse;

import app.calendar.BarChartContent;
import app.health.ui.HealthComposables;
import base.Unit;
import calendar.pager.Period2;
import calendar.pager.RangePage;
import functions.ComposeLambda1;
import functions.ComposeLambda2;
import java.util.List;
import runtime.Composer;
import runtime.ComposerCompanion;
import runtime.IntState;
import runtime.MutableState;
import settings.DisplayUnits;
import text.StringFunctions;

public final class EntryListContent implements ComposeLambda2 {
    public final RangePage $page;
    public final IntState $selectedIndex;
    public final int $goalAmount;
    public final DisplayUnits $unit;
    public final ComposeLambda1 $onItemClick;
    public final int $chartHeight;
    public final long $maxValue;
    public final MutableState $period$delegate;
    public final boolean $expanded;

    /**
     * periodState must hold a Period2, because invoke casts its value when it decides whether to
     * build the goal label.
     */
    public EntryListContent(RangePage rangePage, int goalAmount, DisplayUnits unit, long maxValue, int chartHeight, boolean expanded, IntState selectedIndex, ComposeLambda1 onItemClick, MutableState periodState) {
        this.$page = rangePage;
        this.$goalAmount = goalAmount;
        this.$unit = unit;
        this.$maxValue = maxValue;
        this.$chartHeight = chartHeight;
        this.$expanded = expanded;
        this.$selectedIndex = selectedIndex;
        this.$onItemClick = onItemClick;
        this.$period$delegate = periodState;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        // When the low two bits of the flags equal 2 and the composer says it may skip, the
        // earlier output is kept and nothing is drawn again.
        if ((((Number) o2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            RangePage page = this.$page;
            Object bars = page.bars;
            // The daily view has no "per day" goal label.
            String goal = (Period2) this.$period$delegate.getValue() == Period2.DAY
                    ? null
                    : StringFunctions.concat("goal ", HealthComposables.formatVolumeWithUnit(this.$goalAmount, this.$unit), " a day");
            // The remembered handler sits in its own replaceable group, which keeps its slot at a
            // fixed place in the composition.
            composer.startReplaceGroup(229685280);
            boolean expanded = this.$expanded;
            boolean changed = composer.changed(expanded);
            IntState selectedIndex = this.$selectedIndex;
            // The non-short-circuit OR makes both changed() calls run, so each one records its
            // current value for the next pass.
            boolean invalid = changed | composer.changed(selectedIndex);
            Object handler = composer.rememberedValue();
            // EMPTY marks a slot with nothing remembered yet, so the first composition always
            // builds a handler. For example, flipping expanded from false to true makes changed()
            // report true and a new handler is stored; with both inputs unchanged, the old one is
            // reused.
            if (invalid || handler == ComposerCompanion.EMPTY) {
                handler = new SelectedIndexHandler(expanded, selectedIndex, 4);
                composer.updateRememberedValue(handler);
            }
            ComposeLambda1 onSelect = (ComposeLambda1) handler;
            composer.end(false);
            ComposeLambda1 onItemClick = this.$onItemClick;
            // bars is cast to List from the page field. maxValue and chartHeight pass through
            // unchanged, and onSelect is the remembered handler, not a new one.
            BarChartContent.drawBarChart((List) bars, page.labels, page.tooltips, goal, page.average, this.$maxValue, null, this.$chartHeight, onSelect, onItemClick, null, composer, 0, 1088);
        }
        return Unit.INSTANCE;
    }
}
