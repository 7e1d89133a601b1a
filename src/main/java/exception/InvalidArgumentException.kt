package exception

/**
 * Thrown for an argument outside the range a call accepts (e.g. a negative page index).
 */
class InvalidArgumentException(message: String) : IllegalArgumentException(message)
