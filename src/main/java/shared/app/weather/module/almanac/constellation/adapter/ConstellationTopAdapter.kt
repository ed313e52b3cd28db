/*
 * Lists the sign query page's short facts. Each row is inflated from the info layout and filled
 * with one DTOConstellationContent's name and content.
 */
package shared.app.weather.module.almanac.constellation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.adapter.BaseListAdapter
import app.base.adapter.BaseViewHolder
import com.lanberia.library_weather.R
import com.lanberia.library_weather.wnl.module.constellation.dto.DTOConstellationContent

/**
 * The sign query page's short facts, one "name：content" row each.
 */
class ConstellationTopAdapter : BaseListAdapter<DTOConstellationContent>() {

    /**
     * Inflating with the parent but attachToRoot false keeps the row's layout params and lets
     * RecyclerView do the attaching.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        InfoHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.fortune_item_constellation_info, parent, false)
        )

    class InfoHolder(itemView: View) : BaseViewHolder<DTOConstellationContent>(itemView) {
        private val nameView: TextView? = itemView.findViewById(R.id.tv_name)
        private val contentView: TextView? = itemView.findViewById(R.id.tv_content)

        // A null item, or a layout without tv_name or tv_content, leaves those texts empty instead
        // of failing.
        override fun bindData(data: Any?, position: Int) {
            val item = data as DTOConstellationContent?
            nameView?.text = item?.name
            contentView?.text = item?.content
        }
    }
}
