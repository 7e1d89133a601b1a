/*
 * A RefreshToken request that sends both tokens under capitalized names, along with the same fixed
 * app id and version that RequestLoginApp sends.
 */
package cn.selvalio.rlm.api.request

import com.google.gson.annotations.SerializedName as ApiParam

open class RequestRefreshToken2 (
    @ApiParam("AccessToken")
    val accessToken: String,
    @ApiParam("RefreshToken")
    val refreshToken: String
): UcloudBaseRequest(action = "RefreshToken"){
    @ApiParam("AppID")
    val appId: String = "10001"
    @ApiParam("AppVersion")
    val appVersion: String = "2.1.1 (24)"
}
