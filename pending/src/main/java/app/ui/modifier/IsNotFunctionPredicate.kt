package app.ui.modifier

import androidx.compose.ui.Modifier

/** [Modifier.all] predicate excluding [FunctionHolder] elements. */
internal val IsNotFunctionPredicate: (Modifier.Element) -> Boolean = { b -> b !is FunctionHolder }
