package app.model

import jsonkey.JsonKey

/**
 * Download location and version string, both null when absent.
 */
class DownloadInfo : BaseModel() {
    @JsonKey("DownloadURL")
    var downloadUrl: String? = null

    @JsonKey("Version")
    var version: String? = null
}
