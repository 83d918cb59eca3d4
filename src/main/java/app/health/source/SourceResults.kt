package app.health.source

typealias SourceValue<T> = app.diagnostics.SourceValue<T>
typealias EmptyResult = app.diagnostics.EmptyResult
