package app.ui.modifier

/** [matches] predicate excluding [FunctionHolder] elements. */
internal val IsNotFunctionPredicate: (BodyReading) -> Boolean = { b -> b !is FunctionHolder }
