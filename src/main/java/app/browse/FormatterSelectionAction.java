/*
 * Suspend lambda that drops a pending pager jump once the selection lands on its anchor. invoke
 * calls create to get a fresh copy holding the same three captures, then runs invokeSuspend once
 * with Unit, which completes without suspending.
 */
package app.browse;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import calendar.pager.JumpState;
import java.time.format.DateTimeFormatter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FormatterSelectionAction extends SuspendLambda implements Function2<Object, Object, Object> {
  public final Integer $anchorIndex;

  public final MutableState<JumpState> $jumpState;

  public final MutableIntState $selectedIndex;

  public FormatterSelectionAction(Integer $anchorIndex, MutableState<JumpState> $jumpState, MutableIntState $selectedIndex, Continuation completion) {
    super(2, completion);
    this.$anchorIndex = $anchorIndex;
    this.$jumpState = $jumpState;
    this.$selectedIndex = $selectedIndex;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure($result);
    DateTimeFormatter formatter = DateRangeFormats.FORMATTER;
    // All three conditions must hold: a jump is pending, $anchorIndex is non-null, and the
    // selected index equals it. With anchor 4, a selected index of 4 clears the pending jump,
    // while a selected index of -1 or a null anchor leaves the JumpState as it is. The null check
    // comes first, so intValue is never called on null.
    if ($jumpState.getValue().pending != null && $anchorIndex != null && $selectedIndex.getIntValue() == $anchorIndex.intValue()) {
      $jumpState.setValue($jumpState.getValue().withoutPending());
    }
    return Unit.INSTANCE;
  }

  @Override
  public final Continuation create(Object obj, Continuation<?> continuation) {
    return new FormatterSelectionAction($anchorIndex, $jumpState, $selectedIndex, continuation);
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    return ((FormatterSelectionAction)create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
  }
}
