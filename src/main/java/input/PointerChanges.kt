package input

import androidx.compose.ui.input.pointer.PointerInputChange

object PointerChanges {
    // Reaches PointerInputChange.position.x (getPosition-F1C5BW0 is mangled for Java).
    @JvmStatic
    fun positionX(change: PointerInputChange): Float = change.position.x
}
