package util

/**
 * Empty text gives false, as do signs, spaces and non-ASCII digits.
 */
object StringUtils {

    /**
     * True when the text is not empty and every character is a digit 0-9.
     */
    fun isNumeric(text: String): Boolean = text.isNotEmpty() && text.all { it in '0'..'9' }
}
