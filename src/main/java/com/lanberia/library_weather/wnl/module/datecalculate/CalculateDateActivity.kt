/*
 * Hosts the date calculator screen, which pages three fragments in a ViewPager: date interval,
 * date arithmetic and solar–lunar conversion. Each fragment's tab takes its title from the
 * matching position in the title list. onCreate inflates the layout, finds the views, styles the
 * status bar and wires the title bar's left button before it attaches the adapter and the tabs.
 */
package com.lanberia.library_weather.wnl.module.datecalculate

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.R
import app.sdkinit.StateSavingActivity
import uikit.pager.ConstellationPagerAdapter
import weather.ui.calculate.ActivityFinishListener
import weather.ui.calculate.CalculateBetweenDateFragment
import weather.ui.calculate.PlusOrMinusDateFragment
import weather.ui.calculate.SolarLunarFragment

class CalculateDateActivity : StateSavingActivity() {
    private var titleBar: TitleBar? = null
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calculate_date)

        //find view
        titleBar = findViewById(R.id.title_bar_calculate_date)
        tabLayout = findViewById(R.id.tab_layout_calculate_date)
        viewPager = findViewById(R.id.view_pager_calculate_date)

        //StatusBar
        ImmersionBar.with(this)
            .statusBarView(findViewById(R.id.wnl_status_bar_view))
            .statusBarDarkFont(false)
            .statusBarAlpha(0f)
            .init()

        //title bar listen
        titleBar?.setLeftButtonClickListener(ActivityFinishListener(this))
        //ViewPager
        val fragments = listOf<Fragment>(CalculateBetweenDateFragment(), PlusOrMinusDateFragment(), SolarLunarFragment())
        // Titles pair with fragments by index, so both lists must keep the same length and order.
        val titles = listOf("日期间隔","日期计算","阴阳转换")
        val pagerAdapter = ConstellationPagerAdapter(supportFragmentManager, fragments, titles)
        viewPager?.adapter = pagerAdapter
        // Builds the tabs from the adapter already set on viewPager and keeps tab taps and page
        // swipes in sync.
        tabLayout?.setupWithViewPager(viewPager)
    }


}
