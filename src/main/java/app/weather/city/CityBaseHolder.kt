/*
 * Shared base for side-menu city rows, with an edit-mode flag that MenuAdapter sets before each
 * bind.
 */
package app.weather.city

import android.view.View
import app.base.adapter.BaseViewHolder

abstract class CityBaseHolder(view: View) : BaseViewHolder<CityItem>(view) {
    @JvmField
    var editMode = false
}
