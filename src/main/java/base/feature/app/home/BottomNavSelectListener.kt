/*
 * Passes each bottom-bar selection's tag, with the held activity, to MainActivity.switchTab.
 */
package base.feature.app.home

import com.lanberia.jimiweather.home.MainActivity

/**
 * Shows the selected item's tab.
 */
class BottomNavSelectListener(private val activity: MainActivity) : MainBottomNavigationView.OnSelectListener {
    override fun onSelected(tag: String) {
        MainActivity.switchTab(activity, tag)
    }
}
