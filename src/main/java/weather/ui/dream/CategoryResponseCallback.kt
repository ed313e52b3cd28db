package weather.ui.dream

import app.modules.common.http.callback.ApiCallback
import com.lanberia.library_weather.wnl.module.dream.DreamActivity
import com.lanberia.library_weather.wnl.module.dream.dto.DTODreamCategory

/**
 * Posts the categories and hot dreams to the home page; a failed call posts nothing.
 */
class CategoryResponseCallback(private val activity: DreamActivity) : ApiCallback() {
    override fun onSuccess(data: Any?, code: Int, msg: String?) {
        activity.viewModel?.categories?.postValue(data as DTODreamCategory?)
    }
}
