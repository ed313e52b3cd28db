package app.network

import android.app.Application
import android.os.Looper
import app.lib.weather.api.WeatherApi
import app.modules.common.http.callback.ApiCallback
import base.feature.common.net.api.ApiCallbackHolder
import base.net.response.ApiResponse2
import com.lanberia.library_base.update.dto.DTOUpdate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.Response
import server.StubServer

/** A call through the app's own holders against the server stand-in: envelope code 200 → onSuccess, else the non-OK hook. */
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

    private fun await(recorder: Recorder) {
        val end = System.currentTimeMillis() + 10000
        while (!recorder.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun updateCheckDeliversTheParsedDataToOnSuccess() {
        StubServer.start()
        val recorder = Recorder()
        ApiCallbackHolder.getService().checkUpdate().enqueue(recorder)
        await(recorder)

        assertNull(recorder.failure)
        assertEquals(ApiResponse2.CODE_OK, recorder.code)
        assertEquals(0, (recorder.success as DTOUpdate).need)
    }

    @Test
    fun aNonOkCodeReachesTheErrorHook() {
        StubServer.start()
        val recorder = Recorder()
        WeatherApi.instance.messageService().markAllRead(999).enqueue(recorder)
        await(recorder)

        assertNull(recorder.success)
        assertEquals(404, (recorder.error!!.body() as ApiResponse2<*>).code)
    }

    @Test
    fun aPostedBodyIsStoredByTheServer() {
        StubServer.start()
        val recorder = Recorder()
        val body = base.crypto.CryptoUtils.encrypt("{\"userId\":\"860000000000001\",\"userIdType\":\"IMEI\"}")
        ApiCallbackHolder.getService().uploadUserId(body).enqueue(recorder)
        await(recorder)

        assertEquals(Unit, recorder.success)
        assertEquals("860000000000001", StubServer.stored("user_ids").last().get("userId").asString)
    }
}
