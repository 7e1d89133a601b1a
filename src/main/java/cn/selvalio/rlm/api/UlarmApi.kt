/*
 * Wraps a Retrofit client for a remote API as one singleton. initApi builds the OkHttp stack with
 * token and header interceptors and creates the service, and it must run before any request method
 * because the service field is lateinit. Most request methods post a request object under its
 * action name, run on RxJava's single scheduler, and pass the response through parseData or
 * parseDataSet, which turn retCode 0 into a parsed model and any other code into ApiException.
 * download streams a body to disk with progress events and then unpacks it, and token expiry
 * reaches the TokenHandler through onTokenExpired.
 */
package cn.selvalio.rlm.api

import android.os.SystemClock

import cn.selvalio.rlm.api.request.RequestAccessibleData
import cn.selvalio.rlm.api.request.RequestDescribeApp
import cn.selvalio.rlm.api.request.RequestDescribeResource
import cn.selvalio.rlm.api.request.RequestGetAccessToken
import cn.selvalio.rlm.api.request.RequestGetAlarmHistory
import cn.selvalio.rlm.api.request.RequestGetAuthorizor
import cn.selvalio.rlm.api.request.RequestGetMetricsByDashboardId
import cn.selvalio.rlm.api.request.RequestGetRLMAlarmsByResource
import cn.selvalio.rlm.api.request.RequestGetResourceByProductId
import cn.selvalio.rlm.api.request.RequestGetResourcesOwnAlarm
import cn.selvalio.rlm.api.request.RequestGetResourcesWithAlarmState
import cn.selvalio.rlm.api.request.RequestGetUserInfo
import cn.selvalio.rlm.api.request.RequestLoginApp
import cn.selvalio.rlm.api.request.RequestLoginByPassword
import cn.selvalio.rlm.api.request.RequestLoginByTotp
import cn.selvalio.rlm.api.request.RequestPublicProduct
import cn.selvalio.rlm.api.request.RequestRefreshToken
import cn.selvalio.rlm.api.request.RequestRefreshToken2
import cn.selvalio.rlm.api.request.RequestRegisterGeekVerification
import cn.selvalio.rlm.api.request.RequestSearch
import cn.selvalio.rlm.api.request.RequestUpdateAlarmStatus
import cn.selvalio.rlm.api.request.RequestUpdateRLMAlarmState
import cn.selvalio.rlm.api.request.RequestUpdateRLMAlarmStatus
import cn.selvalio.rlm.api.request.RequestUpdateRLMAlarmStatusByProduct
import cn.selvalio.rlm.api.request.RequestUpdateRLMAlarmStatusByRes
import cn.selvalio.rlm.api.request.RequestUpdateRLMProductAlarmState
import cn.selvalio.rlm.api.response.UcloudResponse
import cn.selvalio.rlm.api.services.UcloudApiService

import app.model.AlarmsResult
import app.model.CountedResult
import app.model.DashboardMetrics
import app.model.DataSetResult
import app.model.DownloadInfo
import app.model.FileInfo
import app.model.NeedRefreshResult
import app.model.OAuthResult
import app.model.ProductList
import app.model.ProductListResult
import app.model.ProductsAlarmResult
import app.model.ProductsResult
import app.model.ResourcesAlarmResult
import app.model.ResourcesResult
import app.model.TokenInfo
import app.model.TokenResult
import app.model.UserSession

import interceptor.HeaderInterceptor

import com.google.gson.Gson

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.TimeUnit

