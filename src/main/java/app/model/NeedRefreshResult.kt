/*
 * Token result with an extra NeedRefresh flag, false when the JSON omits it.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

class NeedRefreshResult : TokenResult() {
    @JsonKey("NeedRefresh")
    var needRefresh = false
}
