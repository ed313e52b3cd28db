package app.news.holder

import android.view.View

/**
 * 单图文ViewHolder
 */
class SingleNewsViewHolder(view: View) : NewsItemViewHolder(view)
