package app.weather.aqi.holder

import androidx.fragment.app.FragmentActivity
import app.ad.AdManager
import app.ad.AdViewState
import app.sdkinit.SdkInitApplication
import app.suite.toolkit.core.util.WeatherIcons
import app.weather.databinding.ViewHolderAqiAdBinding
import com.lanberia.library_weather.weather.aqi.adapter.AqiTabModel
import weather.aqi.adapter.BaseAqiHolder

/**
 * 广告
 *
 */
class AdHolder(val binding: ViewHolderAqiAdBinding) : BaseAqiHolder(binding.root) {
    private var adLoader: AdManager = AdManager()

    override fun bind(item: Any?, position: Int) {
        val model = item as AqiTabModel?
        val placeId = model?.placeId ?: return

        // 20dp 转 px，取不到 density 时按 3 倍计算
        val marginDp = 20f
        var marginPx = 0f
        if (marginDp != 0f) {
            SdkInitApplication.application?.resources?.let {
                val density = it.displayMetrics.density
                // Example: density 2.75 gives 20 * 2.75 + 0.5 = 55.5 px. Zero density or missing
                // resources uses 60.5 px.
                marginPx = (if (density == 0f) marginDp * 3.0f else density * marginDp) + 0.5f
            } ?: run {
                marginPx = marginDp * 3.0f + 0.5f
            }
        }

        // The ad width is the screen width minus the margin. The context must be a
        // FragmentActivity or this cast throws.
        adLoader.loadAd(itemView.context as FragmentActivity?, AdViewState().apply {
            container = binding.frameAdContainer
            paddingX = WeatherIcons.getScreenWidth() - marginPx
            title = placeId
        }, AdListener(this))
    }
}
