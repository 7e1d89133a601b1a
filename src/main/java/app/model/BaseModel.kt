/*
 * Root of the JSON models. It is Serializable, and toString renders the object's fields as JSON
 * through a new Gson instance.
 */
package app.model

import com.google.gson.Gson

import java.io.Serializable

open class BaseModel : Serializable {
    override fun toString(): String {
        return Gson().toJson(this)
    }


}
