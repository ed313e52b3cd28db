/*
 * Shared base that lets every holder here bind entries typed as Any?.
 */
package app.weather.forty.ui

import android.view.View
import app.base.adapter.BaseViewHolder

abstract class FortyBaseHolder(view: View) : BaseViewHolder<Any?>(view) {
}
