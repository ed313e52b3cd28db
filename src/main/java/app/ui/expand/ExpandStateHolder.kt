package app.ui.expand

/**
 * Told when the header above a list folds away or opens again.
 */
fun interface ExpandStateHolder {

    enum class ExpandState {
        EXPANDED,
        COLLAPSED
    }

    fun onStateChanged(state: ExpandState)
}
