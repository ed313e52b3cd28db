/*
 * Lists search results, inflating one row per result and binding each DTODream's name and short
 * description into two text views.
 */
package weather.ui.dream.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.adapter.BaseListAdapter
import app.base.adapter.BaseViewHolder
import com.lanberia.library_weather.R
import com.lanberia.library_weather.wnl.module.dream.dto.DTODream

/**
 * The dreams found: name and short description.
 */
class DreamSearchAdapter : BaseListAdapter<DTODream>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ResultHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.wnl_dream_search_item, parent, false)
        )

    class ResultHolder(itemView: View) : BaseViewHolder<DTODream>(itemView) {
        private val nameView: TextView? = itemView.findViewById(R.id.tv_name)
        // Looked up once; if the layout lacks tv_desc, only the name is shown.
        private val descView: TextView? = itemView.findViewById(R.id.tv_desc)

        override fun bindData(data: Any?, position: Int) {
            // The cast is unchecked; a null item clears both fields of a recycled row.
            val dream = data as DTODream?
            nameView?.text = dream?.name
            descView?.text = dream?.desc
        }
    }
}
