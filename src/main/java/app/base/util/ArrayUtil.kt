/*
 * A null-tolerant emptiness check for lists, static when called from Java.
 */
package app.base.util

object ArrayUtil {

    @JvmStatic
    fun isEmpty(list: List<*>?): Boolean = list == null || list.isEmpty()
}
