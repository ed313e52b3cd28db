/*
 * Lists dream categories by name. onCreateViewHolder inflates one category row, and CategoryHolder
 * writes the category's name into it.
 */
package weather.ui.dream.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.adapter.BaseListAdapter
import app.base.adapter.BaseViewHolder
import com.lanberia.library_weather.R
import com.lanberia.library_weather.wnl.module.dream.dto.DTODreamCategory

/**
 * The dream categories, by name.
 */
class DreamCategoryAdapter : BaseListAdapter<DTODreamCategory.DTOCategory>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CategoryHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.wnl_dream_category_item, parent, false)
        )

    class CategoryHolder(itemView: View) : BaseViewHolder<DTODreamCategory.DTOCategory>(itemView) {
        // Looked up once per holder; it is nullable, so a row without tv_name binds nothing.
        private val nameView: TextView? = itemView.findViewById(R.id.tv_name)

        override fun bindData(data: Any?, position: Int) {
            // data is cast unchecked to DTOCategory, and a null item leaves the name empty.
            nameView?.text = (data as DTODreamCategory.DTOCategory?)?.name
        }
    }
}
