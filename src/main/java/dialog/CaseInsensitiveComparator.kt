/*
 * Orders strings alphabetically without regard to case, so "abc" and "ABC" compare equal.
 */
package dialog

object CaseInsensitiveComparator : Comparator<String> {

    override fun compare(o1: String, o2: String): Int {
        return o1.compareTo(o2, ignoreCase = true)
    }

}
