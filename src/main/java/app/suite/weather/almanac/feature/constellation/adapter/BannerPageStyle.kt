/*
 * Banner adapter over constellation keys. Each page inflates fortune_item_constellation_banner and
 * shows the picture and name that ConstellationTagStore gives for its key.
 */
package app.suite.weather.almanac.feature.constellation.adapter

import android.widget.TextView
import com.lanberia.library_weather.R
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import constellation.ui.ConstellationTagStore

/**
 * The constellation tab's banner pages: one sign each, its picture and name.
 */
class BannerPageStyle : BaseBannerAdapter<String>() {

    override fun getLayoutId(viewType: Int): Int = R.layout.fortune_item_constellation_banner

    override fun bindData(holder: BaseViewHolder<String>, data: String, position: Int, pageSize: Int) {
        holder.setImageResource(R.id.img_constellation, ConstellationTagStore.getImageRes(data))
        // If the layout has no tv_name view, the ?. leaves the page without a name instead of
        // throwing.
        holder.itemView.findViewById<TextView>(R.id.tv_name)?.text = ConstellationTagStore.getName(data)
    }
}
