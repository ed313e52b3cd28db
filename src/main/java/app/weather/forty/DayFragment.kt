/*
 * Shows the DTOFortyItem days passed in the fragment arguments in a seven-column grid and forwards
 * taps on real days to clickHandler. onCreateView builds a fresh DayAdapter each time. While
 * binding, each DayHolder reads that adapter's item field to decide which cell to highlight,
 * matching days by timestamp.
 */
package app.weather.forty

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.adapter.BaseListAdapter
import app.base.adapter.BaseViewHolder
import app.tools.common.helper.DateUtils
import app.weather.icon.WeatherIcons
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.forty.dto.DTOForty
import java.util.Calendar
import java.util.Date

/**
 * 40日日历的一页：最多21格（三周，周日起），空格只显示日期；点一天交给 clickHandler，选中的一天高亮
 */
class DayFragment : Fragment() {

    /**
     * While this is null, taps are dropped silently.
     */
    var clickHandler: ((DTOForty.DTOFortyItem) -> Unit?)? = null

    var adapter: DayAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast requires the page layout's root to be a RecyclerView.
        val recycler = inflater.inflate(R.layout.fragment_forty_day_page, container, false) as RecyclerView
        recycler.layoutManager = GridLayoutManager(context, 7)
        // arg_list must hold a serialized List of DTOFortyItem. With no arguments, days is null
        // and is handed to the adapter as is.
        @Suppress("UNCHECKED_CAST")
        val days = arguments?.getSerializable("arg_list") as List<DTOForty.DTOFortyItem>?
        adapter = DayAdapter().also {
            it.setData(days)
            it.setItemClickListener(object : BaseViewHolder.ItemClickListener2<DTOForty.DTOFortyItem> {
                override fun onItemClick(item: DTOForty.DTOFortyItem?, position: Int) {
                    // Null items and empty filler cells are not forwarded.
                    if (item != null && !item.empty) clickHandler?.invoke(item)
                }
            })
        }
        recycler.adapter = adapter
        return recycler
    }

    /**
     * Assigning item does not rebind anything here, so a cell shows a new selection only when it
     * is next bound.
     */
    class DayAdapter : BaseListAdapter<DTOForty.DTOFortyItem>() {
        /** The selected day. */
        var item: DTOForty.DTOFortyItem? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            DayHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_forty_day_cell, parent, false), this)
    }

    class DayHolder(view: View, private val adapter: DayAdapter) : BaseViewHolder<DTOForty.DTOFortyItem>(view) {
        private val number: TextView = view.findViewById(R.id.tv_day_number)
        private val icon: ImageView = view.findViewById(R.id.img_day_weather)
        private val temp: TextView = view.findViewById(R.id.tv_day_temp)

        override fun bind(data: DTOForty.DTOFortyItem?, position: Int) {
            // A null item returns early and leaves the recycled views showing whatever they held
            // before.
            data ?: return
            val calendar = Calendar.getInstance().apply { timeInMillis = data.timestamp }
            // The date is read in the device's default time zone. Today's cell shows 今天, and any
            // other cell shows its day of month, so a timestamp falling on the 5th gives 5.
            number.text = if (DateUtils.isToday(Date(data.timestamp))) "今天" else calendar[Calendar.DAY_OF_MONTH].toString()
            number.setTextColor(Color.parseColor(if (data.empty) "#FFCCCCCC" else "#FF333333"))
            if (data.empty) {
                // INVISIBLE rather than GONE keeps the icon's space, so empty cells line up with
                // full ones.
                icon.visibility = View.INVISIBLE
                temp.text = ""
            } else {
                icon.visibility = View.VISIBLE
                icon.setImageResource(WeatherIcons.getIcon(data.weatherCode))
                // toInt drops the fraction toward zero: tempLow 12.7 and tempHigh 20.2 give
                // 12~20°, and -3.6 becomes -3.
                temp.text = "${data.tempLow.toInt()}~${data.tempHigh.toInt()}°"
            }
            val selected = adapter.item
            // Transparent is set explicitly because holders are reused, so a cell that was once
            // highlighted would otherwise keep the colour. Empty cells never highlight, even on a
            // matching timestamp.
            itemView.setBackgroundColor(
                if (selected != null && !data.empty && selected.timestamp == data.timestamp) Color.parseColor("#FFE3F0FF") else Color.TRANSPARENT
            )
        }
    }
}
