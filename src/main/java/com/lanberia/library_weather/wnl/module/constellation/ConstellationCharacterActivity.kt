package com.lanberia.library_weather.wnl.module.constellation

import android.os.Bundle
import app.mine.tools.TitledScreenActivity
import constellation.ui.CharacterTitleBarListener

/**
 * Named by the mine tab; of this screen the first commit holds only its title bar's back listener.
 */
class ConstellationCharacterActivity : TitledScreenActivity("星座性格") {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar?.setLeftButtonClickListener(CharacterTitleBarListener(this))
    }
}
