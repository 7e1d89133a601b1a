/*
 * The base class for query-map requests: each queryMap() call runs the subclass's
 * prepareQueryMap() and then returns one shared map.
 */
package cn.selvalio.rlm.api.request

import java.io.Serializable

abstract class RequestQuery(): QueryMapParser, Serializable {
    val TAG: String = javaClass.simpleName
    /**
     * The linked map keeps insertion order, and entries persist between calls, so later puts
     * overwrite keys rather than rebuild the map.
     */
    val queryMap: MutableMap<String, String> = linkedMapOf<String, String>()
    override fun queryMap(): Map<String, String> {
        prepareQueryMap()
        // Returns the live map itself, so later preparations also change what an earlier caller
        // holds.
        return queryMap
    }

    abstract fun prepareQueryMap()
}
