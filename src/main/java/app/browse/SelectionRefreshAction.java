/*
 * Suspend lambda that replaces the JumpState with its withoutPending copy once a jump is pending
 * and the selected index equals $anchorIndex. Each invoke goes through create, so every run starts
 * from a new instance bound to the same MutableState and MutableIntState.
 */
package app.browse;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import calendar.pager.JumpState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SelectionRefreshAction extends SuspendLambda implements Function2<Object, Object, Object> {
  public final Integer $anchorIndex;

  public final MutableState<JumpState> $jumpState;

  public final MutableIntState $selectedIndex;

  public SelectionRefreshAction(Integer $anchorIndex, MutableState<JumpState> $jumpState, MutableIntState $selectedIndex, Continuation completion) {
    super(2, completion);
    this.$anchorIndex = $anchorIndex;
    this.$jumpState = $jumpState;
    this.$selectedIndex = $selectedIndex;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure($result);
    // Any failed condition ends the run with the state untouched: no pending jump, a null anchor,
    // or a selection that differs, such as 0 against anchor 5. The || chain stops at a null anchor
    // before intValue would be called.
    if ($jumpState.getValue().pending == null || $anchorIndex == null || $selectedIndex.getIntValue() != $anchorIndex.intValue()) return Unit.INSTANCE;
    $jumpState.setValue($jumpState.getValue().withoutPending());
    return Unit.INSTANCE;
  }

  @Override
  public final Continuation create(Object obj, Continuation<?> continuation) {
    return new SelectionRefreshAction($anchorIndex, $jumpState, $selectedIndex, continuation);
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    return ((SelectionRefreshAction)create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
  }
}
