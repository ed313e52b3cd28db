package com.lanberia.jimiweather

import app.sdkinit.SdkInitApplication
import app.weather.common.account.UserManager
import com.lanberia.library_base.user.SmsLoginBackend

/**
 * 应用入口（清单中的 Application）
 */
class WeatherApp : SdkInitApplication() {
    override fun onCreate() {
        super.onCreate()
        // sign-in and the user's data go over the app's server
        UserManager.backend = SmsLoginBackend
    }
}
