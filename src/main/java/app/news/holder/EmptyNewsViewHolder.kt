package app.news.holder

import android.view.View
import com.lanberia.library.ad.content.news.adapter.dto.IDTONewsListItem

/**
 * 空资讯 ViewHolder
 */
class EmptyNewsViewHolder(view: View) : BaseNewsViewHolder(view) {
    // 空类型不展示内容
    override fun bind(data: IDTONewsListItem?, position: Int) {
    }
}
