package weather.ui.dream.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanberia.library_weather.wnl.module.dream.dto.DTODreamSearch
import weather.ui.dream.db.entity.DreamHistoryEntity
import weather.ui.dream.db.fortuneDatabase

/**
 * The search page's results and its history, newest first, kept in the dream database.
 */
class DreamSearchViewModel : ViewModel() {
    val searchResult = MutableLiveData<DTODreamSearch?>()
    val historyList: LiveData<List<DreamHistoryEntity>?> = fortuneDatabase().dreamHistoryDao().getAll()
}
