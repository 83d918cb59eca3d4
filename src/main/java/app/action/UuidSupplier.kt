package app.action

import java.util.UUID

/** Value-producing lambdas selected by [kind]: kind 0 yields a random UUID string, the others null. */
internal class UuidSupplier private constructor(private val kind: Int) : () -> Any? {
    /**
     * Only kind 0 yields a value; nullSupplier and defaultSupplier both fall through to null.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> UUID.randomUUID().toString()
        1 -> null
        else -> null
    }

    companion object {
        val uuidSupplier: UuidSupplier = UuidSupplier(0)
        val nullSupplier: UuidSupplier = UuidSupplier(1)
        val defaultSupplier: UuidSupplier = UuidSupplier(2)
    }
}
