/*
 * Function0 that jumps the date pager to today without changing the period. It pushes onto the
 * JumpState in $jumpState a move from $profile.start to $today, and both spots are built with the
 * period currently in $period. Every $kind value does the same push, and kind 1 also reads
 * DateRangeFormats.FORMATTER.
 */
package app.browse;

import androidx.compose.runtime.MutableState;
import calendar.pager.JumpState;
import calendar.pager.PagerSpot;
import calendar.pager.Period2;
import calendar.pager.RangeWindow;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DateRangeUpdateAction implements Function0 {
  public final int $kind;
  public final RangeWindow $profile;
  public final LocalDate $today;
  public final MutableState $jumpState;
  public final MutableState $period;

  public DateRangeUpdateAction(RangeWindow $profile, LocalDate $today, MutableState $jumpState, MutableState $period, int i) {
    $kind = i;
    this.$profile = $profile;
    this.$today = $today;
    this.$jumpState = $jumpState;
    // Only $jumpState is written here; $period is read but never set.
    this.$period = $period;
  }

  @Override
  public final Object invoke() {
    switch ($kind) {
      case 0:
        // Both PagerSpots read $period at the same moment, so origin and destination always share
        // a period. When $profile.start already equals $today, pushTo still receives two equal
        // spots.
        $jumpState.setValue(((JumpState) $jumpState.getValue()).pushTo(new PagerSpot((Period2) $period.getValue(), $profile.start), new PagerSpot((Period2) $period.getValue(), $today)));
        break;
      case 1: {
        DateTimeFormatter formatter = DateRangeFormats.FORMATTER;
        $jumpState.setValue(((JumpState) $jumpState.getValue()).pushTo(new PagerSpot((Period2) $period.getValue(), $profile.start), new PagerSpot((Period2) $period.getValue(), $today)));
        break;
      }
      case 2:
        $jumpState.setValue(((JumpState) $jumpState.getValue()).pushTo(new PagerSpot((Period2) $period.getValue(), $profile.start), new PagerSpot((Period2) $period.getValue(), $today)));
        break;
      case 3:
        $jumpState.setValue(((JumpState) $jumpState.getValue()).pushTo(new PagerSpot((Period2) $period.getValue(), $profile.start), new PagerSpot((Period2) $period.getValue(), $today)));
        break;
      default:
        $jumpState.setValue(((JumpState) $jumpState.getValue()).pushTo(new PagerSpot((Period2) $period.getValue(), $profile.start), new PagerSpot((Period2) $period.getValue(), $today)));
    }
    return Unit.INSTANCE;
  }
}
