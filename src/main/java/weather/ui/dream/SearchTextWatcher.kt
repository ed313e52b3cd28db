/*
 * Drives the dream search page from its text box. After each edit it cancels the request stored in
 * activity.searchCall, then either shows the history panel or shows the results panel and starts a
 * new dreamSearch. The new call is stored so the next edit can cancel it, and its answer reaches
 * the view model's searchResult.
 */
package weather.ui.dream

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.lib.weather.api.WeatherApi
import base.net.response.ApiResponse2
import com.lanberia.library_weather.R
import com.lanberia.library_weather.wnl.module.dream.DreamSearchActivity
import com.lanberia.library_weather.wnl.module.dream.dto.DTODreamSearch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Searches as the user types: each change cancels the search under way and asks again. An empty
 * box shows the history instead of results.
 */
class SearchTextWatcher(private val activity: DreamSearchActivity) : TextWatcher {

    /**
     * Only afterTextChanged does any work; this callback and the next are left empty.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Cancelling first stops a slow earlier reply from overwriting results for newer text; a
        // cancelled call ends in onFailure, which drops it.
        activity.searchCall?.cancel()
        activity.searchCall = null
        // Trimming makes a box holding only spaces count as empty, so it shows the history.
        val keyword = s?.toString()?.trim() ?: ""
        val historyLayout = activity.findViewById<View>(R.id.linear_history)
        val searchLayout = activity.findViewById<View>(R.id.rel_search)
        if (keyword.isEmpty()) {
            historyLayout?.visibility = View.VISIBLE
            searchLayout?.visibility = View.GONE
            return
        }
        historyLayout?.visibility = View.GONE
        searchLayout?.visibility = View.VISIBLE

        val call = WeatherApi.instance.dreamSearch(keyword)
        activity.searchCall = call
        call.enqueue(object : Callback<ApiResponse2<DTODreamSearch>> {
            override fun onResponse(
                call: Call<ApiResponse2<DTODreamSearch>>,
                response: Response<ApiResponse2<DTODreamSearch>>
            ) {
                val body = response.body()
                // A missing body or any code other than CODE_OK posts null, the same as a failed
                // request.
                val result = if (body != null && body.code == ApiResponse2.CODE_OK) body.data else null
                activity.viewModel?.searchResult?.postValue(result)
            }

            override fun onFailure(call: Call<ApiResponse2<DTODreamSearch>>, t: Throwable) {
                // A failure caused by cancelling posts nothing, so clearing the box or typing on
                // does not blank the newer state.
                if (!call.isCanceled) {
                    activity.viewModel?.searchResult?.postValue(null)
                }
            }
        })
    }
}
