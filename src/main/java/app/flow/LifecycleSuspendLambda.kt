package app.flow

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

// Turns the subscriber count into sharing commands: any subscriber starts sharing.
// With none left, sharing stops at once, and the replay cache is only reset after
// a delay of Long.MAX_VALUE ms.
internal val subscriptionCommand: suspend FlowCollector<SharingCommand>.(Int) -> Unit = { count ->
    if (count > 0) {
        emit(SharingCommand.START)
    } else {
        delay(0L)
        emit(SharingCommand.STOP)
        // delay(Long.MAX_VALUE) is an unbounded wait, so the reset below runs only if this block
        // is never cancelled.
        delay(Long.MAX_VALUE)
        emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
