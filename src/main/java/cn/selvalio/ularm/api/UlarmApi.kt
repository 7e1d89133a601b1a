/*
 * A singleton entry point for the remote API. initApi must run first: it builds the one OkHttp
 * client, the Retrofit instance and the service proxy that every request method here uses. Most
 * request methods post a request body through that service and subscribe on the single shared
 * scheduler. They then flatMap the UcloudResponse into a typed bean through ParseDataFunction or
 * ParseDataSetFunction. The TokenInterceptor made in initApi is kept so refreshToken can replace
 * its token. Its overtime callback posts a TokenOvertimeEvent on the default EventBus when count
 * is zero.
 */
package cn.selvalio.ularm.api

import android.content.Context
import android.content.SharedPreferences

import cn.selvalio.ularm.api.request.RequestDescribeApp
import cn.selvalio.ularm.api.request.RequestDescribeResource
import cn.selvalio.ularm.api.request.RequestGetAccessToken
import cn.selvalio.ularm.api.request.RequestGetAuthorizor
import cn.selvalio.ularm.api.request.RequestGetUserInfo
import cn.selvalio.ularm.api.request.RequestLoginByPassword
import cn.selvalio.ularm.api.request.RequestLoginByTotp
import cn.selvalio.ularm.api.request.RequestRefreshToken
import cn.selvalio.ularm.api.request.RequestRegisterGeekVerification
import cn.selvalio.ularm.api.response.UcloudGeeTestResponse
import cn.selvalio.ularm.api.response.UcloudResponse
import cn.selvalio.ularm.api.services.UcloudApiService

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import bean.AppListBean
import bean.AuthorizorBean
import bean.ResourceListBean
import bean.TokenBean
import bean.UserInfoListBean

import org.greenrobot.eventbus.EventBus

import event.TokenOvertimeEvent

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import log.Logger

import interceptor.SignatureInterceptor
import interceptor.TokenInterceptor

object UlarmApi {

  /**
   * Assigned only in initApi. Calling any request method before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var apiService: UcloudApiService

  private lateinit var retrofit: Retrofit

  /**
   * The "UlarmConfig" preferences, passed to the TokenInterceptor.
   */
  private lateinit var sharedPreferences: SharedPreferences

  /**
   * Stays null until initApi runs, and refreshToken does nothing while it is null.
   */
  private var tokenInterceptor: TokenInterceptor? = null

  private val TAG = UlarmApi::class.java.simpleName


  /**
   * Builds the flatMap step for replies read as one object of clazz. parseDataSet below does the
   * same for data-set replies.
   */
  private fun <T> parseData(clazz: Class<T>): Function<UcloudResponse, ObservableSource<T>> =
          ParseDataFunction<T, Any>(clazz)

  private fun <T> parseDataSet(clazz: Class<T>): Function<UcloudResponse, ObservableSource<T>> =
          ParseDataSetFunction<T, Any>(clazz)

