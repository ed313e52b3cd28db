package base.feature.app.tab

import com.lanberia.library_weather.config.dto.DTOAppConfig.DTOTab

/**
 * The weather build's bar (weather first); it asks for the start-up permissions.
 */
class LunarBottomNavStrategy : BottomNavStrategy {
    override fun getItemList(): List<BottomNavItem> = BottomNavStrategy.itemsFromConfig(
        listOf(DTOTab.TAB_WEATHER, DTOTab.TAB_FIFTEEN, DTOTab.TAB_CALENDAR, DTOTab.TAB_ALMANAC, DTOTab.TAB_MY)
    )

    override fun needRequestPermission(): Boolean = true
}
