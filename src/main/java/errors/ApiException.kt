package errors

/** Callers here import ApiException under this package: the one class is app.api.ApiException. */
typealias ApiException = app.api.ApiException
