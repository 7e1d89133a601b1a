/*
 * Writes offset and limit as decimal strings under lowercase keys; with the defaults they become
 * "0" and "20".
 */
package cn.selvalio.rlm.api.request

open class RequestPageQuery(var offset: Long = 0L, var limit: Int = 20) : RequestQuery() {

    override fun prepareQueryMap() {
        queryMap.put("offset", offset.toString())
        queryMap.put("limit", limit.toString())
    }
}
