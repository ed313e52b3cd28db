package com.lanberia.jimiweather

import app.sdkinit.SdkInitApplication

/**
 * 应用入口（清单中的 Application）
 */
class WeatherApp : SdkInitApplication()
