package app.news.holder

import android.view.View

/**
 * 通栏图文ViewHolder
 */
class BigNewsViewHolder(view: View) : NewsItemViewHolder(view)
