/*
 * A Room type converter that stores Gson JsonElement columns as JSON text and parses them back,
 * saving JsonNull as an empty string.
 */
package cn.selvalio.ularm.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull

class JsonElementConverter {

    @TypeConverter
    fun toJsonElement(data : String) : JsonElement {
        // Gson returns null for empty input, so an empty column reads back as JsonNull, which
        // matches how toString writes it.
        return Gson().fromJson(data, JsonElement::class.java) ?: JsonNull.INSTANCE
    }

    @TypeConverter
    fun toString(data: JsonElement) : String {
        return if (data is JsonNull)
            ""
        else
            data.toString()
    }
}
