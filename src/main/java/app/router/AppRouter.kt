package app.router

import app.module.weather.router.CityRouter

/**
 * Where the app goes after a city is picked, or from a widget or notification. Null: the
 * DefaultCityRouter.
 */
object AppRouter {
    @JvmField
    var cityRouter: CityRouter? = null
}
