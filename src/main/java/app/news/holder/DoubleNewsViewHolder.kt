package app.news.holder

import android.view.View

/**
 * 双图文ViewHolder
 */
class DoubleNewsViewHolder(view: View) : NewsItemViewHolder(view)
