package com.lanberia.library_weather.weather.setting

import app.mine.tools.TitledScreenActivity

/** Named by the mine tab; the first commit holds nothing of this screen (a titled screen only). */
class SettingActivity : TitledScreenActivity("设置")
