/*
 * Retrofit declaration of calls to one API endpoint: each method except download targets the same
 * relative path and differs only in where the action name travels, whether query string, header,
 * or inside a body such as a UcloudBaseRequest subclass whose Action field comes from its
 * constructor. Calls return cold RxJava Observables, so a request is sent only on subscription,
 * and replies are parsed into UcloudResponse, whose Data and DataSet stay raw JSON.
 */
package cn.selvalio.rlm.api.services

import cn.selvalio.rlm.api.response.UcloudGeeTestResponse
import cn.selvalio.rlm.api.response.UcloudResponse
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface UcloudApiService {
    /**
     * Posts with neither a body nor an Action parameter.
     */
    @POST(URL)
    fun post(): Observable<UcloudResponse>

    /**
     * The converter serializes the body, so a UcloudBaseRequest subclass supplies its own Action
     * key.
     */
    @POST(URL)
    fun post(@Body body: Any): Observable<UcloudResponse>

    /**
     * Values in query must already be URL-encoded, because encoded = true passes them through
     * unchanged.
     */
    @GET(URL)
    fun get(@Query("Action") action: String,
            @QueryMap(encoded = true) query: Map<String, String>): Observable<UcloudResponse>

    /**
     * Action travels only in the query string; the POST carries no body.
     */
    @POST(URL)
    fun post(@Query("Action") action: String): Observable<UcloudResponse>

    /**
     * Sends the action twice, as an Action header and as an Action query parameter.
     */
    @GET(URL)
    fun get(@Header("Action") actionHeader: String,
            @Query("Action") action: String): Observable<UcloudResponse>

    /**
     * 　POST中的query 必须在文档中 encoded = true时，可以传入已经UrlEncode的字符串
     * @param action 文档要求请求参数
     * @param query 需要post的query
     */
    @POST(URL)
    fun post(@Query("Action") action: String,
             @QueryMap(encoded = true) query: Map<String, String>): Observable<UcloudResponse>

    /**
     * 如果原来就是需要放在header里面的参数, 就用 @Header()
     */
    @POST(URL)
    fun post(@Header("Action") action: String,
             @Body body: Any): Observable<UcloudResponse>

    /**
     * @param action 文档要求请求参数
     * @param query 需要post的query
     * @param body 请求body
     */
    @POST(URL)
    fun post(@Query("Action") action: String,
             @QueryMap(encoded = true) query: Map<String, String>,
             @Body body: Any): Observable<UcloudResponse>

    /**
     * 流下载
     */
    @Streaming
    @GET
    fun download(@Url url: String): Observable<ResponseBody>

    /**
     * Same endpoint as post(body), but the reply is mapped onto UcloudGeeTestResponse to expose
     * its verification fields.
     */
    @POST(URL)
    fun postGeeTest(@Body body: Any): Observable<UcloudGeeTestResponse>

    companion object {
        // relative to the Retrofit base URL (UlarmApi.API_URL)
        private const val URL = "./"
    }
}
