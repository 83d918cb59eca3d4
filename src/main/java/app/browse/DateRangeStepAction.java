/*
 * Function0 that jumps the date pager to a captured target spot. It records the move in the
 * JumpState held in $jumpState, from the current period at $profile.start to $target, and then
 * switches $period to the target's period. Every $kind value performs the same two updates, and
 * kind 1 also reads DateRangeFormats.FORMATTER, which initializes that class on first access.
 */
package app.browse;

import androidx.compose.runtime.MutableState;
import calendar.pager.JumpState;
import calendar.pager.PagerSpot;
import calendar.pager.Period2;
import calendar.pager.RangeWindow;
import java.time.format.DateTimeFormatter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DateRangeStepAction implements Function0 {
  public final int $kind;
  public final RangeWindow $profile;
  public final PagerSpot $target;
  public final MutableState $period;
  public final MutableState $jumpState;

  public DateRangeStepAction(RangeWindow $profile, PagerSpot $target, MutableState $period, MutableState $jumpState, int i) {
    $kind = i;
    this.$profile = $profile;
    this.$target = $target;
    this.$period = $period;
    this.$jumpState = $jumpState;
  }

  @Override
  public final Object invoke() {
    switch ($kind) {
      case 0:
        // The origin spot reads $period before the next line overwrites it. Swapping the two steps
        // would record the target's period as the place the jump came from, so a move away from
        // DAY would be stored as starting in the new period.
        $jumpState.setValue(((JumpState) $jumpState.getValue()).pushTo(new PagerSpot((Period2) $period.getValue(), $profile.start), $target));
        $period.setValue($target.period);
        break;
      case 1: {
        DateTimeFormatter formatter = DateRangeFormats.FORMATTER;
        $jumpState.setValue(((JumpState) $jumpState.getValue()).pushTo(new PagerSpot((Period2) $period.getValue(), $profile.start), $target));
        $period.setValue($target.period);
        break;
      }
      case 2:
        $jumpState.setValue(((JumpState) $jumpState.getValue()).pushTo(new PagerSpot((Period2) $period.getValue(), $profile.start), $target));
        $period.setValue($target.period);
        break;
      case 3:
        $jumpState.setValue(((JumpState) $jumpState.getValue()).pushTo(new PagerSpot((Period2) $period.getValue(), $profile.start), $target));
        $period.setValue($target.period);
        break;
      default:
        $jumpState.setValue(((JumpState) $jumpState.getValue()).pushTo(new PagerSpot((Period2) $period.getValue(), $profile.start), $target));
        $period.setValue($target.period);
    }
    return Unit.INSTANCE;
  }
}
