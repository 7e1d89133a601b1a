/*
 * Gson model for a download URL and the version string that goes with it.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

class DownloadInfo : BaseModel() {
    @JsonKey("DownloadURL")
    var downloadUrl: String? = null

    @JsonKey("Version")
    var version: String? = null
}
