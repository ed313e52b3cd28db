package weather.ui.dream

import app.modules.common.http.callback.ApiCallback
import com.lanberia.library_weather.wnl.module.dream.DreamCategoryActivity
import com.lanberia.library_weather.wnl.module.dream.dto.DTODreamCategory

/**
 * Posts a category's dreams to its page; a failed call posts nothing.
 */
class DreamContentCallback(private val activity: DreamCategoryActivity) : ApiCallback() {
    override fun onSuccess(data: Any?, code: Int, msg: String?) {
        activity.viewModel?.categoryDetail?.postValue(data as DTODreamCategory?)
    }
}
