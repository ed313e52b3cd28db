package app.lib.weather.module.feature.zodiac.listener

import app.modules.common.http.callback.ApiCallback
import com.lanberia.library_weather.wnl.module.zodiac.dto.DTOZodiacCompare
import com.lanberia.library_weather.wnl.module.zodiac.page.ZodiacCompareResultActivity

/**
 * Posts the pairing to the result screen; failures leave the screen as it is.
 */
class CompareResultCallback(private val activity: ZodiacCompareResultActivity) : ApiCallback() {
    override fun onSuccess(data: Any?, code: Int, msg: String?) {
        activity.viewModel?.compareLiveData?.postValue(data as DTOZodiacCompare?)
    }
}
