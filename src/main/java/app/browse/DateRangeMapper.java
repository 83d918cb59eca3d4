/*
 * Suspend lambda of arity three with two behaviours chosen by $kind, and neither of them suspends.
 * Kind 0 is built with a List, ignores its two LocalDate arguments and returns that list. Kind 1
 * returns a copy of its incoming Triple with the third element converted to a boxed int. Each
 * invoke runs a fresh instance with Unit, so throwOnFailure does not throw.
 */
package app.browse;

import app.data.history.HistoryStats;
import java.time.LocalDate;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class DateRangeMapper extends SuspendLambda implements Function3<Object, Object, Object, Object> {
  public final int $kind;
  /**
   * Carries the List for kind 0 and the Triple for kind 1; for kind 1, invoke assigns it after
   * construction.
   */
  public Object L$0;

  public DateRangeMapper(List $list, Continuation completion) {
    super(3, completion);
    $kind = 0;
    L$0 = $list;
  }

  public DateRangeMapper(int i, Continuation completion) {
    super(i, completion);
    $kind = 1;
  }

  @Override
  public final Object invokeSuspend(Object p1) {
    switch ($kind) {
      case 0: {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(p1);
        return (List)L$0;
      }
      default: {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(p1);
        Triple host$iv$iv = (Triple)L$0;
        // A third element of Long 7 becomes Integer 7, and intValue keeps only the low 32 bits, so
        // 4294967297L becomes 1.
        return new Triple((LocalDate)host$iv$iv.getFirst(), (Boolean)host$iv$iv.getSecond(), Boxing.boxInt(((Number)host$iv$iv.getThird()).intValue()));
      }
    }
  }

  @Override
  public final Object invoke(Object p1, Object p2, Object p3) {
    switch ($kind) {
      case 0:
        LocalDate day = (LocalDate)p1;
        LocalDate it = (LocalDate)p2;
        Continuation continuation = (Continuation)p3;
        return new DateRangeMapper((List)L$0, continuation).invokeSuspend(Unit.INSTANCE);
      default:
        Triple p0 = (Triple)p1;
        HistoryStats hist = (HistoryStats)p2;
        Continuation $completion = (Continuation)p3;
        final DateRangeMapper dateRangeMapper = new DateRangeMapper(3, $completion);
        dateRangeMapper.L$0 = p0;
        return dateRangeMapper.invokeSuspend(Unit.INSTANCE);
    }
  }
}
