/*
 * Backend through which UserManager opens the sign-in screen and reloads the user. openLogin only
 * starts LoginActivity. refreshUser asks WeatherApi for the user by token asynchronously and
 * passes the result to UserManager.updateUser.
 */
package com.lanberia.library_base.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.lib.weather.api.WeatherApi
import app.modules.common.http.callback.ApiCallback
import app.weather.common.account.UserManager
import com.lanberia.library_base.user.dto.DTOUpdateUser
import com.lanberia.library_base.user.ui.LoginActivity

/**
 * [UserManager]'s sign-in over the app's server: the SMS sign-in screen, and the signed-in user's
 * data fetched again with its token.
 */
object SmsLoginBackend : UserManager.Backend {

    override fun openLogin(context: Context) {
        val intent = Intent(context, LoginActivity::class.java)
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    override fun refreshUser(token: String) {
        WeatherApi.instance.userInfo(token).enqueue(object : ApiCallback() {
            // Only success is handled here. A null body or a missing user leaves the current user
            // unchanged.
            override fun onSuccess(data: Any?, code: Int, msg: String?) {
                (data as DTOUpdateUser?)?.user?.let { UserManager.updateUser(it) }
            }
        })
    }
}
