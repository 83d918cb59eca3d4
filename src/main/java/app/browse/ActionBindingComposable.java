/*
 * Function2 callback that renders one of two stats composables for the same WeightStats and
 * DisplayUnits: $kind 0 selects StatsComposables.SummaryCards and every other value selects
 * SummaryHeader.
 */
package app.browse;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.health.data.WeightStats;
import units.DisplayUnits;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionBindingComposable implements Function2 {
  public final int $kind;
  /**
   * Holds the constructor's int, which is ORed with 1 before updateChangedFlags, so 0 becomes 1
   * and 6 becomes 7.
   */
  private final int $$changed;
  public final WeightStats info;
  public final DisplayUnits sheet;

  public ActionBindingComposable(WeightStats info, DisplayUnits sheet, int i, int kind) {
    $kind = kind;
    $$changed = i;
    this.info = info;
    this.sheet = sheet;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    int $changed = (Integer)p2;
    switch ($kind) {
      case 0: {
        // Both branches use the changed flags passed to the constructor, whatever value arrives.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
        StatsComposables.SummaryCards(info, sheet, (Composer)p1, changedFlags);
        break;
      }
      default: {
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
        // The first argument must be a Composer, and any other type throws ClassCastException
        // here.
        StatsComposables.SummaryHeader(info, sheet, (Composer)p1, changedFlags);
      }
    }
    return Unit.INSTANCE;
  }
}
