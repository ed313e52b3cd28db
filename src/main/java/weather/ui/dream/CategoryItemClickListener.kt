/*
 * Handles taps on the dream home page's category list by starting DreamCategoryActivity from the
 * home activity.
 */
package weather.ui.dream

import android.content.Intent
import app.base.adapter.BaseViewHolder
import com.lanberia.library_weather.wnl.module.dream.DreamActivity
import com.lanberia.library_weather.wnl.module.dream.DreamCategoryActivity
import com.lanberia.library_weather.wnl.module.dream.dto.DTODreamCategory

/**
 * A category tap opens its page, named in "arg_category".
 */
class CategoryItemClickListener(private val activity: DreamActivity) :
    BaseViewHolder.ItemClickListener2<DTODreamCategory.DTOCategory> {
    override fun onItemClick(item: DTODreamCategory.DTOCategory?, position: Int) {
        // The listener's item parameter is nullable; a null item does nothing.
        val category = item ?: return
        activity.startActivity(Intent(activity, DreamCategoryActivity::class.java).apply {
            // A null name is still put, so the category page receives a null extra.
            putExtra("arg_category", category.name)
        })
    }
}
