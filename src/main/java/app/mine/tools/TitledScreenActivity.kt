package app.mine.tools

import android.os.Bundle
import app.common.lib.user.ui.BackClickListener
import app.sdkinit.StateSavingActivity
import com.gyf.immersionbar.ImmersionBar
import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.R

/**
 * A screen that the first commit names (the mine tab and its tools grid open it) but holds nothing
 * of: its title bar with the given title and a back button, nothing more.
 */
open class TitledScreenActivity(private val screenTitle: String) : StateSavingActivity() {

    var titleBar: TitleBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_plain)
        ImmersionBar.with(this).statusBarView(findViewById(R.id.status_bar_view))
            .statusBarColor(R.color.white).statusBarDarkFont(true).init()
        titleBar = findViewById(R.id.title_bar)
        titleBar?.setTitle(screenTitle)
        titleBar?.setLeftButtonClickListener(BackClickListener(this))
    }
}
