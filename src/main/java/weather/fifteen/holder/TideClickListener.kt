/*
 * Handles taps on detail-grid cells. Only a type 1 item whose model has tide data and a tide date
 * opens TideListActivity, passing the date as the arg_date extra. The context is read from the
 * holder's item view at click time. Other cells, or missing tide data or date, do nothing.
 */
package weather.fifteen.holder

import android.app.Activity
import android.content.Intent
import com.lanberia.library_weather.weather.fifteen.adapter.FifteenPageAdapter
import com.lanberia.library_weather.weather.tide.TideListActivity
import app.base.adapter.BaseViewHolder
import weather.fifteen.adapter.FifteenHeaderDescAdapter

class TideClickListener(
    private val model: FifteenPageAdapter.BaseFifteenWeatherModel?,
    private val holder: FifteenDetailViewHolder
) : BaseViewHolder.ItemClickListener2<FifteenHeaderDescAdapter.HeaderDescItem> {


    override fun onClick(data: FifteenHeaderDescAdapter.HeaderDescItem?, position: Int) {
        val item = data
        if (item?.type == 1) {
            model?.dtoFifteenWeather?.tide?.let {
                //跳转潮汐页面
                val context = holder.itemView.context
                it.tideDate?.let { date ->
                    context?.let { ctx ->
                        val intent = Intent(ctx, TideListActivity::class.java).putExtra("arg_date", date)
                        // Starting an activity from a context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        if (ctx !is Activity) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        ctx.startActivity(intent)
                    }
                }
            }
        }
    }
}