import log.Closeables
import log.CompressUtils

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import app.api.ApiException

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object UlarmApi : TokenExpiredHandler2 {
    private val TAG = this.javaClass.simpleName

    /** The API endpoint: system property rlm.api.url, else the service's own URL. */
    val API_URL: String get() = System.getProperty("rlm.api.url", "https://api.selvalio.cn/")
    /**
     * Deserializes the whole response, through its toString form, into clasz rather than only its
     * data part; getUserInfo is the only caller. A retCode of 0 yields one parsed value, any other
     * code yields an ApiException carrying the response, and a Gson failure is printed and passed
     * on as the error.
     */
    private fun <T : Any> parseDataSet(clasz: Class<T>): Function<UcloudResponse, ObservableSource<T>> =
        Function { response ->
            ObservableSource { it ->
                if (response.retCode == 0) {
                    try {
                        it.onNext(Gson().fromJson(response.toString(), clasz))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        it.onError(e)
                    }
                } else {
                    it.onError(ApiException(response))
                }
            }
        }


    /**
     * Keeps the same success and failure rules as parseDataSet, but deserializes only
     * response.data, so the classes passed here describe the payload and not the envelope. For
     * example, retCode 0 gives one TokenInfo for getAccessToken, while retCode 1 gives
     * ApiException without reading data.
     */
    private fun <T : Any> parseData(clasz: Class<T>): Function<UcloudResponse, ObservableSource<T>> =
        Function { response ->
            ObservableSource { it ->
                if (response.retCode == 0) {
                    try {
                        it.onNext(Gson().fromJson(response.data, clasz))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        it.onError(e)
                    }
                } else {
                    it.onError(ApiException(response))
                }
            }
        }


    /**
     * Subscribing on Schedulers.single() puts each request built this way on one shared thread.
     * The RxJava3 call adapter made by create() in initApi executes calls synchronously on that
     * thread, so these requests run one after another in subscription order.
     */
    fun describeApps() =
        apiService
            .post(RequestDescribeApp())
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(ProductList::class.java))

    fun describeResources(body: RequestDescribeResource) =
        apiService
            .post(body.action, body)
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(ProductsResult::class.java))

    /**
     * Runs on the io scheduler rather than the single request thread, so a long transfer does not
     * hold up other calls. It always asks downloadFileMap to unpack the file as a tar.gz once it
     * is written.
     */
    fun download(url: String, localPath: String, fileName: String) =
        apiService
            .download(url)
            .subscribeOn(Schedulers.io())
            .flatMap(downloadFileMap(localPath, fileName, true))

    fun getAccessToken(body: RequestGetAccessToken) =
        apiService
            .post(body.action, body)
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(TokenInfo::class.java))

    fun getAccessibleDataInfo() =
        apiService
            .post(RequestAccessibleData())
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(DownloadInfo::class.java))

    fun getAlarmsHistory(body: RequestGetAlarmHistory) =
        apiService
            .post(body.action, body)
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(AlarmsResult::class.java))

    fun getAuthorizor(body: RequestGetAuthorizor) =
        apiService
            .post(body.action, body)
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(OAuthResult::class.java))

    fun getMetricsByDashboardId(body: RequestGetMetricsByDashboardId) =
        apiService
            .post(body.action, body)
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(DashboardMetrics::class.java))

    fun getProducts() =
        apiService
            .get("GetRLMAppProducts", "GetRLMAppProducts")
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(ProductList::class.java))

    fun getProductsWithAlarmState() =
        apiService
            .get("GetProductsWithAlarmState", "GetProductsWithAlarmState")
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(ProductListResult::class.java))


    fun getProdugctsOwnAlarm() =
        apiService
            .get("GetProductsOwnAlarm", "GetProductsOwnAlarm")
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(ProductsAlarmResult::class.java))

    fun getPublicProducts(sn: String? = null) =
        apiService
            .post(RequestPublicProduct(sn))
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(ProductList::class.java))

    fun getRLMAlarmsByResource(body: RequestGetRLMAlarmsByResource) =
        apiService
            .post(body.action, body)
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(AlarmsResult::class.java))

    fun getResourcesByProductId(body: RequestGetResourceByProductId) =
        apiService
            .post(body.action, body)
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(ProductsResult::class.java))

    fun getResourcesOwnAlarm(body: RequestGetResourcesOwnAlarm) =
        apiService
            .post(body.action, body)
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(ResourcesAlarmResult::class.java))


    fun getResourcesWithAlarmState(body: RequestGetResourcesWithAlarmState) =
        apiService
            .post(body.action, body)
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(ResourcesResult::class.java))

    fun getUnreadAlarmCount() =
        apiService
            .get("GetRLMUnreadAlarmsCount", "GetRLMUnreadAlarmsCount")
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(CountedResult::class.java))

    /**
     * Uses parseDataSet, so DataSetResult is read from the full response rather than from its data
     * field.
     */
    fun getUserInfo(body: RequestGetUserInfo) =
        apiService
            .post(body.action, body)
            .subscribeOn(Schedulers.single())
            .flatMap(parseDataSet(DataSetResult::class.java))

    /**
     * Must be called before any request, since apiService, retrofit and tokenHandler are lateinit
     * and every request method reads apiService. Calling it again replaces the interceptor and the
     * service, so streams created afterwards use the new handler.
     */
    fun initApi(tokenHandler: TokenHandler) {
        this.tokenHandler = tokenHandler
        // This object is passed as the interceptor's second argument, which is how the interceptor
        // can reach onTokenExpired.
        tokenInterceptor = TokenInterceptor2(this.tokenHandler, this)

        // Interceptors run in the order they are added, so the token interceptor sees each request
        // before HeaderInterceptor does. Connect, write and read each time out after 10 seconds,
        // and the whole call, including redirects and retries, times out after 30.
        retrofit = Retrofit.Builder()
            .baseUrl(API_URL)
            .client(
                OkHttpClient
                    .Builder()
                    .addInterceptor(tokenInterceptor!!)
                    .addInterceptor(HeaderInterceptor())
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .callTimeout(30, TimeUnit.SECONDS)
                    .build()
            )
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        apiService = retrofit.create(UcloudApiService::class.java)
    }

    fun loginApp(body: RequestLoginApp) =
        apiService
            .post(body.action, body)
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(TokenResult::class.java))

    fun loginByPassword(body: RequestLoginByPassword) =
        apiService
            .post(body.action, body)
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(TokenInfo::class.java))

    fun loginByTotp(body: RequestLoginByTotp) =
        apiService
            .post(body.action, body)
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(TokenInfo::class.java))

    /**
     * Builds the flatMap step that writes a ResponseBody to localPath/fileName. It emits the same
     * FileInfo after each chunk so subscribers can follow progress, and it completes only after
     * the optional tar.gz extraction has finished.
     */
    private fun downloadFileMap(
        localPath: String,
        fileName: String,
        needCompressTargz: Boolean = false
    ) = Function<ResponseBody, ObservableSource<FileInfo>> {
        ObservableSource { ob ->
            var fop: FileOutputStream? = null
            var input: InputStream? = null
            // With a 64 KiB buffer, each read gives at most 65,536 bytes, so a 150,000-byte body
            // yields at least three progress emissions.
            val buffer = ByteArray(1024 * 64)
            val fInfo = FileInfo(
                it.contentLength(),
                (StringBuilder(localPath).append(File.separator).append(fileName)).toString()
            )
            // Start time for the speed figure computed inside the loop.
            val cal = SystemClock.elapsedRealtime()
            File(localPath).apply {
                // Creates the target directory, together with any missing parents, when it is
                // absent.
                if (!isDirectory || !exists()) {
                    mkdirs()
                }
            }
            val file = File(localPath, fileName)
            // Removes an earlier download with the same name before writing starts.
            if (file.exists() && file.isFile) {
                file.delete()
            }
            try {
                input = it.byteStream()
                fop = FileOutputStream(file)
                var read: Int
                // InputStream.read returns -1 at end of stream, which ends the loop. Each chunk's
                // byte count is kept in read for the write and for the size update.
                while (input.read(buffer).also {
                        read = it
                    } > 0) {
                    fop.write(buffer, 0, read)
                    // size is increased in place, so every onNext delivers the same mutated
                    // instance rather than a snapshot.
                    fInfo.size += read.toLong()
                    val sp = (SystemClock.elapsedRealtime() - cal) / 1000.0
                    // download speed in bytes per second; the result is not used
                    Math.rint(fInfo.size / sp)
                    ob.onNext(fInfo)
                }
                // Extraction targets localPath itself, next to the archive, and runs before
                // onComplete, so completion means both the file and its contents are in place.
                if(needCompressTargz){
                    CompressUtils.unCompressTarGz(file.absolutePath, localPath)
                }
                ob.onComplete()
            } catch (e: Exception) {
                e.printStackTrace()
                ob.onError(e)
            } finally {
                // Closes both streams on success and on failure alike; either may still be null if
                // the failure came before it was opened.
                Closeables.closeSafely(fop, input)
            }
        }
    }

    fun refreshAccessToken(body: RequestRefreshToken) =
        apiService
            .post(body.action, body)
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(TokenInfo::class.java))

    /**
     * Unlike refreshAccessToken, this variant parses the payload as NeedRefreshResult. The
     * internal overload below takes a TokenInfo instead and makes no request.
     */
    fun refreshToken(body: RequestRefreshToken2) =
        apiService
            .post(body.action, body)
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(NeedRefreshResult::class.java))


    /**
     * Hands new token data to the interceptor. Before initApi the interceptor is null, and the
     * call does nothing.
     */
    internal fun refreshToken(tokenInfo: TokenInfo?) {
        tokenInterceptor?.refreshToken(tokenInfo)
    }

    /**
     * Returns the service's stream as is, with no scheduler and no retCode check, so the caller
     * chooses the thread and reads the result itself.
     */
    fun registerGeekVerification() = apiService.postGeeTest(RequestRegisterGeekVerification())

    fun searchResources(body: RequestSearch) =
        apiService
            .post(body.action, body)
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(ProductsResult::class.java))

    /**
     * This and the other update calls below return the raw response stream without a scheduler or
     * parsing, so callers must check retCode and pick the thread themselves.
     */
    fun updateAlarmStatus(body: RequestUpdateAlarmStatus) =
        apiService
            .post(body.action, body)

    fun updateRLMAlarmState(body: RequestUpdateRLMAlarmState) =
        apiService
            .post(body.action, body)

    fun updateRLMAlarmStatus(body: RequestUpdateRLMAlarmStatus) =
        apiService
            .post(body.action, body)

    fun updateRLMAlarmStatusByProduct(body: RequestUpdateRLMAlarmStatusByProduct) =
        apiService
            .post(body.action, body)

    fun updateRLMAlarmStatusByRes(body: RequestUpdateRLMAlarmStatusByRes) =
        apiService
            .post(body.action, body)

    fun updateRLMProductAlarmState(body: RequestUpdateRLMProductAlarmState) =
        apiService
            .post(body.action, body)


    /**
     * Set by initApi; reading any of these before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var retrofit: Retrofit
    private lateinit var apiService: UcloudApiService
    private lateinit var tokenHandler: TokenHandler

    /**
     * Nullable, unlike the fields above, so refreshToken can be called before initApi without
     * throwing.
     */
    private var tokenInterceptor: TokenInterceptor2? = null
    private var account: UserSession? = null

    /**
     * Only a retCode of zero or below reaches the handler. For example, retCode 5 returns at once,
     * while 0 or -1 calls tokenFinallyExpired with the action and the token info.
     */
    override fun onTokenExpired(action: String, tokenInfo: TokenInfo?, retCode: Int) {
        if (retCode > 0)
            return
        tokenHandler.tokenFinallyExpired(action, tokenInfo)
    }
}
