/*
 * Converts between JSON text and a Gson JsonElement, turning a null parse result into JsonNull and
 * JsonNull back into an empty string.
 */
package cn.selvalio.rlm.database

import com.google.gson.Gson

import com.google.gson.JsonElement
import com.google.gson.JsonNull

class JsonElementConverter {
    fun toJsonElement(data: String): JsonElement {
        return Gson().fromJson(data, JsonElement::class.java) ?: JsonNull.INSTANCE
    }

    fun toString(data: JsonElement): String {
        return if (data !is JsonNull) {
            data.toString()
        } else {
            ""
        }
    }
}
