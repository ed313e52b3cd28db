package com.lanberia.library_weather.appwidget

import app.mine.tools.TitledScreenActivity

/** Named by the mine tab; the first commit holds nothing of this screen (a titled screen only). */
class AppWidgetCourseActivity : TitledScreenActivity("小组件")
