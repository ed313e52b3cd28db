package base.feature.app.event

/**
 * Asks the main screen (over RxBus) to select the tab with this tag.
 */
data class TabSelectEvent(val tag: String?)
