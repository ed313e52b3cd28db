/*
 * Sends markAllRead(999) through WeatherApi's message service with Retrofit's enqueue and records
 * which ApiCallback hook fires. Recorder keeps the outcome of onSuccess, onResponse and onFailure
 * in fields. done turns true once any of these fields is set, which is what waitFor polls. The
 * test expects no success and a response whose ApiResponse2 body carries code 404.
 */
package app.network

import android.app.Application
import app.lib.weather.api.WeatherApi
import app.modules.common.http.callback.ApiCallback
import app.weather.WeatherTestSupport.waitFor
import base.net.response.ApiResponse2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.Response
import server.StubServer

/** A call through the app's own service against the server stand-in: an envelope code other than 200 reaches the non-OK hook. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiCallbackTest {

    private class Recorder : ApiCallback() {
        var success: Any? = null
        var code = 0
        var error: Response<*>? = null
        var failure: Throwable? = null
        val done get() = success != null || error != null || failure != null

        override fun onSuccess(data: Any?, code: Int, msg: String?) {
            // A null payload is stored as Unit, so done still counts the success.
            success = data ?: Unit
            this.code = code
        }

        override fun onResponse(response: Response<*>) {
            error = response
        }

        override fun onFailure(call: Call<*>, t: Throwable) {
            failure = t
        }
    }

    @Test
    fun aNonOkCodeReachesTheErrorHook() {
        StubServer.start()
        val recorder = Recorder()
        WeatherApi.instance.messageService().markAllRead(999).enqueue(recorder)
        waitFor("the answer") { recorder.done }

        assertNull(recorder.success)
        assertEquals(404, (recorder.error!!.body() as ApiResponse2<*>).code)
    }
}
