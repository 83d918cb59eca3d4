package app.browse

// The settings and list callers name the shared compiled actions by their role; these are the
// same classes (same captured values, same kind numbers).

/** Writes the fixed value of its kind into one state holder (kinds 11-17, 23, 25 here). */
typealias StateClickHandler = StateResetAction
typealias StateAction = StateResetAction
typealias DataStateAction = StateResetAction

/** Tells the view model about the prompt, then asks for the one permission (basal / history). */
typealias PickerAction = PermissionRequester

/**
 * A page loader of the detail pagers (heart, sleep): the compiled form of a
 * `@Composable (RangeWindow) -> page` lambda, called as `invoke(window, composer, changed)`.
 */
typealias SummaryCardContent = (Any?, Any?, Any?) -> Any?

/** The heart card's retry (HeartRateItem: kind 2): a forced refresh, as RetryAction for the other cards. */
typealias ViewModelReference = RetryAction

/** The reading being edited, held as its client record id (ActionRunner kind 10 stores it). */
typealias ReadingEditTarget = String

/** The sleep chart's bar tap: selects the tapped bar, or clears it when tapped again (while clickable). */
typealias ChartValueFormatter = SelectionToggleAction
