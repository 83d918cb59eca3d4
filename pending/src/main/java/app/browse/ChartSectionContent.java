package app.browse;

import app.chart2.BloodPressureChartKt;
import app.reading.BpPage;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.ArrayList;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import theme.AppColors;

/**
 * Chart body for one blood pressure page, drawn with the theme grid and label colors.
 */
public final class ChartSectionContent implements Function2 {
    public final BpPage $page;
    public final MutableIntState $selectedIndex;
    public final int $chartHeight;
    public final Function1 $onItemClick;
    public final AppColors $colors;
    public final boolean $expanded;

    public ChartSectionContent(BpPage bpPage, AppColors colors, int chartHeight, boolean expanded, MutableIntState selectedIndex, Function1 onItemClick) {
        this.$page = bpPage;
        this.$colors = colors;
        this.$chartHeight = chartHeight;
        this.$expanded = expanded;
        this.$selectedIndex = selectedIndex;
        this.$onItemClick = onItemClick;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        // Skips the whole chart when the low two flag bits equal 2 and the composer may skip.
        if ((((Number) o2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            BpPage page = this.$page;
            ArrayList readings = page.readings;
            AppColors colors = this.$colors;
            composer.startReplaceGroup(406483960);
            boolean expanded = this.$expanded;
            boolean changed = composer.changed(expanded);
            MutableIntState selectedIndex = this.$selectedIndex;
            // The | keeps both changed checks running every pass. The handler is rebuilt when
            // expanded or the selected index changes.
            boolean invalid = changed | composer.changed(selectedIndex);
            Object handler = composer.rememberedValue();
            if (invalid || handler == Composer.Companion.getEmpty()) {
                handler = new SelectionToggleAction(expanded, selectedIndex, 1);
                composer.updateRememberedValue(handler);
            }
            Function1 onSelect = (Function1) handler;
            composer.endReplaceGroup();
            BloodPressureChartKt.drawChart(readings, page.xAxis, page.yAxis, colors.gridColor, colors.labelColor, null, this.$chartHeight, onSelect, this.$onItemClick, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
