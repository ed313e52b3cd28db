/*
 * Feeds the side-menu city list, choosing add-city, location or saved-city holders from each
 * CityItem's viewType. The adapter-wide editMode flag is copied onto every holder just before it
 * binds, so a change takes effect only on rows that are bound again.
 */
package app.weather.city

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.adapter.BaseListAdapter
import app.base.adapter.BaseViewHolder
import app.core.weather.databinding.CityWeatherBinding
import app.core.weather.databinding.ViewHolderMenuAddCityBinding
import app.core.weather.databinding.ViewHolderMenuCityLocationBinding

/**
 * 菜单城市列表适配器
 */
class MenuAdapter : BaseListAdapter<Any?>() {

    /**
     * Visible rows pick up a new value only after they are rebound, for example after a notify
     * call.
     */
    @JvmField
    var editMode = false

    override fun getItemViewType(position: Int): Int {
        // A null item gives view type 0, which falls to the saved-city branch in
        // onCreateViewHolder.
        val cityItem = getItem(position) as CityItem?
        return cityItem?.viewType ?: 0
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // Every holder built here extends CityBaseHolder, so the cast holds; editMode is set
        // before the base bind so that bind sees the current value.
        val menuBaseHolder = holder as CityBaseHolder
        menuBaseHolder.editMode = editMode
        super.onBindViewHolder(menuBaseHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1001 -> {
                // 添加城市
                val binding = ViewHolderMenuAddCityBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                AddCityHolder(binding)
            }
            1002 -> {
                // 定位城市
                val binding = ViewHolderMenuCityLocationBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                LocationCityHolder(binding)
            }
            else -> {
                // 本地城市
                val binding = CityWeatherBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                CityWeatherHolder(binding)
            }
        }
    }

}
