/*
 * Binds a grid item's title and icon, and on click opens the item by jump type: 1 opens its H5
 * page in the web page activity, 2 fires a deeplink intent. Any other jump type does nothing.
 */
package app.ad.douyin.holder

import android.content.Intent
import android.net.Uri

import com.lanberia.library.ad.adapi.douyin.dto.DTODouYinCpsGrid
import com.lanberia.library_base.web.WebpageActivity as AdWebViewActivity

import app.ad.config.AdSdkHolder
import app.ad.databinding.DouYinGridItemBinding
import com.app.common.image.ImageLoader
import app.base.adapter.BaseViewHolder

class DouYinGridViewHolder(var binding: DouYinGridItemBinding) : BaseViewHolder<Any?>(binding.root) {

    /**
     * Null data binds nothing, so the views keep whatever they showed before.
     */
    override fun bindData(data: Any?, position: Int) {
        (data as DTODouYinCpsGrid.DTODouYinCpsGridItem?)?.let { item ->
            binding.tvName.text = item.getTitle()
            ImageLoader.load(binding.imgIcon, item.getIcon())
        }
    }

    override fun onItemClick(data: Any?, position: Int) {
        (data as DTODouYinCpsGrid.DTODouYinCpsGridItem?)?.let { item ->
            when (item.getJumpType()) {
                1 -> {
                    // H5 URL and title may be null here; both are passed through unchanged.
                    AdWebViewActivity.start(AdSdkHolder.appContext, item.getStations()?.getH5(), item.getTitle())
                }

                2 -> {
                    // Parsing or starting the intent can throw, for example when no app handles
                    // the URI; the exception is printed so the click cannot crash.
                    try {
                        // A missing stations object or deeplink skips the jump without any
                        // feedback.
                        item.getStations()?.deeplink?.let {deeplink ->
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
                            // NEW_TASK is needed because the intent starts from the application
                            // context, not an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            AdSdkHolder.appContext?.let {
                                it.startActivity(intent)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

}
