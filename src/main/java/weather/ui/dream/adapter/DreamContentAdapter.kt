/*
 * Lists a category's dreams by name. Each row is inflated once, and ContentHolder writes the bound
 * dream's name into it.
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
 * A category's dreams, by name.
 */
class DreamContentAdapter : BaseListAdapter<DTODream>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ContentHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.wnl_dream_content_item, parent, false)
        )

    class ContentHolder(itemView: View) : BaseViewHolder<DTODream>(itemView) {
        // Held as nullable, so a row layout without tv_name skips binding.
        private val nameView: TextView? = itemView.findViewById(R.id.tv_name)

        override fun bindData(data: Any?, position: Int) {
            // A null item sets null text, so a recycled row shows no name from before.
            nameView?.text = (data as DTODream?)?.name
        }
    }
}
