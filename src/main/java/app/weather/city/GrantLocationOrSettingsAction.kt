/*
 * Same choice as the activity variant, for LevelCityFragment: request location permission when
 * isGrant is true, otherwise open permission settings.
 */
package app.weather.city

import app.permission.PermissionSettings

class GrantLocationOrSettingsAction(
    private val isGrant: Boolean,
    private val fragment: LevelCityFragment
) : Function0<Unit> {
    override fun invoke() {
        if (isGrant) {
            fragment.requestLocationPermission()
        } else {
            PermissionSettings.open()
        }
    }
}
