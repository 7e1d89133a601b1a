package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers every API call carries: the API answers JSON only.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any Accept the caller already set instead of adding a second one.
        val request = chain.request().newBuilder()
            .header("Accept", "application/json")
            .build()
        return chain.proceed(request)
    }
}