  /**
   * 查询App列表
   * @return
   * 返回内容解析为 AppListBean
   */
  fun describeApps(): Observable<AppListBean> {
    // RxJava3CallAdapterFactory.create() makes calls synchronous, so subscribing on
    // Schedulers.single() runs them on one shared background thread. Requests from all methods
    // that use it are therefore made one after another.
    return apiService.post(RequestDescribeApp())
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(AppListBean::class.java))
  }

  /**
   * 查询报警资源列表
   * @return
   * 返回内容解析为 ResourceListBean
   */
  fun describeResources(body: RequestDescribeResource): Observable<ResourceListBean> {
    return apiService.post(body)
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(ResourceListBean::class.java))
  }

  /**
   * 获取 AccessToken
   * @return
   * 返回内容解析为 TokenBean
   */
  fun getAccessToken(body: RequestGetAccessToken): Observable<TokenBean> {
    return apiService.post(body)
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(TokenBean::class.java))
  }

  /**
   * 获取权限 Authorizor
   * @param body
   * @return
   */
  fun getAuthorizor(body: RequestGetAuthorizor): Observable<AuthorizorBean> {
    return apiService.post(body)
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(AuthorizorBean::class.java))
  }

  /**
   * 获取用户相关信息
   * @param body
   * @return
   */
  fun getUserInfo(body: RequestGetUserInfo): Observable<UserInfoListBean> {
    // Unlike the other queries here, the user info reply is parsed as a data set.
    return apiService.post(body)
            .subscribeOn(Schedulers.single())
            .flatMap(parseDataSet(UserInfoListBean::class.java))
  }

  /**
   * 初始化 Api 请求
   * @param context Context
   */
  fun initApi(context: Context) {

    this.sharedPreferences = context.getSharedPreferences("UlarmConfig", Context.MODE_PRIVATE)

    val onTokenOvertime: TokenInterceptor.TokenOvertimeListener =
            object : TokenInterceptor.TokenOvertimeListener {
              override fun onTokenOvertime(action: String, token: TokenBean?, count: Int) {
                Logger.error(
                        TAG,
                        "onTokenOvertime-->[actioin]:$action [token]:$token [count]:$count"
                )
                // Every overtime report is logged, but only a report with count 0 posts a
                // TokenOvertimeEvent carrying the action name.
                if (count == 0) {
                  EventBus.getDefault().post(TokenOvertimeEvent(action))
                }
              }
            }

    val tokenInterceptor = TokenInterceptor(sharedPreferences, onTokenOvertime)

    // Kept so refreshToken can later change the token on this same interceptor instance.
    this.tokenInterceptor = tokenInterceptor

    // Interceptors run in the order they are added, so the token interceptor handles each request
    // before SignatureInterceptor does. Connect, write and read each get 10 seconds. callTimeout
    // caps the whole call, including redirects and retries, at 30 seconds.
    val retrofit = Retrofit.Builder()
            .baseUrl("https://api.service.example")
            .client(
                    OkHttpClient.Builder()
                            .addInterceptor(tokenInterceptor)
                            .addInterceptor(SignatureInterceptor())
                            .connectTimeout(10, TimeUnit.SECONDS) // connect timeout
                            .writeTimeout(10, TimeUnit.SECONDS) // write timeout
                            .readTimeout(10, TimeUnit.SECONDS) // read timeout
                            .callTimeout(30, TimeUnit.SECONDS)
                            .build()
            )
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    this.retrofit = retrofit

    // The proxy is created last, so apiService is set only once the client and converters are
    // fully configured.
    apiService = retrofit.create(UcloudApiService::class.java)
  }

  /**
   * 登录
   * @param body 请求参数
   * @return Observable 发射 TokenBean
   */
  fun loginByPassword(body: RequestLoginByPassword): Observable<TokenBean> {
    return apiService.post(body)
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(TokenBean::class.java))
  }

  /**
   * 登录
   * @param body 请求参数
   * @return Observable 发射 TokenBean
   */
  fun loginByTotp(body: RequestLoginByTotp): Observable<TokenBean> {
    return apiService.post(body)
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(TokenBean::class.java))
  }

  /**
   * 刷新 appToken
   * @param body 请求参数
   * @return Observable 发射 TokenBean
   */
  fun refreshAccessToken(body: RequestRefreshToken): Observable<TokenBean> {
    // This only sends the request. It does not pass the new token to the interceptor, which is
    // what refreshToken does.
    return apiService.post(body)
            .subscribeOn(Schedulers.single())
            .flatMap(parseData(TokenBean::class.java))
  }

  /**
   * 更新 Token 凭证
   */
  internal fun refreshToken(token: TokenBean?) {
    // Before initApi this does nothing, because the interceptor is still null.
    tokenInterceptor?.setToken(token)
  }

  /**
   * 注册 GeeTest 验证信息
   */
  fun registerGeekVerification(): Observable<UcloudGeeTestResponse> {
    // Unlike the other calls, this returns the service Observable as it is, with no subscribeOn
    // and no parsing step. It therefore runs on whatever thread subscribes and emits the raw
    // UcloudGeeTestResponse.
    return apiService.postGeeTest(RequestRegisterGeekVerification())
  }
}
