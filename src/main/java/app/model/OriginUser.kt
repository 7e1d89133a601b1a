package app.model

/**
 * The user a sub-account belongs to; the app reads none of its fields.
 */
class OriginUser : BaseModel()
