package weather.ui.dream.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanberia.library_weather.wnl.module.dream.dto.DTODreamCategory

/**
 * The dream home page's categories and a category page's dreams, as the server answered them.
 */
class DreamViewModel : ViewModel() {
    val categories = MutableLiveData<DTODreamCategory?>()
    val categoryDetail = MutableLiveData<DTODreamCategory?>()
}
