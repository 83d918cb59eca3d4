/*
 * Function0 that writes one fixed value into a captured MutableState, with the value chosen by
 * $kind. Kinds 13 to 16 write the strings steps, activecal, cal and water. The other numbered
 * kinds write Boolean.TRUE, Boolean.FALSE or null, so the same class serves both flag states and
 * optional-key states.
 */
package app.browse;

import androidx.compose.runtime.MutableState;
import java.time.format.DateTimeFormatter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {
  public final int $kind;
  public final MutableState value;

  public StateResetAction(MutableState value, int i) {
    // Calling an instance again writes the same value again, so repeated calls have no further
    // effect.
    $kind = i;
    this.value = value;
  }

  @Override
  public final Object invoke() {
    // TRUE is written for kinds 1, 2, 11, 12, 17, 22, 23 and 25, and FALSE for 0, 4 to 6 and 18 to
    // 21. null is written for 3, 7 to 10, 24 and any kind not listed, such as 26 or -1.
    switch ($kind) {
      case 0:
        value.setValue(Boolean.FALSE);
        break;
      case 1:
        value.setValue(Boolean.TRUE);
        break;
      case 2:
        value.setValue(Boolean.TRUE);
        break;
      case 3:
        value.setValue(null);
        break;
      case 4:
        value.setValue(Boolean.FALSE);
        break;
      case 5:
        value.setValue(Boolean.FALSE);
        break;
      case 6:
        value.setValue(Boolean.FALSE);
        break;
      case 7:
        value.setValue(null);
        break;
      case 8:
        value.setValue(null);
        break;
      case 9:
        value.setValue(null);
        break;
      case 10:
        value.setValue(null);
        break;
      case 11:
        value.setValue(Boolean.TRUE);
        break;
      case 12:
        value.setValue(Boolean.TRUE);
        break;
      case 13:
        value.setValue("steps");
        break;
      case 14:
        value.setValue("activecal");
        break;
      case 15:
        value.setValue("cal");
        break;
      case 16:
        value.setValue("water");
        break;
      case 17:
        value.setValue(Boolean.TRUE);
        break;
      case 18:
        value.setValue(Boolean.FALSE);
        break;
      case 19:
        value.setValue(Boolean.FALSE);
        break;
      case 20:
        value.setValue(Boolean.FALSE);
        break;
      case 21:
        value.setValue(Boolean.FALSE);
        break;
      case 22:
        value.setValue(Boolean.TRUE);
        break;
      case 23:
        value.setValue(Boolean.TRUE);
        break;
      case 24:
        value.setValue(null);
        break;
      case 25: {
        DateTimeFormatter formatter = StatsComposables.FORMATTER;
        value.setValue(Boolean.TRUE);
        break;
      }
      default: {
        DateTimeFormatter formatter = StatsComposables.FORMATTER;
        value.setValue(null);
      }
    }
    return Unit.INSTANCE;
  }
}
