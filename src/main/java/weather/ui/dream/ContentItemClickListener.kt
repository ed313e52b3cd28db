/*
 * Sends taps on a category page's dream list to openDreamResult, passing the dream's id and name.
 */
package weather.ui.dream

import app.base.adapter.BaseViewHolder
import com.lanberia.library_weather.wnl.module.dream.DreamCategoryActivity
import com.lanberia.library_weather.wnl.module.dream.dto.DTODream

/**
 * A dream tap on a category page opens its interpretation.
 */
class ContentItemClickListener(private val activity: DreamCategoryActivity) :
    BaseViewHolder.ItemClickListener2<DTODream> {
    override fun onItemClick(item: DTODream?, position: Int) {
        // A null item opens nothing.
        val dream = item ?: return
        openDreamResult(activity, dream.id, dream.name)
    }
}
