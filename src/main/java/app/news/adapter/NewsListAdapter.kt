/*
 * Maps each news list item to a view type taken from its newsItemType and builds the matching
 * ViewHolder with its own layout. RecyclerView first calls getItemViewType for a position, then
 * passes that code to onCreateViewHolder to inflate a holder. Codes 1001 to 1006 give image-text
 * holders that share NewsItemViewHolder binding, and 2001 gives the ad holder. Any other code,
 * including the 0 fallback, gets an empty holder.
 */
package app.news.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanberia.library.ad.R
import com.lanberia.library.ad.content.news.adapter.dto.IDTONewsListItem
import app.base.adapter.BaseListAdapter
import app.news.holder.BaseNewsViewHolder
import app.news.holder.BigNewsViewHolder
import app.news.holder.BlankNewsViewHolder
import app.news.holder.DoubleNewsViewHolder
import app.news.holder.EmptyNewsViewHolder
import app.news.holder.NewsAdViewHolder
import app.news.holder.SingleNewsViewHolder
import app.news.holder.ThreeNewsViewHolder
import app.news.holder.VideoNewsViewHolder

class NewsListAdapter : BaseListAdapter<IDTONewsListItem>() {

    override fun getItemViewType(position: Int): Int {
        // A null item or a null newsItemType yields 0, which no branch matches, so the row falls
        // to the empty holder. For example, an item with type 1003 gets the double image holder.
        return (getItem(position) as IDTONewsListItem?)?.newsItemType ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch inflates with attachToRoot false, so RecyclerView attaches the view itself
        // while parent still supplies the layout params.
        val holder: BaseNewsViewHolder = when (viewType) {
            // 空白图文
            1001 -> {
                BlankNewsViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_news_blank, parent, false)
                )
            }
            // 单图文
            1002 -> {
                SingleNewsViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_news_single, parent, false)
                )
            }
            // 双图文
            1003 -> {
                DoubleNewsViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_news_double, parent, false)
                )
            }
            // 三图文
            1004 -> {
                ThreeNewsViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_news_three, parent, false)
                )
            }
            // 通栏图文
            1005 -> {
                BigNewsViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_news_big, parent, false)
                )
            }
            // 视频图文
            1006 -> {
                VideoNewsViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_news_video, parent, false)
                )
            }
            // 广告
            2001 -> {
                NewsAdViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_news_ad_sdk, parent, false)
                )
            }
            // 其他类型
            else -> {
                // This branch takes 0 from getItemViewType and any unknown code, so an
                // unrecognised type shows an empty row instead of failing.
                EmptyNewsViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_news_empty, parent, false)
                )
            }
        }
        return holder
    }
}
