/*
 * List adapter that inflates every row from the grid-item layout, whatever the view type, and
 * wraps it in a grid view holder through view binding.
 */
package app.ad.douyin.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanberia.library.ad.R

import app.ad.databinding.DouYinGridItemBinding
import app.base.adapter.BaseListAdapter

class DouYinGridAdapter : BaseListAdapter<Any?>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // parent supplies the layout params, and attachToRoot is false because the RecyclerView
        // attaches the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ad_view_holder_douyin_gird, parent, false)
        return DouYinGridViewHolder(
            DouYinGridItemBinding.bind(view)
        )
    }

}
