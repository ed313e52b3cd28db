package app.feedback.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.lanberia.library_base.R

import com.app.common.image.ImageLoader
import uikit.recycler.BaseListAdapter
import uikit.recycler.BaseViewHolder

/**
 * 意见反馈的图片展示
 */
class FeedbackPicAdapter : BaseListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.base_lib_view_holder_feedback_pic, parent, false)
        return PicViewHolder(view)
    }

    /**
     * This holder only displays a picture. It has no add slot or delete button, unlike
     * AddPicViewHolder.
     */
    class PicViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val picView: ImageView? = itemView.findViewById(R.id.img_pic)
        override fun bind(`object`: Any?, position: Int) {
            // Items must be String or null, since any other type throws ClassCastException.
            // picView is null if the layout lacks img_pic.
            val pic = `object` as String?
            ImageLoader.loadPic(picView, pic)
        }
    }
}
