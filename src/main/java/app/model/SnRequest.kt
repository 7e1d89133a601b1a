package app.model

import jsonkey.JsonKey

class SnRequest() : BaseModel() {
    @JsonKey("SN")
    var sn: String? = null

    /**
     * Convenience constructor. The no-arg one is still needed for deserialization.
     */
    constructor(sn: String) : this() {
        this.sn = sn
    }
}
