package app.filters

/** A chip's click: hands its [value] to [onSelect] (kind 1: a span option). */
class ActionHandler(private val kind: Int, private val value: Any?, private val onSelect: Function1<*, *>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onSelect as (Any?) -> Any?).invoke(value)
    }
}
