package base.feature.app.tab

/**
 * One item of the main screen's bottom bar: the tab's tag (one of the DTOTab types, handed to
 * MainActivity.switchTab) and its title.
 */
class BottomNavItem(val tag: String, val title: Int)
