package app.model

import jsonkey.JsonKey

/**
 * Resource id and name plus an integer status, which defaults to 0.
 */
class ResourceStatus : ResourceBase() {
    @JsonKey("Status")
    var status = 0


}
