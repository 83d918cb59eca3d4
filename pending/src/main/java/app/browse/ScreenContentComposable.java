package app.browse;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import app.charts.DiaryChart;
import app.charts.OverlayRenderer;
import chart.HeartPage;
import app.ui.theme.AppColors;
import calendar.pager.Period;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable body for the heart page. It draws the day chart when the period is DAY and the span
 * chart for any other period.
 */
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
    // When the low two bits of the changed value equal 2 and the composer allows skipping, nothing
    // is drawn.
    if ((((Number)p2).intValue() & 3) == 2 && ((R.p_2)p1).x()) {
      ((R.p_2)p1).L();
    } else {
      // The period state is read here, so a period change recomposes this body and switches the
      // chart.
      if (state.getValue() == Period.DAY) {
        ((R.p_2)p1).R(-986796068);
        Object items = page.dayBuckets;
        ((R.p_2)p1).R(1353659184);
        // The cached tap handler is rebuilt only when the clickable flag or the selected index
        // holder changed, or when nothing is cached yet.
        boolean it$iv = ((R.p_2)p1).g(clickable) | ((R.p_2)p1).f(selectedIndex);
        Object onClick$iv = ((R.p_2)p1).G();
        if (it$iv || onClick$iv == R.l_2.a) {
          // The day chart uses kind 2 and the span chart kind 3, and both toggle the selection the
          // same way.
          onClick$iv = new SelectionToggleAction(clickable, selectedIndex, 2);
          ((R.p_2)p1).b0(onClick$iv);
        }
        Function1 onSel = (Function1)onClick$iv;
        ((R.p_2)p1).p(false);
        OverlayRenderer.DayStatsChart((List)items, page.axisLabels, page.bounds, page.resting, data.chartColor, null, value, onSel, listener, (R.p_2)p1, 0);
        ((R.p_2)p1).p(false);
      } else {
        ((R.p_2)p1).R(-986027547);
        Object items = page.spanBuckets;
        ((R.p_2)p1).R(1353685424);
        boolean it$iv = ((R.p_2)p1).g(clickable) | ((R.p_2)p1).f(selectedIndex);
        Object onClick$iv = ((R.p_2)p1).G();
        if (it$iv || onClick$iv == R.l_2.a) {
          onClick$iv = new SelectionToggleAction(clickable, selectedIndex, 3);
          ((R.p_2)p1).b0(onClick$iv);
        }
        Function1 onSel = (Function1)onClick$iv;
        ((R.p_2)p1).p(false);
        Integer baseline = page.spanBaseline;
        // The span chart also receives the mark index and the baseline, which the day chart does
        // not take.
        DiaryChart.PeriodFullChart((List)items, page.axisLabels, null, null, page.markIndex, data.chartColor, null, value, onSel, listener, baseline, (R.p_2)p1, 3456, 64);
        ((R.p_2)p1).p(false);
      }
    }
    return Unit.INSTANCE;
  }
}
