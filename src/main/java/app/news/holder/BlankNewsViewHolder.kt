package app.news.holder

import android.view.View

/**
 * 空白图文ViewHolder
 */
class BlankNewsViewHolder(view: View) : NewsItemViewHolder(view)
