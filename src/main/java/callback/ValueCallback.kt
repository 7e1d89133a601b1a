package callback

/**
 * Reports a chart node being selected (true) or released (false), with its index and value.
 */
interface ValueCallback<T> {
    /**
     * selected is false on release; index and value describe the same node.
     */
    fun onResult(selected: Boolean, index: Int, value: T)
}
