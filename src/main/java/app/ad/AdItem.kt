/*
 * Defines an ad entry contract exposing a title, an icon string and an enabled flag.
 */
package app.ad

interface AdItem {

    fun getTitle(): String

    fun getIcon(): String

    fun isEnabled(): Boolean

}
