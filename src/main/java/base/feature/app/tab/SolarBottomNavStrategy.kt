package base.feature.app.tab

import com.lanberia.library_weather.config.dto.DTOAppConfig.DTOTab

/**
 * The calendar build's bar (the "rl_" tabs, calendar first); it skips the phone and storage requests.
 */
class SolarBottomNavStrategy : BottomNavStrategy {
    override fun getItemList(): List<BottomNavItem> = BottomNavStrategy.itemsFromConfig(
        listOf(DTOTab.TAB_RL_CALENDAR, DTOTab.TAB_RL_ALMANAC, DTOTab.TAB_RL_WEATHER, DTOTab.TAB_RL_MY)
    )

    override fun needRequestPermission(): Boolean = false
}
