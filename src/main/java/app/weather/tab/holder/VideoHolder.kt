/*
 * Shows a video card's cover, play icon and title only when the model has a non-empty photo, and
 * loads that photo through ImageLoader. When there is no photo, nothing changes, so the views keep
 * the visibility that the layout or an earlier bind gave them. Release does nothing.
 */
package app.weather.tab.holder

import android.view.View
import com.app.common.image.ImageLoader
import app.weather.databinding.VideoBinding
import com.lanberia.library_weather.weather.tab.adapter.model.BaseWeatherTabModel

class VideoHolder(private val viewBinding: VideoBinding) : BaseTabHolder(viewBinding.root) {

    override fun bind(item: BaseWeatherTabModel?, position: Int) {
        item?.dtoWeather?.video?.let { videoInfo ->
            videoInfo.photo?.let { photo ->
                if (photo.isNotEmpty()) {
                    viewBinding.videoCover.visibility = View.VISIBLE
                    viewBinding.videoPlayIcon.visibility = View.VISIBLE
                    viewBinding.videoTitle.visibility = View.VISIBLE
                    ImageLoader.load(viewBinding.videoCover, videoInfo.photo)
                }
            }
        }
    }

    override fun release(item: BaseWeatherTabModel?, position: Int) {

    }
}
