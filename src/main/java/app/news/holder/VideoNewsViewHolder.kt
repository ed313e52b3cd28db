package app.news.holder

import android.view.View

/**
 * 视频图文ViewHolder
 */
class VideoNewsViewHolder(view: View) : NewsItemViewHolder(view)
