/*
 * Screen for signing in with a phone number and an SMS code. Both buttons first check the number
 * through phone(). sendCode asks the server to text a code; login posts the number and code and,
 * on success, hands the token and user to UserManager. Request bodies are JSON objects encrypted
 * with CryptoUtils before sending, and every outcome is reported with a short toast.
 */
package com.lanberia.library_base.user.ui

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.common.lib.user.ui.BackClickListener
import app.lib.weather.api.WeatherApi
import app.modules.common.http.callback.ApiCallback
import app.sdkinit.StateSavingActivity
import app.weather.common.account.UserManager
import base.crypto.CryptoUtils
import base.net.response.ApiResponse2
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanberia.library_base.R
import com.lanberia.library_base.user.dto.LoginSmsBean
import com.lanberia.library_ui.app.TitleBar
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

/**
 * Sign-in with a phone number and the SMS code the server sends to it. The server's answer
 * ([LoginSmsBean]: token and user) signs the user in through [UserManager.loginSucceeded]; a
 * refused code shows the server's message and signs nobody in.
 */
class LoginActivity : StateSavingActivity() {

    private var phoneEdit: EditText? = null
    private var codeEdit: EditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        ImmersionBar.with(this).statusBarView(findViewById(R.id.status_bar_view))
            .statusBarColor(R.color.white).statusBarDarkFont(true).init()
        findViewById<TitleBar>(R.id.title_bar).setLeftButtonClickListener(BackClickListener(this))
        phoneEdit = findViewById(R.id.et_phone)
        codeEdit = findViewById(R.id.et_code)
        findViewById<TextView>(R.id.tv_send_code).setOnClickListener { sendCode() }
        findViewById<TextView>(R.id.tv_login).setOnClickListener { login() }
    }

    private fun phone(): String? {
        val phone = phoneEdit?.text?.toString()?.trim().orEmpty()
        // The number must be exactly eleven digits starting with 1. "12345678901" passes, while
        // "1234567890" (ten digits) and "22345678901" fail and show a toast.
        if (!phone.matches(Regex("1\\d{10}"))) {
            ToastUtils.showShort("请输入正确的手机号")
            return null
        }
        return phone
    }

    private fun sendCode() {
        val phone = phone() ?: return
        // The body is {"phone": number} as a string, encrypted before it leaves the app.
        val body = CryptoUtils.encrypt(JSONObject().put("phone", phone).toString())
        WeatherApi.instance.sendSmsCode(body).enqueue(object : ApiCallback() {
            override fun onSuccess(data: Any?, code: Int, msg: String?) {
                ToastUtils.showShort("验证码已发送")
            }

            override fun onError(response: Response<*>) {
                ToastUtils.showShort(message(response))
            }

            override fun onFailure(call: Call<*>, t: Throwable) {
                ToastUtils.showShort("网络错误")
            }
        })
    }

    private fun login() {
        val phone = phone() ?: return
        val code = codeEdit?.text?.toString()?.trim().orEmpty()
        if (code.isEmpty()) {
            ToastUtils.showShort("请输入验证码")
            return
        }
        val body = CryptoUtils.encrypt(JSONObject().put("phone", phone).put("code", code).toString())
        WeatherApi.instance.loginSms(body).enqueue(object : ApiCallback() {
            override fun onSuccess(data: Any?, code: Int, msg: String?) {
                val bean = data as LoginSmsBean?
                UserManager.loginSucceeded(bean?.token, bean?.user)
                // The data may be null or lack fields, and loginSucceeded then receives nulls. The
                // screen closes only if UserManager reports a signed-in user afterwards, so an
                // unusable answer keeps the form open.
                if (UserManager.isLogin()) {
                    finish()
                }
            }

            override fun onError(response: Response<*>) {
                val msg = message(response)
                // The server's refusal is passed to UserManager as a failure as well as shown, so
                // it is reported beyond this screen.
                UserManager.loginFailed(msg)
                ToastUtils.showShort(msg)
            }

            override fun onFailure(call: Call<*>, t: Throwable) {
                UserManager.loginFailed(t.message)
                ToastUtils.showShort("网络错误")
            }
        })
    }

    /**
     * Takes the msg of the response body when that body is an ApiResponse2 with a message. Any
     * other body, or none, gives the generic network error text.
     */
    private fun message(response: Response<*>): String =
        (response.body() as? ApiResponse2<*>)?.msg ?: "网络错误"
}
