/*
 * Declares a Retrofit interface in which every call targets the same absolute URL, so requests
 * differ only in HTTP verb, the "Action" query parameter, extra query pairs and an optional body.
 * Each method returns an RxJava Observable of the parsed response; postGeeTest alone parses into
 * UcloudGeeTestResponse.
 */
package cn.selvalio.ularm.api.services

import cn.selvalio.ularm.api.response.UcloudGeeTestResponse
import cn.selvalio.ularm.api.response.UcloudResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * HTTP接口定义
 */
interface UcloudApiService {

    companion object {
        /**
         * Because this URL is absolute, Retrofit uses it in place of whatever base URL the client
         * was built with.
         */
        private const val URL = "https://api.selvalio.cn"
    }

    @GET(URL)
    fun get(@Query("Action") action: String): Observable<UcloudResponse>

    @GET(URL)
    fun get(
        @Query("Action") action: String,
        @QueryMap(encoded = true) query: Map<String, String>
    ): Observable<UcloudResponse>

    @POST(URL)
    fun post(): Observable<UcloudResponse>

    @POST(URL)
    fun post(@Body body: Any): Observable<UcloudResponse>

    @POST(URL)
    fun post(@Query("Action") action: String): Observable<UcloudResponse>

    @POST(URL)
    fun post(
        @Query("Action") action: String,
        @Body body: Any?
    ): Observable<UcloudResponse>

    /**
     * With encoded = true the map's keys and values are put into the query string as given, so
     * callers must percent-encode them first.
     */
    @POST(URL)
    fun post(
        @Query("Action") action: String,
        @QueryMap(encoded = true) query: Map<String, String>
    ): Observable<UcloudResponse>

    @POST(URL)
    fun post(
        @Query("Action") action: String,
        @QueryMap(encoded = true) query: Map<String, String>,
        @Body body: Any?
    ): Observable<UcloudResponse>

    @POST(URL)
    fun postGeeTest(@Body body: Any?): Observable<UcloudGeeTestResponse>
}
