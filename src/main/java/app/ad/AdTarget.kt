/*
 * Contract for objects that expose a name, a URL string and a label.
 */
package app.ad

interface AdTarget {

    fun getName(): String

    fun getUrl(): String

    fun getLabel(): String

}
