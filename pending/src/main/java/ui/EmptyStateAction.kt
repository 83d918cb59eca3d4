/*
 * Constant no-argument actions: kind 0 returns null, any other kind returns
 * StateDefaults.initialValue, and the companion holds one instance of each.
 */
package ui

import kotlin.jvm.internal.Lambda

class EmptyStateAction(arity: Int, private val kind: Int) : Lambda<Any?>(arity), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> null
        else -> StateDefaults.initialValue
    }

    companion object {
        @JvmField
        val NULL_ACTION = EmptyStateAction(0, 0)

        @JvmField
        val UNIT_ACTION = EmptyStateAction(0, 1)
    }
}
