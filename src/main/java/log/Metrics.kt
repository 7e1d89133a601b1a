/*
 * Holds one float constant, 0.4, in a companion object.
 */
package log

class Metrics {

    companion object {
        const val ratio = 0.4f
    }

}
