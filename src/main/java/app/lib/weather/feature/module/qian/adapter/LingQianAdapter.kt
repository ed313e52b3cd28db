/*
 * Lists the drawn sticks and drives its own paging. hasMore is set from outside and arms a
 * one-shot trigger that fires when the last row is bound; the registered OnLoadMoreListener turns
 * that trigger into a request.
 */
package app.lib.weather.feature.module.qian.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.adapter.BaseListAdapter
import app.base.adapter.BaseViewHolder
import com.lanberia.library_weather.R
import com.lanberia.library_weather.wnl.module.qian.dto.DTOLingQianHistory

/**
 * The fortune sticks drawn: title, level and date. Binding the last row asks for the next page
 * while there is more.
 */
class LingQianAdapter : BaseListAdapter<DTOLingQianHistory.DTOLingQian>() {

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    /**
     * The page callback sets this flag, and the adapter clears it when the trigger fires, so no
     * second request goes out until a later successful page sets it again.
     */
    var hasMore = false

    private var loadMoreListener: OnLoadMoreListener? = null

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        loadMoreListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        QianHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_ling_qian_history, parent, false)
        )

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        super.onBindViewHolder(holder, position)
        // Example: with 20 rows and hasMore true, only binding position 19 fires. Rows scrolled
        // back into view later do not fire again, because the flag is cleared first.
        if (hasMore && position == itemCount - 1) {
            hasMore = false
            // The call is posted to the row's view, so the listener runs after the current bind
            // and layout pass rather than inside it.
            holder.itemView.post { loadMoreListener?.onLoadMore() }
        }
    }

    class QianHolder(itemView: View) : BaseViewHolder<DTOLingQianHistory.DTOLingQian>(itemView) {
        private val titleView: TextView? = itemView.findViewById(R.id.tv_title)
        private val levelView: TextView? = itemView.findViewById(R.id.tv_level)
        private val dateView: TextView? = itemView.findViewById(R.id.tv_date)

        override fun bindData(data: Any?, position: Int) {
            // A null item sets all three texts to null, which clears them; views missing from the
            // layout are skipped by the safe calls.
            val qian = data as DTOLingQianHistory.DTOLingQian?
            titleView?.text = qian?.title
            levelView?.text = qian?.level
            dateView?.text = qian?.date
        }
    }
}
