package text

/**
 * Starts a StringBuilder holding the given parts one after another.
 */
object TextBuilder {

    /**
     * A null part appends the text "null", e.g. ("a", 1, null) gives "a1null".
     */
    fun stringBuilderOf(vararg parts: Any?): StringBuilder {
        val builder = StringBuilder()
        for (part in parts) {
            builder.append(part)
        }
        return builder
    }
}
