/*
 * Watches the city search box. An empty query shows the city picker again. Any other text hides
 * the picker and starts a WeatherApi search, whose result goes to SearchCallback.
 */
package app.weather.city

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.weather.city.search.SearchCallback
import com.lanberia.library_weather.weather.city.SelectCityActivity
import app.lib.weather.api.WeatherApi

/**
 * @description 城市选择器中对输入框的监听器
 *
 */
class SearchTextWatcher(private val activity: SelectCityActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        if (s == null) return

        val binding = activity.binding

        // 获取搜索内容
        val searchStr = binding?.etSearchCity?.text?.toString()?.trim()
        // The query is read from the binding's edit text, not from s. Text of only spaces trims to
        // empty and counts as no query.
        if (null == searchStr || searchStr.isEmpty()) {
            binding?.apply {
                imgDel.visibility = View.GONE
                linearSelectCity.visibility = View.VISIBLE
            }
        } else {
            // 展示搜索页
            binding?.apply {
                imgDel.visibility = View.VISIBLE
                linearSelectCity.visibility = View.GONE
            }
            activity.viewModel?.let { viewModel ->
                // 取消上一次请求
                viewModel.searchCall?.cancel()
                // 发起搜索
                val call = WeatherApi.getWeatherApi().getSearchCall(searchStr)
                // The call is stored before it is enqueued, so the next keystroke cancels it. Only
                // the latest query's request stays active.
                viewModel.searchCall = call
                call?.enqueue(SearchCallback(viewModel, searchStr))
            }
        }
    }
}
