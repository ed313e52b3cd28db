/*
 * Lists life indices in a RecyclerView: one item layout per row, filled with that index's
 * description and title.
 */
package app.weather.tab

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.adapter.BaseListAdapter
import app.base.adapter.BaseViewHolder
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.tab.dto.DTOWeather

/**
 * 生活指数：每项一格（指数说明、名称）
 */
class LifeIndexAdapter : BaseListAdapter<DTOWeather.DTOLifeIndex>() {

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_life_index_item, parent, false))

    class Holder(view: View) : BaseViewHolder<DTOWeather.DTOLifeIndex>(view) {
        // Views are looked up once per holder, so binding only sets text.
        private val desc: TextView = view.findViewById(R.id.tv_life_index_desc)
        private val title: TextView = view.findViewById(R.id.tv_life_index_title)

        // A null item clears both texts instead of keeping a recycled row's old values.
        override fun bind(data: DTOWeather.DTOLifeIndex?, position: Int) {
            desc.text = data?.desc
            title.text = data?.title
        }
    }
}
