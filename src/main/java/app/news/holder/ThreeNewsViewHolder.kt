package app.news.holder

import android.view.View

/**
 * 三图文ViewHolder
 */
class ThreeNewsViewHolder(view: View) : NewsItemViewHolder(view)
