/*
 * RecyclerView adapter for the feedback image picker, where each item is a nullable image string
 * and every row is inflated from one layout into an AddPicViewHolder. A null or empty item shows
 * the add-picture area. Any other value hides that area, shows the image and delete icon, and
 * loads the image.
 */
package app.feedback.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.lanberia.library_base.R

import com.app.common.image.ImageLoader
import app.base.adapter.BaseListAdapter
import app.base.adapter.BaseViewHolder

/**
 * 意见反馈的图片添加列表
 */
class FeedbackAddPicAdapter : BaseListAdapter<String?>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.base_lib_view_holder_feedback_add_pic, parent, false)
        return AddPicViewHolder(view)
    }

    /**
     * Views are looked up as nullable and touched only through ?., so a layout missing one of them
     * still binds without crashing.
     */
    class AddPicViewHolder(itemView: View) : BaseViewHolder<Any?>(itemView) {
        private val picView: ImageView? = itemView.findViewById(R.id.img_pic)
        private val addPicView: LinearLayout? = itemView.findViewById(R.id.linear_add_pic)
        private val deleteView: ImageView? = itemView.findViewById(R.id.img_del)

        override fun bind(`object`: Any?, position: Int) {
            // The cast throws ClassCastException for a non-null item that is not a String.
            val pic = `object` as String?
            if (TextUtils.isEmpty(pic)) {
                addPicView?.visibility = View.VISIBLE
                picView?.visibility = View.GONE
                deleteView?.visibility = View.GONE
            } else {
                addPicView?.visibility = View.GONE
                picView?.visibility = View.VISIBLE
                deleteView?.visibility = View.VISIBLE
                ImageLoader.loadPic(picView, pic)
            }
            // Called in both states, even when the delete icon is hidden, with the same string and
            // position the row was bound with.
            bindDeleteView(deleteView, pic, position)
        }
    }
}
