package app.suite.weather.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * The views of fragment_tab_constellation.
 */
class ConstellationTabBinding(
    @JvmField val root: LinearLayout,
    @JvmField val frameConstellation: FrameLayout,
    @JvmField val wnlStatusBarView: View
)
