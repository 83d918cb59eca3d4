package com.jalbetec.app

import android.os.Looper
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Waits for [done] while the main looper's clock moves on (the backfill pauses between days on it). */
fun AndroidComposeTestRule<*, *>.waitOnTheMainClock(timeoutMillis: Long, done: () -> Boolean) = waitUntil(timeoutMillis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    done()
}
