package app.ui.modifier

import app.ui.base.ModifierElementBase

/** Modifier element wrapping a function. */
class FunctionHolder(@Suppress("unused") val function: Function3<*, *, *, *>) : ModifierElementBase(), BodyReading
