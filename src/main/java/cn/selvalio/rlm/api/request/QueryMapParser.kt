/*
 * Exposes a request's parameters as a map of string names to string values.
 */
package cn.selvalio.rlm.api.request

interface QueryMapParser {
    fun queryMap(): Map<String, String>
}
