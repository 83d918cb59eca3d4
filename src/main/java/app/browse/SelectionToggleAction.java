/*
 * Function1 tap handler that toggles a selected index. When $clickable is true, tapping the
 * selected index clears it to -1 and tapping any other index selects that one. Every $kind gives
 * the same result, and kind 1 also reads DateRangeFormats.FORMATTER.
 */
package app.browse;

import androidx.compose.runtime.MutableIntState;
import java.time.format.DateTimeFormatter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectionToggleAction implements Function1 {
  public final int $kind;
  public final boolean $clickable;
  public final MutableIntState $selectedIndex;

  public SelectionToggleAction(boolean $clickable, MutableIntState $selectedIndex, int i) {
    $kind = i;
    this.$clickable = $clickable;
    this.$selectedIndex = $selectedIndex;
  }

  @Override
  public final Object invoke(Object p1) {
    int it = (Integer)p1;
    switch ($kind) {
      case 0:
        // With a selection of 3, a tap on 3 writes -1 and a tap on 5 writes 5. When $clickable is
        // false the state is left alone. A null argument throws when it is unboxed.
        if ($clickable) $selectedIndex.setIntValue($selectedIndex.getIntValue() == it ? -1 : it);
        break;
      case 1:
        if ($clickable) {
          DateTimeFormatter formatter = DateRangeFormats.FORMATTER;
          $selectedIndex.setIntValue($selectedIndex.getIntValue() == it ? -1 : it);
        }
        break;
      case 2:
        if ($clickable) $selectedIndex.setIntValue($selectedIndex.getIntValue() == it ? -1 : it);
        break;
      case 3:
        if ($clickable) $selectedIndex.setIntValue($selectedIndex.getIntValue() == it ? -1 : it);
        break;
      case 4:
        if ($clickable) $selectedIndex.setIntValue($selectedIndex.getIntValue() == it ? -1 : it);
        break;
      default:
        if ($clickable) $selectedIndex.setIntValue($selectedIndex.getIntValue() == it ? -1 : it);
    }
    return Unit.INSTANCE;
  }
}
