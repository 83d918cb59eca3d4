/*
 * Function0 that selects a captured WeighIn by writing it into the selection state. Both $kind
 * branches write the same object, so repeated calls leave it selected and never clear it; each
 * branch also reads StatsComposables.FORMATTER.
 */
package app.browse;

import androidx.compose.runtime.MutableState;
import app.health.data.WeighIn;
import java.time.format.DateTimeFormatter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleValueAction implements Function0 {
  public final int $kind;
  public final WeighIn weighIn;
  public final MutableState selection;

  public ToggleValueAction(WeighIn weighIn, MutableState selection, int i) {
    $kind = i;
    this.weighIn = weighIn;
    this.selection = selection;
  }

  @Override
  public final Object invoke() {
    switch ($kind) {
      case 0: {
        DateTimeFormatter formatter = StatsComposables.FORMATTER;
        selection.setValue(weighIn);
        break;
      }
      default: {
        DateTimeFormatter formatter = StatsComposables.FORMATTER;
        selection.setValue(weighIn);
      }
    }
    return Unit.INSTANCE;
  }
}
