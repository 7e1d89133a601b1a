/*
 * Declares an empty class whose only member is an empty companion object.
 */
package log

class Defaults {
    companion object
}
