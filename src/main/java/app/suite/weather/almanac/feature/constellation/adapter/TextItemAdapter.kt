/*
 * Shared list adapter for the fortune page. Subclasses pass a layout id, every row inflates that
 * layout, and ItemHolder writes the item's name and content into tv_name and tv_content.
 */
package app.suite.weather.almanac.feature.constellation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.adapter.BaseListAdapter
import app.base.adapter.BaseViewHolder
import com.lanberia.library_weather.R
import com.lanberia.library_weather.wnl.module.constellation.dto.DTOConstellationTab

/**
 * The fortune page's lists: each row shows an item's name and content in the given layout.
 */
open class TextItemAdapter(private val layoutId: Int) :
    BaseListAdapter<DTOConstellationTab.DTOItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ItemHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    class ItemHolder(itemView: android.view.View) :
        BaseViewHolder<DTOConstellationTab.DTOItem>(itemView) {
        // Both views are looked up once per holder and may be null when the layout lacks them. In
        // that case the matching text is skipped.
        private val nameView: TextView? = itemView.findViewById(R.id.tv_name)
        private val contentView: TextView? = itemView.findViewById(R.id.tv_content)

        override fun bindData(data: Any?, position: Int) {
            // A null item sets both texts to null, which a TextView shows as empty. Data of any
            // other type fails this cast.
            val item = data as DTOConstellationTab.DTOItem?
            nameView?.text = item?.name
            contentView?.text = item?.content
        }
    }
}
