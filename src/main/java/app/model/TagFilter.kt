package app.model

/**
 * A tag filter of a metric query; the app sets none of its fields.
 */
class TagFilter : BaseModel()
