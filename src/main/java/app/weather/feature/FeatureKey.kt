package app.weather.feature

/**
 * The features the server config switches on and off (DTOAppConfig.DTOSwitch).
 */
enum class FeatureKey {
    USER, PRAY, PRAY_FO, COMPASS, DREAM
}
