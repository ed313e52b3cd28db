/*
 * Serializes and parses JSON through one shared Gson, turning each exception into a printed stack
 * trace and a null result.
 */
package base.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Gson-backed JSON helper (plain Gson: no @Expose filter). Unreadable JSON gives null.
 */
object JsonUtil {

    @JvmField
    val gson: Gson = Gson()

    @JvmStatic
    fun toJson(any: Any?): String? = try {
        gson.toJson(any)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = try {
        // Gson gives null for null or empty input.
        gson.fromJson(json, clazz)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * The TypeToken form keeps generic types such as List of a DTO, which a Class cannot carry.
     */
    @JvmStatic
    fun <T> fromJson(json: String?, typeToken: TypeToken<T>): T? = fromJson(json, typeToken.type)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T? = try {
        gson.fromJson<T>(json, type)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
