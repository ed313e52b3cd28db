/*
 * Base screen for setting a widget's background color and transparency; subclasses supply the
 * preview view and decide how color and alpha are drawn. onCreate binds the views, installs
 * listeners, then restores the color and alpha saved in MMKV under keys suffixed with the widget
 * id from the launching intent, and pushes them into the preview through applyColorAndAlpha. Color
 * swatches and the alpha listener change the current pair and re-run applyColorAndAlpha each time.
 * Confirm writes both values back under the same keys and returns RESULT_OK with the widget id,
 * while cancel, back and the title back button return RESULT_CANCELED.
 */
package app.widget.config

import android.app.WallpaperManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import app.sdkinit.StateSavingActivity
import app.widget.databinding.WidgetConfigViews
import com.gyf.immersionbar.ImmersionBar
import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.R
import com.tencent.mmkv.MMKV
import common.util.WeatherIcons

/**
 * applyColorAndAlpha is called on every swatch tap and slider change, not just once at startup.
 */
abstract class AppWidgetConfigActivity : StateSavingActivity() {

    /**
     * Null until onCreate binds the layout; AlphaSeekListener also reads it, so every access goes
     * through safe calls.
     */
    var views: WidgetConfigViews? = null

    /**
     * Taken from the intent's "appWidgetId" extra, 0 when absent; it suffixes both storage keys,
     * e.g. id 12 gives "cache_key_weather_app_widget_alpha12".
     */
    var appWidgetId = 0
    /**
     * Current selection as a hex string for Color.parseColor; swatch taps overwrite it and only
     * confirm persists it.
     */
    var colorHex = "#000000"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_app_widget_configure, null, false) as LinearLayout
        // Each required child is looked up once; a missing id fails at once with the resource name
        // instead of leaving a null in the holder.
        val linearBottom = root.findViewById<LinearLayout>(R.id.linear_bottom) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.linear_bottom)}")
        val linearColorParent = root.findViewById<LinearLayout>(R.id.linear_color_parent) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.linear_color_parent)}")
        val relAppBg = root.findViewById<RelativeLayout>(R.id.rel_app_bg) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.rel_app_bg)}")
        val relWidgetContainer = root.findViewById<RelativeLayout>(R.id.rel_widget_container) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.rel_widget_container)}")
        val seekAlpha = (root.findViewById<SeekBar>(R.id.seek_alpha) ?: run {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.seek_alpha)}")
        })
        val statusBarView = root.findViewById<View>(R.id.status_bar_view) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.status_bar_view)}")
        val titleBar = root.findViewById<TitleBar>(R.id.title_bar_app_widget_edit) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.title_bar_app_widget_edit)}")
        val tvAlpha = root.findViewById<TextView>(R.id.tv_alpha) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_alpha)}")
        val tvCancel = root.findViewById<TextView>(R.id.tv_cancel) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_cancel)}")
        val tvConfirm = root.findViewById<TextView>(R.id.tv_confirm) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_confirm)}")
        val viewColor1 = root.findViewById<LinearLayout>(R.id.view_color_1) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.view_color_1)}")
        val viewColor2 = root.findViewById<LinearLayout>(R.id.view_color_2) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.view_color_2)}")
        val viewColor3 = root.findViewById<LinearLayout>(R.id.view_color_3) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.view_color_3)}")
        val viewColor4 = root.findViewById<LinearLayout>(R.id.view_color_4) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.view_color_4)}")
        this.views = WidgetConfigViews(
            root,
            linearBottom,
            linearColorParent,
            relAppBg,
            relWidgetContainer,
            seekAlpha,
            statusBarView,
            titleBar,
            tvAlpha,
            tvCancel,
            tvConfirm,
            viewColor1,
            viewColor2,
            viewColor3,
            viewColor4
        )

        setContentView(root)

        // A null preview from the subclass is tolerated; the container is then left empty.
        createPreviewView()?.also { previewView ->
            views?.relWidgetContainer?.addView(previewView)
        }

        // Read before the storage lookups below, since both keys are built from this id.
        appWidgetId = intent?.getIntExtra("appWidgetId", 0) ?: 0

        // Sizes the placeholder view to the status bar and draws dark status icons over a white
        // bar.
        ImmersionBar.with(this)
            .statusBarView(findViewById(R.id.status_bar_view))
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .init()

        // Wallpaper is shown behind the preview only when WeatherIcons.hasPermission reports the
        // read-storage permission; any failure leaves the default background.
        try {
            if (WeatherIcons.hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
                val wallpaperDrawable = WallpaperManager.getInstance(this).drawable
                views?.relAppBg?.background = wallpaperDrawable
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Title back, cancel and system back all end in cancel(), so confirm is the only exit that
        // reports success.
        views?.titleBar?.setLeftButtonClickListener(TitleBackListener(this))
        views?.tvCancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onCancelClick(v)
            }
        })
        views?.tvConfirm?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onConfirmClick(v)
            }
        })

        // Swatches 1 to 4 map to black, orange, green and blue, each reusing the slider's current
        // alpha.
        views?.viewColor1?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBlackClick(v)
            }
        })
        views?.viewColor2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onOrangeClick(v)
            }
        })
        views?.viewColor3?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onGreenClick(v)
            }
        })
        views?.viewColor4?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBlueClick(v)
            }
        })


        // Attached before progress is restored below, so setting the progress can fire the
        // listener, which repaints the label and reapplies color and alpha.
        views?.seekAlpha?.setOnSeekBarChangeListener(AlphaSeekListener(this))

        // Falls back to black both when the key is missing and when the read throws.
        val colorHex = try {
            MMKV.defaultMMKV().decodeString("cache_key_weather_app_widget_color" + appWidgetId, "#000000")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        this.colorHex = colorHex ?: "#000000"
        // A missing key yields 60f, but a failed read yields 0f.
        val alpha = try {
            MMKV.defaultMMKV().decodeFloat("cache_key_weather_app_widget_alpha" + appWidgetId, 60f)
        } catch (e: Exception) {
            e.printStackTrace()
            0f
        }

        views?.tvAlpha?.let { tv ->
            val progress = alpha.toInt()
            tv.text = StringBuilder().append(progress).append('%').toString()
        }
        // Truncated for the slider, e.g. a stored 62.7f shows as 62 while 62.7f is what gets
        // applied below.
        views?.seekAlpha?.progress = alpha.toInt()

        // Applied directly too, since the seek bar listener only fires when the progress value
        // actually changes.
        try {
            val currentColor = android.graphics.Color.parseColor(this.colorHex)
            applyColorAndAlpha(currentColor, alpha)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs last, so whatever the subclass sets here is not overwritten by the restore above.
        applySavedSettings()
    }

    /**
     * The returned view is added into rel_widget_container; null means no preview.
     */
    open abstract fun createPreviewView(): View?
    open abstract fun applySavedSettings()
    /**
     * Gets a parsed color int and the alpha in seek-bar progress units, e.g. 60f from the stored
     * default.
     */
    open abstract fun applyColorAndAlpha(color: Int, alpha: Float)

     /**
      * Entry point for TitleBackListener; behaves exactly like cancel.
      */
     fun onTitleBack() = cancel()

    private fun onCancelClick(view: View) = cancel()

    /**
     * Saves the slider position itself; if the seek bar is absent, 50f is stored.
     */
    private fun onConfirmClick(view: View) {
        var seekProgress = 50f
        views?.seekAlpha?.let { seek ->
            seekProgress = seek.progress.toFloat()
        }
        val progress = seekProgress
        MMKV.defaultMMKV().encode("cache_key_weather_app_widget_alpha" + appWidgetId, progress)
        MMKV.defaultMMKV().encode("cache_key_weather_app_widget_color" + appWidgetId, colorHex)
        // -1 is RESULT_OK; "appWidgetId" matches AppWidgetManager.EXTRA_APPWIDGET_ID.
        setResult(-1, Intent().putExtra("appWidgetId", appWidgetId))
        finish()
    }

    /**
     * Swatch handlers only change colorHex and the preview; nothing is saved until confirm.
     */
    private fun onBlackClick(view: View) {
        colorHex = "#000000"
        var alpha = 50f
        views?.seekAlpha?.let { seek ->
            alpha = seek.progress.toFloat()
        }
        val color = android.graphics.Color.parseColor(colorHex)
        applyColorAndAlpha(color, alpha)
    }

    private fun onOrangeClick(view: View) {
        colorHex = "#ffa631"
        var alpha = 50f
        views?.seekAlpha?.let { seek ->
            alpha = seek.progress.toFloat()
        }
        val color = android.graphics.Color.parseColor(colorHex)
        applyColorAndAlpha(color, alpha)


    }

    private fun onGreenClick(view: View) {
        colorHex = "#40de5a"
        var alpha = 50f
        views?.seekAlpha?.let { seek ->
            alpha = seek.progress.toFloat()
        }
        val color = android.graphics.Color.parseColor(colorHex)
        applyColorAndAlpha(color, alpha)


    }

    private fun onBlueClick(view: View) {
        colorHex = "#4b5cc4"
        var alpha = 50f
        views?.seekAlpha?.let { seek ->
            alpha = seek.progress.toFloat()
        }
        val color = android.graphics.Color.parseColor(colorHex)
        applyColorAndAlpha(color, alpha)


    }

    override fun onBackPressed() = cancel()

     fun cancel() {
        // 0 is RESULT_CANCELED; the widget id is still attached to the result.
        setResult(0, Intent().putExtra("appWidgetId", appWidgetId))
        finish()
    }
}
