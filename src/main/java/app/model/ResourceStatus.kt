/*
 * Resource id and name plus an integer Status, 0 by default.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

class ResourceStatus : ResourceBase() {
    @JsonKey("Status")
    var status = 0


}
