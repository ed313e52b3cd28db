package weather.ui.dream

import app.base.adapter.BaseViewHolder
import com.lanberia.library_weather.wnl.module.dream.DreamSearchActivity
import com.lanberia.library_weather.wnl.module.dream.dto.DTODream
import weather.ui.dream.db.entity.DreamHistoryEntity
import weather.ui.dream.db.fortuneDatabase

/**
 * A found dream's tap keeps it in the search history, opens its interpretation and closes the
 * search page, as a history tap does.
 */
class SearchResultClickListener(private val activity: DreamSearchActivity) :
    BaseViewHolder.ItemClickListener2<DTODream> {
    override fun onItemClick(item: DTODream?, position: Int) {
        val dream = item ?: return
        val history = DreamHistoryEntity()
        history.id = dream.id
        history.setName(dream.name ?: "")
        history.time = System.currentTimeMillis()
        fortuneDatabase().dreamHistoryDao().insert(history)
        openDreamResult(activity, dream.id, dream.name)
        activity.finish()
    }
}
