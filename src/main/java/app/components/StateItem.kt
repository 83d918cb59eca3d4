package app.components

import androidx.compose.runtime.MutableState
import app.sleep.ui.TrendsSectionLambda

/** A detail list's period selector (TrendsSectionLambda; kind 5: Night / Week / Month / Year) over [state]. */
@Suppress("UNCHECKED_CAST")
fun StateItem(state: MutableState<*>, kind: Int) = TrendsSectionLambda(state as MutableState<Any?>, kind)
