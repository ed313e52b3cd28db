package app.widget.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.lanberia.library_ui.app.TitleBar

/**
 * The views of activity_app_widget_configure, looked up by AppWidgetConfigActivity.
 */
class WidgetConfigViews(
    val root: LinearLayout,
    val linearBottom: LinearLayout,
    val linearColorParent: LinearLayout,
    val relAppBg: RelativeLayout,
    val relWidgetContainer: RelativeLayout,
    val seekAlpha: SeekBar,
    val statusBarView: View,
    val titleBar: TitleBar,
    val tvAlpha: TextView,
    val tvCancel: TextView,
    val tvConfirm: TextView,
    val viewColor1: LinearLayout,
    val viewColor2: LinearLayout,
    val viewColor3: LinearLayout,
    val viewColor4: LinearLayout
)
