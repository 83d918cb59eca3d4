/*
 * Q2.h_2 callback bound to one HealthViewModel. Its method b unboxes systolic, diastolic, pulse
 * and oxygen from its arguments and takes a source string. It then builds a
 * WriteBloodPressureCoroutine with the timestamp and those values, and hands it to Z2.A_2.q with
 * the view model's scope.
 */
package app.browse;

import androidx.lifecycle.ViewModelKt;
import app.sync.DashboardUiState;
import app.sync.HealthViewModel;
import app.sync.WriteBloodPressureCoroutine;
import java.time.LocalDateTime;
import kotlin.Unit;

public final class TimeEntryHandler implements Q2.h_2 {
  public final HealthViewModel modifier;

  public TimeEntryHandler(HealthViewModel $viewModel) {
    modifier = $viewModel;
  }

  @Override
  public final Object b(LocalDateTime time, Object p2, Object p3, Integer p4, Object p5, Object p6) {
    // A wrong argument type throws ClassCastException, and a null Integer throws
    // NullPointerException when it is unboxed.
    int systolic = (Integer)p2;
    int diastolic = (Integer)p3;
    int pulse = p4;
    int oxygen = (Integer)p5;
    String source = (String)p6;
    HealthViewModel $this$write_u24lambda_u2448 = modifier;
    // Skip the write while a previous one is still running.
    if (!((DashboardUiState)$this$write_u24lambda_u2448.uiState.getValue()).saving) {
      Z2.A_2.q(ViewModelKt.getViewModelScope($this$write_u24lambda_u2448), null,
          new WriteBloodPressureCoroutine($this$write_u24lambda_u2448, source, time, systolic, diastolic, pulse, oxygen, null), 3);
    }
    return Unit.INSTANCE;
  }
}
