/*
 * Handles the grid request result for the list activity. On success the payload is cast to the
 * grid DTO, its list goes to the activity's adapter, and its top banner image is loaded and stored
 * on the activity. On failure loading is finished with false.
 */
package app.ad.douyin

import com.lanberia.library.ad.adapi.douyin.DouYinCpsListActivity
import com.lanberia.library.ad.adapi.douyin.dto.DTODouYinCpsGrid

import app.modules.common.http.callback.ApiCallback
import com.app.common.image.ImageLoader

import retrofit2.Response
import retrofit2.Call

class DouYinCpsGridCallback(val activity: DouYinCpsListActivity) : ApiCallback() {

    override fun onSuccess(data: Any?, code: Int, msg: String?) {
        // A null payload passes null through every step below, so the stored banner becomes null;
        // a non-null payload of another type throws ClassCastException.
        val grid = data as DTODouYinCpsGrid?
        activity.adapter?.let { adapter ->
            adapter.setData(grid?.getList())
        }
        ImageLoader.load(activity.binding?.topBannerImage, grid?.getTopBanner()?.getImgUrl())
        // Stored after the image load, so the activity holds the same banner whose image is shown.
        activity.topBanner = grid?.getTopBanner()
    }

    override fun onFailure(call: Call<*>, e: Throwable) {
        DouYinCpsListActivity.finishLoad(activity, false)
    }

    override fun onHttpResponse(response: Response<*>) {
    }

}
