package weather.fifteen.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanberia.library_weather.R
import com.app.common.image.ImageLoader
import app.core.list.adapter.BaseListAdapter
import app.core.list.adapter.BaseViewHolder
import app.core.weather.databinding.ViewHolderFifteenHeaderDescBinding

/**
 * Adapter for icon/title/content cells; each item fills one cell.
 */
class FifteenHeaderDescAdapter : BaseListAdapter<FifteenHeaderDescAdapter.HeaderDescItem>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Inflated with attachToRoot false, so RecyclerView attaches the view itself.
        val binding = ViewHolderFifteenHeaderDescBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_holder_fifteen_header_desc, parent, false)
        )
        return HeaderDescViewHolder(binding)
    }

    class HeaderDescViewHolder(val binding: ViewHolderFifteenHeaderDescBinding) :
        BaseViewHolder<HeaderDescItem>(binding.root) {

        override fun bind(data: HeaderDescItem?, position: Int) {
            val item = data
            // A null item leaves the recycled holder showing the previous item's icon and text.
            if (item != null) {
                ImageLoader.loadImage(binding.imgFifteenHeaderDescIcon, item.iconRes)
                binding.tvFifteenHeaderDescTitle.text = item.title
                binding.tvFifteenHeaderDescContent.text = item.content
            }
        }
    }

    /**
     * 标题说明类型Item
     */
    class HeaderDescItem(
        var iconRes: Int,
        var title: String?,
        var content: String?,
        var type: Int = 0
    )
}
