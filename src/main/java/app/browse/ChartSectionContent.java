/*
 * Draws a BpPage's readings with its x and y axes through BloodPressureChartKt.drawChart, using
 * the given colours and chart height. A selection handler built from the expanded flag and the
 * selected-index state is cached in the composition and rebuilt only when one of them changes.
 * Item clicks go straight to the given callback. A second constructor accepts a plain Kotlin
 * one-argument function and adapts it.
 */
package app.browse;

import app.chart2.BloodPressureChartKt;
import app.reading.BpPage;
import kotlin.Unit;
import functions.ComposeLambda1;
import functions.ComposeLambda2;
import java.util.ArrayList;
import androidx.compose.runtime.Composer;
import runtime.ComposerCompanion;
import androidx.compose.runtime.IntState;
import theme.AppColors;

public final class ChartSectionContent implements ComposeLambda2 {
    public final BpPage $page;
    public final IntState $selectedIndex;
    public final int $chartHeight;
    public final ComposeLambda1 $onItemClick;
    public final AppColors $colors;
    public final boolean $expanded;

    public ChartSectionContent(BpPage bpPage, AppColors colors, int chartHeight, boolean expanded, IntState selectedIndex, ComposeLambda1 onItemClick) {
        this.$page = bpPage;
        this.$colors = colors;
        this.$chartHeight = chartHeight;
        this.$expanded = expanded;
        this.$selectedIndex = selectedIndex;
        this.$onItemClick = onItemClick;
    }

    // The bar namer as Kotlin callers pass it (a plain one-argument function).
    public ChartSectionContent(BpPage bpPage, AppColors colors, int chartHeight, boolean expanded, IntState selectedIndex, kotlin.jvm.functions.Function1<Object, Object> onItemClick) {
        // The method reference wraps the function, so each call on the wrapper forwards its
        // argument to onItemClick.invoke.
        this(bpPage, colors, chartHeight, expanded, selectedIndex, (ComposeLambda1) onItemClick::invoke);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        // When the flags' low two bits equal 2 and the composer allows skipping, the chart is not
        // drawn again.
        if ((((Number) o2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            BpPage page = this.$page;
            ArrayList readings = page.readings;
            AppColors colors = this.$colors;
            composer.startReplaceGroup(406483960);
            boolean expanded = this.$expanded;
            boolean changed = composer.changed(expanded);
            IntState selectedIndex = this.$selectedIndex;
            // The non-short-circuit OR makes both changed() calls run, so each records its value
            // for the next comparison.
            boolean invalid = changed | composer.changed(selectedIndex);
            Object handler = composer.rememberedValue();
            // EMPTY means nothing is remembered yet, so the first pass always builds a handler,
            // and later passes reuse it until expanded or selectedIndex changes.
            if (invalid || handler == ComposerCompanion.EMPTY) {
                // This builds variant 1 of SelectedIndexHandler, whereas EntryListContent builds
                // variant 4 from the same two inputs.
                handler = new SelectedIndexHandler(expanded, selectedIndex, 1);
                composer.updateRememberedValue(handler);
            }
            ComposeLambda1 onSelect = (ComposeLambda1) handler;
            // The group closes before drawChart runs, so only the handler's slot sits inside it.
            composer.endReplaceGroup();
            BloodPressureChartKt.drawChart(readings, page.xAxis, page.yAxis, colors, null, this.$chartHeight, onSelect, this.$onItemClick, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
