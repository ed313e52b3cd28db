/*
 * Hosts ConstellationTabFragment in a screen of its own, with a white status bar and a back button
 * that finishes the activity. The caller's sign tag is passed on to the fragment.
 */
package com.lanberia.library_weather.wnl.module.constellation

import android.os.Bundle
import app.sdkinit.StateSavingActivity
import com.gyf.immersionbar.ImmersionBar
import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.R
import constellation.ui.ConstellationTabFragment

/**
 * The constellation tab as a screen of its own, opened from the calendar's constellation card
 * with the sign's tag in "arg_tag".
 */
class ConstellationTabActivity : StateSavingActivity() {

    var titleBar: TitleBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fortune_activity_constellation_tab)
        ImmersionBar.with(this)
            .statusBarView(findViewById(R.id.status_bar_view))
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .init()

        titleBar = findViewById(R.id.title_bar_constellation_tab)
        titleBar?.setLeftButtonClickListener(object : TitleBar.LeftButtonClickListener {
            override fun onClick() {
                finish()
            }
        })

        // On recreation the fragment manager restores the fragment itself. Replacing only on a
        // fresh start avoids a second instance and lost fragment state.
        if (savedInstanceState == null) {
            val params = Bundle()
            // Copied only when present. Without the extra, the fragment still gets arguments, just
            // an empty Bundle.
            intent?.getStringExtra("arg_tag")?.let { params.putString("arg_tag", it) }
            supportFragmentManager.beginTransaction()
                .replace(R.id.frame_constellation, ConstellationTabFragment().apply { arguments = params })
                .commit()
        }
    }
}
