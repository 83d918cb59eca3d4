package app.ui

/** A list entry addressed by its [id]; ActionRunner kind 6 hands the id to its callback. */
interface Item {
    val id: Any?
}
