package app.news.holder

import android.view.View
import app.ad.recycler.base.AdBaseViewHolder
import com.lanberia.library.ad.content.news.adapter.dto.IDTONewsListItem

/**
 * 资讯列表 ViewHolder
 */
abstract class BaseNewsViewHolder(view: View) : AdBaseViewHolder<IDTONewsListItem>(view)
