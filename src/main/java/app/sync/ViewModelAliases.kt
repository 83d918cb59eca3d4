package app.sync

/** Earlier names of the dashboard view model; all of them are HealthViewModel. */
typealias MainViewModel = HealthViewModel

typealias DashboardViewModel = HealthViewModel
