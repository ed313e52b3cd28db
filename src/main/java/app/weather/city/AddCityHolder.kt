/*
 * Row that opens the city-selection screen when tapped; it shows no per-item data, so binding does
 * nothing.
 */
package app.weather.city

import android.app.Activity
import android.content.Intent
import com.lanberia.library_weather.weather.city.SelectCityActivity
import app.core.weather.databinding.ViewHolderMenuAddCityBinding

class AddCityHolder(binding: ViewHolderMenuAddCityBinding) : CityBaseHolder(binding.root) {

    override fun bind(data: CityItem?, position: Int) {
        // Nothing
    }

    override fun onItemClick(data: CityItem?, position: Int) {
        val fromSplash: Boolean = false
        val intent = Intent(itemView.context, SelectCityActivity::class.java)
        intent.putExtra("arg_from_splash", fromSplash)
        itemView.context?.run {
            // A non-Activity context has no task of its own, so NEW_TASK is required before
            // starting an activity from it.
            if (this !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
        }

        // The hosting Activity is finished right after the launch, which removes it from the back
        // stack.
        if (itemView.context is Activity) {
            (itemView.context as Activity).finish()
        }
    }

}
