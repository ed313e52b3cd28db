/*
 * Shows the hot-city grid and the current located city, with a control to retry location. The city
 * list is read from the arguments in onCreate, the binding is built by hand in onCreateView, and
 * onViewCreated wires the adapter, the grid and the location observer. Location text is set once
 * from the current location and then follows each emission of AreaRepository's location data.
 * Retrying runs the shared location dialogs, whose outcomes lead to a settings dialog, a
 * permission request through LocationPermissionHelper, or a hint dialog, and a granted request
 * with code 0 starts locating.
 */
package app.weather.city

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sdkinit.BaseFragment
import app.weather.city.repository.AreaRepository
import app.weather.databinding.HotCityBinding
import weather.location.GpsSettingsDialog
import weather.location.LocationDialogs
import weather.location.LocationHintDialog
import weather.location.LocationViewModel
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.city.db.entity.AreaEntity
import com.lanberia.library_weather.weather.city.dto.DTOAreaInfo
import app.permission.PermissionSettings
import permissions.dispatcher.PermissionUtils

class HotCityFragment : BaseFragment() {

    /**
     * Set in onCreateView; later uses go through safe calls, so they do nothing while it is null.
     */
    var binding: HotCityBinding? = null

    /**
     * Stays null when the "arg_city" argument is missing or not a list, and is then passed to the
     * adapter as null.
     */
    var cityList: List<DTOAreaInfo>? = null
    var adapter: CityListAdapter? = null

    // -------------------------------------------------------------------------
    // onCreate & onCreateView
    // -------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        if (bundle != null) {
            try {
                // Casting a null or wrong-type argument throws, which the catch absorbs so the
                // fragment still opens with cityList left null.
                cityList = bundle.getSerializable("arg_city") as List<DTOAreaInfo>
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_hot_city, container, false)

        // 逐个查找必需的子视图，缺失时报出对应的资源名
        var id = R.id.img_location
        // id always holds the view currently being looked up, so a failed lookup falls through and
        // reports that exact resource name.
        val imgLocation = view.findViewById<ImageView>(id)
        if (imgLocation != null) {
            id = R.id.recycler_hot_city
            val recyclerHotCity = view.findViewById<RecyclerView>(id)
            if (recyclerHotCity != null) {
                id = R.id.tv_location_city
                val tvLocationCity = view.findViewById<TextView>(id)
                if (tvLocationCity != null) {
                    id = R.id.tv_location_retry
                    val tvLocationRetry = view.findViewById<TextView>(id)
                    if (tvLocationRetry != null) {
                        // The root is cast to RelativeLayout, so the layout's root must be one or
                        // this throws.
                        binding = HotCityBinding(view as RelativeLayout, imgLocation, recyclerHotCity, tvLocationCity, tvLocationRetry)
                        return binding!!.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    // -------------------------------------------------------------------------
    // 业务逻辑
    // -------------------------------------------------------------------------

    private fun requestLocationPermission() {
        LocationPermissionHelper.requestLocationPermission(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Code 0 matches the request sent by LocationPermissionHelper; locating starts only when
        // every requested permission was granted.
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                activity?.let { LocationViewModel.locate(it) }
            }
        }
    }

    // -------------------------------------------------------------------------
    // onViewCreated
    // -------------------------------------------------------------------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer stops with the view lifecycle, so updates never touch a destroyed view.
        AreaRepository.locationData.observe(viewLifecycleOwner, { areaEntity ->
            updateLocationText(areaEntity)
        })

        // 重新定位点击事件
        binding?.tvLocationRetry?.setOnClickListener {
            val activity = this.activity
            if (activity != null) {

                // Location-service outcomes show the GPS settings dialog, permission outcomes ask
                // directly, and the rest show the hint dialog, which either asks again or opens
                // app settings.
                LocationDialogs.show(
                    activity,
                    onLocationSettings = { showLocationSettingsDialog() },
                    onGoLocationSettingsAppInfo = { showLocationSettingsDialog() },
                    onAlwayRequestPermission = { requestLocationPermission() },
                    onAlwayRequestPermissionDialog = { requestLocationPermission() },
                    onPermissionRequest = { showPermissionDialog(needRequest = true) },
                    onNoPermission = { showPermissionDialog(needRequest = false) },
                    onAlwayDeniedDialogCancel = { showPermissionDialog(needRequest = false) },
                )
            }
        }

        // 列表
        adapter = CityListAdapter()
        adapter?.setItemClickListener(HotCityClickListener(this))

        // Three columns; HotCitySpanSizeLookup lets uiType 1 items span the full row.
        val manager = GridLayoutManager(activity, 3)
        manager.spanSizeLookup = HotCitySpanSizeLookup(this)

        binding?.recyclerHotCity?.apply {
            layoutManager = manager
            // The qualified name picks the fragment's adapter, since a plain adapter inside apply
            // would mean the RecyclerView's own property.
            adapter = this@HotCityFragment.adapter
        }

        // 刷新列表热门城市数据
        adapter?.setData(cityList)

        // 初始化定位数据
        updateLocationText(AreaRepository.currentLocation())
    }

    /**
     * needRequest true makes confirming ask for permission again; false opens app settings
     * instead.
     */
    private fun showPermissionDialog(needRequest: Boolean) {
        val activity = this.activity ?: return
        val dialog = LocationHintDialog(activity)
        dialog.onConfirm = {
            if (needRequest) {
                requestLocationPermission()
            } else {
                PermissionSettings.open()
            }
        }
        dialog.show()
    }

    private fun showLocationSettingsDialog() {
        val activity = this.activity ?: return

        val dialog = GpsSettingsDialog(activity)
        dialog.onConfirm = {
            // 跳转到定位服务页
            this.activity?.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
        }
        dialog.show()
    }


    private fun updateLocationText(areaData: AreaEntity?) {
        // Without an area the label shows a no-location placeholder and the button reads as locate
        // now; with one it shows the area name and reads as relocate.
        if (areaData == null) {
            binding?.tvLocationCity?.text = "无定位城市"
            binding?.tvLocationRetry?.text = "立即定位"
        } else {
            binding?.tvLocationCity?.text = areaData.areaName
            binding?.tvLocationRetry?.text = "重新定位"
        }
    }

}
