package com.lanberia.library_weather.wnl.module.blood

import app.mine.tools.TitledScreenActivity

/** Named by the mine tab; the first commit holds nothing of this screen (a titled screen only). */
class BloodCharacterActivity : TitledScreenActivity("血型性格")
