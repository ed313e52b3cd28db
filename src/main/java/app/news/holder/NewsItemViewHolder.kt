/*
 * Shared binding for the image-text news holders: it fills title, source and time, loads up to
 * three images, toggles the ad-source row and forwards clicks to the item. Views are looked up
 * once at construction and may be null when a layout lacks them, so every write is null-safe.
 */
package app.news.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.common.image.ImageLoader
import com.lanberia.library.ad.R
import com.lanberia.library.ad.content.news.adapter.dto.IDTONewsListItem

/**
 * 资讯图文 ViewHolder 共用基类
 */
abstract class NewsItemViewHolder(view: View) : BaseNewsViewHolder(view) {

    //标题
    private var titleText: TextView? = itemView.findViewById(R.id.tv_news_title)

    //来源
    private var sourceText: TextView? = itemView.findViewById(R.id.tv_news_source)

    //发布时间
    private var timeText: TextView? = itemView.findViewById(R.id.tv_news_time)

    //配图1
    private var imageOne: ImageView? = itemView.findViewById(R.id.img_news_1)

    //配图2
    private var imageTwo: ImageView? = itemView.findViewById(R.id.img_news_2)

    //配图3
    private var imageThree: ImageView? = itemView.findViewById(R.id.img_news_3)

    //广告来源
    private var adSourceLayout: LinearLayout? = itemView.findViewById(R.id.linear_ad_source_parent)

    override fun bind(data: IDTONewsListItem?, position: Int) {
        // Null data returns early and leaves the views showing whatever the previous bind set.
        val dto = data ?: return
        titleText?.text = dto.newsTitle
        sourceText?.text = dto.newsSource
        timeText?.text = dto.newsPublishTime
        val list = dto.newsImageUrls
        // A null list loads nothing, so a recycled holder keeps the earlier pictures.
        if (list != null) {
            // Images fill slots in order. With two URLs, imageOne and imageTwo load and imageThree
            // is left untouched; with more than three, only the first three are used.
            if (list.size == 1) {
                ImageLoader.loadUrl(imageOne, list[0])
            } else if (list.size == 2) {
                ImageLoader.loadUrl(imageOne, list[0])
                ImageLoader.loadUrl(imageTwo, list[1])
            } else if (list.size >= 3) {
                ImageLoader.loadUrl(imageOne, list[0])
                ImageLoader.loadUrl(imageTwo, list[1])
                ImageLoader.loadUrl(imageThree, list[2])
            } else {
                // This is reached only for an empty list, where all three slots get the
                // placeholder.
                ImageLoader.loadResource(imageOne, R.mipmap.news_empty)
                ImageLoader.loadResource(imageTwo, R.mipmap.news_empty)
                ImageLoader.loadResource(imageThree, R.mipmap.news_empty)
            }
        }
        // Content type 3 shows the ad-source row and any other value hides it, so a recycled view
        // never keeps a stale visible row.
        if (dto.newsContentType == 3) {
            adSourceLayout?.visibility = View.VISIBLE
        } else {
            adSourceLayout?.visibility = View.GONE
        }
    }

    override fun onItemClick(data: IDTONewsListItem?, position: Int) {
        // The click is handed to the item together with the item view; null data ignores it.
        data?.handleClick(itemView)
    }
}
