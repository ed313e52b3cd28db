package com.lanberia.library_weather.wnl.module.zodiac.page

import app.mine.tools.TitledScreenActivity

/** Named by the mine tab; the first commit holds nothing of this screen (a titled screen only). */
class ZodiacConstellationActivity : TitledScreenActivity("星座生肖")
