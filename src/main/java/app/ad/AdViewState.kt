/*
 * Mutable holder for an ad view's title, container, horizontal and vertical padding, and
 * visibility.
 */
package app.ad

import android.view.ViewGroup

class AdViewState {
    /**
     * JvmField exposes each property as a plain public field with no getter or setter.
     */
    @JvmField var title: String? = null
    @JvmField var container: ViewGroup? = null
    @JvmField var paddingX: Float = 0f
    @JvmField var paddingY: Float = 0f
    @JvmField var visible: Boolean = false
}
