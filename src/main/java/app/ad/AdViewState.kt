package app.ad

import android.view.ViewGroup

/**
 * Mutable state with padding starting at 0 and visible starting false.
 */
class AdViewState {
    var title: String? = null
    var container: ViewGroup? = null
    var paddingX: Float = 0f
    var paddingY: Float = 0f
    var visible: Boolean = false
}
