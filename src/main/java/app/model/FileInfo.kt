/*
 * Serializable model carrying a single mutable size field, initialised to 0.
 */
package app.model

class FileInfo(size: Long, path: String) : BaseModel() {
    var size: Long = 0
}
