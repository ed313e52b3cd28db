package weather.fifteen.holder

import androidx.fragment.app.FragmentActivity
import app.ad.AdManager
import app.ad.AdViewState
import app.sdkinit.SdkInitApplication
import com.lanberia.library_weather.weather.fifteen.adapter.FifteenPageAdapter
import app.suite.toolkit.core.util.WeatherIcons
import app.core.weather.databinding.AdBinding

class AdViewHolder(val binding: AdBinding) :
    FifteenPageAdapter.BaseFifteenViewHolder(binding.root) {

    /**
     * 广告帮助类
     */
    private val adHelper = AdManager()

    override fun bind(t: FifteenPageAdapter.BaseFifteenWeatherModel?, position: Int) {
        // Nothing is requested when the model or its placeId is null.
        t?.let { model ->
            model.placeId?.let { placeId ->
                val adViewState = AdViewState()
                adViewState.container = binding.container
                // 20dp in pixels; without usable resources a density of 3 is assumed
                val density = SdkInitApplication.application?.resources?.displayMetrics?.density
                // E.g. density 2.5 gives 50.5px; the fallback gives 60.5px.
                val margin = if (density == null || density == 0f) 20 * 3f + 0.5f else density * 20 + 0.5f
                // E.g. a 1080px screen with 60.5px margin gives 1019.5.
                adViewState.paddingX = WeatherIcons.getScreenWidth() - margin
                adViewState.title = placeId
                // itemView.context must be a FragmentActivity, or this cast throws
                // ClassCastException.
                adHelper.show(
                    itemView.context as FragmentActivity,
                    adViewState,
                    AdListener(this)
                )
            }
        }
    }
}
