package R

import androidx.compose.runtime.Composer

// The obfuscated compose runtime names compiled-form Kotlin files use (see the library map):
// the composer, a mutable state, an int state and the composer's empty-slot marker.
typealias p_2 = Composer
typealias Y_2<T> = androidx.compose.runtime.MutableState<T>
typealias c0_2 = androidx.compose.runtime.MutableIntState

object l_2 {
    /** Composer.Empty, the value of a slot nothing was remembered in. */
    val a: Any = Composer.Empty
}

typealias T0_2<T> = androidx.compose.runtime.State<T>
