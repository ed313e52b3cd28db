/*
 * Shows any model that implements ContentItem as a label-and-text row, so callers can list their
 * own types without writing an adapter per type.
 */
package app.lib.weather.module.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.adapter.BaseListAdapter
import app.base.adapter.BaseViewHolder
import com.lanberia.library_weather.R

/**
 * The zodiac pages' titled texts.
 */
class ZodiacContentAdapter : BaseListAdapter<ZodiacContentAdapter.ContentItem>() {

    /** A row's title and text. */
    interface ContentItem {
        /**
         * May return null, in which case the row shows an empty label.
         */
        fun getViewLabel(): String?
        fun getViewContent(): String?
    }

    /**
     * Every item uses one row layout, and viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ContentHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.fortune_item_zodiac_content, parent, false)
        )

    class ContentHolder(itemView: View) : BaseViewHolder<ContentItem>(itemView) {
        private val nameView: TextView? = itemView.findViewById(R.id.tv_name)
        private val contentView: TextView? = itemView.findViewById(R.id.tv_content)

        override fun bindData(data: Any?, position: Int) {
            // The cast accepts null, which clears both texts; data that is not a ContentItem
            // throws ClassCastException.
            val item = data as ContentItem?
            nameView?.text = item?.getViewLabel()
            contentView?.text = item?.getViewContent()
        }
    }
}
