package com.lanberia.library_weather.wnl.module.menstruation.ui

import app.mine.tools.TitledScreenActivity

/** Named by the mine tab; the first commit holds nothing of this screen (a titled screen only). */
class MenstruationActivity : TitledScreenActivity("生理期")
