/*
 * API callback that drops every outcome, for requests whose success data, failure and raw response
 * are all ignored.
 */
package app.mine.tools

import app.modules.common.http.callback.ApiCallback
import retrofit2.Call
import retrofit2.Response

class NoOpApiCallback : ApiCallback() {

    override fun onSuccess(data: Any?, code: Int, msg: String?) {
    }

    override fun onFailure(call: Call<*>, t: Throwable) {
    }

    override fun onResponse(response: Response<*>) {
    }

}
