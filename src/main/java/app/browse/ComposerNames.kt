package app.browse

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState

// The Composer members compiled-form files of this package call by their R8 names (library map 1.2).
internal fun Composer.x(): Boolean = skipping
internal fun Composer.L() = skipToGroupEnd()
internal fun Composer.R(key: Int) = startReplaceGroup(key)
/** `end(false)`: closes the replace group that [R] opened. */
internal fun Composer.p(@Suppress("UNUSED_PARAMETER") node: Boolean) = endReplaceGroup()
internal fun Composer.G(): Any? = rememberedValue()
internal fun Composer.b0(value: Any?) = updateRememberedValue(value)
internal fun Composer.f(value: Any?): Boolean = changed(value)
internal fun Composer.h(value: Any?): Boolean = changedInstance(value)
internal fun Composer.d(value: Int): Boolean = changed(value)
internal fun Composer.g(value: Boolean): Boolean = changed(value)

/** The int state's value (`getIntValue`). */
internal fun MutableIntState.h(): Int = intValue
