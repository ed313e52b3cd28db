/*
 * Placeholder row for the location entry: it binds nothing and ignores taps, so its layout alone
 * supplies the content.
 */
package app.weather.city

import app.core.weather.databinding.ViewHolderMenuCityLocationBinding

class LocationCityHolder(binding: ViewHolderMenuCityLocationBinding) : CityBaseHolder(binding.root) {
    override fun bind(data: CityItem?, position: Int) {
        // Nothing
    }

    override fun onItemClick(data: CityItem?, position: Int) {
        // Nothing
    }

}
