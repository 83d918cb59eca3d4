package app.action.nullable

/** Function that always returns null. */
internal class NullResultAction private constructor() : () -> Any? {
    override fun invoke(): Any? = null

    companion object {
        /**
         * The constructor is private, so callers share this one instance.
         */
        val instance: NullResultAction = NullResultAction()
    }
}
