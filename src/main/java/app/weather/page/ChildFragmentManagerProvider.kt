/*
 * Function object that returns the page's current child fragment manager on each call.
 */
package app.weather.page

import androidx.fragment.app.FragmentManager

class ChildFragmentManagerProvider(private val page: WeatherPageFragment) : () -> FragmentManager {
    override fun invoke(): FragmentManager {
        return page.childFragmentManager
    }
}
