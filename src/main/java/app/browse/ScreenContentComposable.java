/*
 * Function2 composable body that draws one heart chart for a HeartPage, with the layout chosen by
 * the period state. A DAY period renders OverlayRenderer.DayStatsChart from the day buckets and
 * resting value. Any other period renders DiaryChart.PeriodFullChart from the span buckets, mark
 * index and baseline. In both cases a tap goes through a remembered SelectionToggleAction, which
 * changes selectedIndex only when clickable is true.
 */
package app.browse;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import app.charts.DiaryChart;
import app.charts.OverlayRenderer;
import chart.HeartPage;
import theme.AppColors;
import calendar.pager.Period2;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentComposable implements Function2 {
  public final HeartPage page;
  public final AppColors data;
  public final int value;
  public final boolean clickable;
  public final MutableIntState selectedIndex;
  public final Function1 listener;
  public final MutableState state;

  public ScreenContentComposable(HeartPage page, AppColors data, int i, boolean z, MutableIntState selectedIndex, Function1 listener, MutableState state) {
    this.page = page;
    this.data = data;
    this.value = i;
    this.clickable = z;
    this.selectedIndex = selectedIndex;
    this.listener = listener;
    this.state = state;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    // When the low two bits of the changed flags equal 2 and the composer may skip, nothing is
    // redrawn; for example, flags 6 skip and flags 7 do not.
    if ((((Number)p2).intValue() & 3) == 2 && ((Composer)p1).getSkipping()) {
      ((Composer)p1).skipToGroupEnd();
    } else {
      if (state.getValue() == Period2.DAY) {
        ((Composer)p1).startReplaceGroup(-986796068);
        Object items = page.getDayBuckets();
        ((Composer)p1).startReplaceGroup(1353659184);
        // The non-short-circuit | runs both changed calls, so each comparison is recorded. The
        // toggle is rebuilt only when clickable or selectedIndex changed or nothing is remembered
        // yet, so the same instance is kept across other recompositions.
        boolean it$iv = ((Composer)p1).changed(clickable) | ((Composer)p1).changed(selectedIndex);
        Object onClick$iv = ((Composer)p1).rememberedValue();
        if (it$iv || onClick$iv == Composer.Companion.getEmpty()) {
          onClick$iv = new SelectionToggleAction(clickable, selectedIndex, 2);
          ((Composer)p1).updateRememberedValue(onClick$iv);
        }
        Function1 onSel = (Function1)onClick$iv;
        ((Composer)p1).endReplaceGroup();
        OverlayRenderer.DayStatsChart((List)items, page.getAxisLabels(), page.getBounds(), page.getResting(), data.getChartColor(), null, value, onSel, listener, (Composer)p1, 0);
        ((Composer)p1).endReplaceGroup();
      } else {
        ((Composer)p1).startReplaceGroup(-986027547);
        Object items = page.getSpanBuckets();
        ((Composer)p1).startReplaceGroup(1353685424);
        boolean it$iv = ((Composer)p1).changed(clickable) | ((Composer)p1).changed(selectedIndex);
        Object onClick$iv = ((Composer)p1).rememberedValue();
        if (it$iv || onClick$iv == Composer.Companion.getEmpty()) {
          onClick$iv = new SelectionToggleAction(clickable, selectedIndex, 3);
          ((Composer)p1).updateRememberedValue(onClick$iv);
        }
        Function1 onSel = (Function1)onClick$iv;
        ((Composer)p1).endReplaceGroup();
        Integer baseline = page.getSpanBaseline();
        DiaryChart.PeriodFullChart((List)items, page.getAxisLabels(), null, null, page.getMarkIndex(), data.getChartColor(), null, value, onSel, listener, baseline, (Composer)p1, 3456, 64);
        ((Composer)p1).endReplaceGroup();
      }
    }
    return Unit.INSTANCE;
  }
}
