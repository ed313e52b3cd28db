package com.lanberia.library_weather.weather.style

import app.mine.tools.TitledScreenActivity

/** Named by the mine tab; the first commit holds nothing of this screen (a titled screen only). */
class AppStyleActivity : TitledScreenActivity("背景样式")
