package app.mine.tools

import com.app.base.http.callback.ApiCallback
import com.lanberia.library_base.http.data.ApiResponse
import retrofit2.Call
import retrofit2.Response

/**
 * Discards success, failure and raw response alike, for calls whose result is unused.
 */
class NoOpApiCallback : ApiCallback<Any?>() {

    override fun onSuccess(data: Any?, code: Int, msg: String?) {
    }

    override fun onFailure(call: Call<ApiResponse<Any?>>, t: Throwable) {
    }

    override fun onResponse(response: Response<ApiResponse<Any?>>) {
    }

}
