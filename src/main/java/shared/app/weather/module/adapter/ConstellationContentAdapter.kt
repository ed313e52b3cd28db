/*
 * Lists the titled text blocks of the sign pages. Each row shows one DTOConstellationContent's
 * name and content.
 */
package shared.app.weather.module.adapter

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
 * The titled texts of the sign query and pairing pages.
 */
class ConstellationContentAdapter : BaseListAdapter<DTOConstellationContent>() {

    /**
     * Passing the parent with attachToRoot false sizes the row from the list's layout params and
     * leaves attaching to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ContentHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.fortune_item_constellation_content, parent, false)
        )

    class ContentHolder(itemView: View) : BaseViewHolder<DTOConstellationContent>(itemView) {
        // The views are nullable, so bindData quietly skips any view the layout lacks.
        private val nameView: TextView? = itemView.findViewById(R.id.tv_name)
        private val contentView: TextView? = itemView.findViewById(R.id.tv_content)

        override fun bindData(data: Any?, position: Int) {
            // Null data sets both texts to null, which clears the row.
            val item = data as DTOConstellationContent?
            nameView?.text = item?.name
            contentView?.text = item?.content
        }
    }
}
