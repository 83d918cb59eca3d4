/*
 * Lets a composable react to hardware keys by holding two optional callbacks that the node
 * forwards key events to.
 */
package app.input

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputModifierNode

/**
 * Wires hardware key events into the Compose tree via two callbacks.
 */
class KeyEventHandler : Modifier.Node(), KeyInputModifierNode {
    var keyHandler: ((KeyEvent) -> Boolean)? = null

    var unhandledKeyHandler: ((KeyEvent) -> Boolean)? = null

    override fun onPreKeyEvent(event: KeyEvent): Boolean {
        // With no callback set, false is returned so the event keeps propagating. The pre-key
        // callback sees events before onKeyEvent does.
        val keyHandler = keyHandler ?: return false
        return keyHandler(event)
    }

    override fun onKeyEvent(event: KeyEvent): Boolean {
        val unhandledKeyHandler = unhandledKeyHandler ?: return false
        return unhandledKeyHandler(event)
    }
}
