/*
 * Holds one RemoteViews per renderer instance, built in the constructor from the subclass layout
 * and given click targets by the subclass. It also provides the shared pieces renderers need:
 * pushing views to AppWidgetManager, drawing a Drawable into a Bitmap, and building the click and
 * voice PendingIntents. The expected order is construction (layout, then click binding), then the
 * subclass filling views, then updateWidget or updateWidgetByComponent. Construction failures are
 * only logged, so remoteViews can stay null, and every later call that uses it then does nothing.
 */
package app.widget.render

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.app.PendingIntent
import android.os.Build
import android.widget.RemoteViews
import app.sdkinit.SdkInitApplication
import com.lanberia.library_weather.nofitication.WeatherTTSpeechService
import app.router.AppRouter
import app.router.city.DefaultCityRouter

/**
 * 统一的 AppWidget RemoteViews 渲染骨架。
 *
 * 子类只需要提供：
 *  - [getLayoutId]              使用哪个 RemoteViews 布局
 *  - [getComponentName]         该 Provider 对应的 ComponentName（用于按组件批量 updateAppWidget）
 *  - [bindClickEvents]          把跳转/语音等点击事件挂到 RemoteViews 节点上
 *  - updateViews                把天气数据填充到已缓存的 remoteViews 上
 *
 * 基类负责：
 *  - 缓存 [remoteViews] 实例
 *  - [updateWidget] / [updateWidgetByComponent] 的 AppWidgetManager 写入
 *  - [drawToBitmap] 通用背景图绘制（供子类 updateViews 调用）
 */
abstract class WidgetRenderer(var context: Context) {

    /**
     * Assigned once in init; it stays null if building it threw, and updates are then skipped.
     */
    var remoteViews: RemoteViews? = null

    init {
        try {
            // Stays null when the application instance or its package info is unavailable, and
            // that null is what gets passed to RemoteViews.
            var packageName: String? = null
            try {
                val instance = SdkInitApplication.instance
                if (instance != null) {
                    val packageManager = instance.packageManager
                    if (packageManager != null) {
                        val packageInfo =
                            packageManager.getPackageInfo(instance.packageName, 0)
                        if (packageInfo != null) {
                            packageName = packageInfo.packageName
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Abstract methods called from init run before any subclass initializer, so overrides
            // must not rely on subclass properties.
            val layoutId = getLayoutId()
            // 创建 RemoteViews 对象
            // 缓存，后续统一使用
            remoteViews = RemoteViews(packageName, layoutId)
            // Runs after remoteViews is assigned, because overrides attach their click intents to
            // it.
            bindClickEvents()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 提供不同 Renderer 需要使用的布局资源 ID。
     */
    abstract fun getLayoutId(): Int

    /**
     * 由子类提供该 Provider 所对应的 ComponentName，以便在 [updateWidgetByComponent] 中批量刷新。
     */
    abstract fun getComponentName(context: Context): ComponentName

    /**
     * 绑定点击事件（含点击跳转逻辑与语音播报逻辑）。
     */
    abstract fun bindClickEvents()

    /**
     * 统一入口：用缓存的 [remoteViews] 重新渲染指定 widget id。
     */
    fun updateWidget(appWidgetId: Int) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Pushes the full cached views for this single id; a null remoteViews means nothing is
        // sent.
        remoteViews?.also { views ->
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    /**
     * 按 ComponentName 批量刷新屏幕上的同类 widget。
     */
    fun updateWidgetByComponent() {
        val componentName = getComponentName(context)
        val manager = AppWidgetManager.getInstance(context)
        // Sends one set of views to every instance of the provider, so per-id values such as the
        // last background drawn apply to all of them.
        if (componentName != null && remoteViews != null) {
            manager.updateAppWidget(componentName, remoteViews)
        }
    }

    /**
     * 将Drawable转换为Bitmap，并指定宽度和高度
     *
     * @param drawable Drawable实例
     * @param widthInPx 期望的宽度（像素）
     * @param heightInPx 期望的高度（像素）
     * @return 生成的Bitmap
     */
    open fun drawToBitmap(drawable: Drawable, widthInPx: Int, heightInPx: Int): Bitmap {
        // 获取Drawable的不透明度（如果适用）来决定Bitmap的配置
        val opacity = drawable.opacity
        // Any drawable that is not fully opaque needs an alpha channel; the smaller RGB_565 format
        // is used only for opaque ones.
        val config = if (opacity != PixelFormat.OPAQUE) {
            Bitmap.Config.ARGB_8888 // 支持透明度的默认格式
        } else {
            Bitmap.Config.RGB_565 // 节省内存的格式，适用于不需要透明度的情况
        }

        // 创建指定大小的Bitmap
        val bitmap = Bitmap.createBitmap(widthInPx, heightInPx, config)

        // 创建Canvas并绘制Drawable
        val canvas = Canvas(bitmap)
        // The bounds match the bitmap so the drawable fills it exactly; Bitmap.createBitmap above
        // throws for a zero or negative size.
        drawable.setBounds(0, 0, widthInPx, heightInPx)
        drawable.draw(canvas)

        return bitmap
    }

    /**
     * 创建点击跳转 PendingIntent，优先使用 [AppRouter.cityRouter]，
     * 为空时使用 [DefaultCityRouter]。
     */
    fun createClickIntent(context: Context, from: String): PendingIntent? {
        // The result may be null, and callers then skip click binding.
        return (AppRouter.cityRouter ?: DefaultCityRouter())
            .createPendingIntent(context, from)
    }

    /**
     * 创建语音播放触发的 PendingIntent（启动 [WeatherTTSpeechService]）。
     */
    fun createVoiceIntent(ctx: Context): PendingIntent {
        val intent = Intent(ctx, WeatherTTSpeechService::class.java).apply {
            action = "action_widget"
        }
        // A fixed request code and action make every widget share one PendingIntent, and
        // FLAG_UPDATE_CURRENT updates it in place instead of creating another.
        val requestCode = 10000
        // FLAG_IMMUTABLE exists only from API 23, so older versions get FLAG_UPDATE_CURRENT alone.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // From API 26 the service is started as a foreground service, which the platform requires
        // to call startForeground shortly after it starts.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent.getForegroundService(ctx, requestCode, intent, flags)
        } else {
            PendingIntent.getService(ctx, requestCode, intent, flags)
        }
    }
}
