package app.news.holder

import android.view.View
import app.base.adapter.BaseViewHolder
import com.lanberia.library.ad.content.news.adapter.dto.IDTONewsListItem

/**
 * 资讯列表 ViewHolder
 */
abstract class BaseNewsViewHolder(view: View) : BaseViewHolder<IDTONewsListItem>(view)
