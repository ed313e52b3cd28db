/*
 * Shows a drill-down list of areas in a three-column grid, with an optional header row for the
 * current level and a location-city bar with a retry button. areaInfoList holds the path of opened
 * parents, of which only the last is shown, and childAreaMap caches each parent's children.
 * onCreate seeds both with a synthetic root node holding the "arg_city" list. onViewCreated then
 * wires CityListAdapter and LevelSpanSizeLookup, renders the list and the location bar, and
 * observes location-city changes. Companion functions route retry taps through
 * LocationDialogs.checkLocation and fetch child areas through WeatherApi into
 * CityAreaResponseCallback.
 */
package app.weather.city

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
import app.lib.weather.api.WeatherApi
import app.weather.city.repository.AreaRepository
import app.weather.databinding.LevelCityBinding
import weather.location.GpsSettingsDialog
import weather.location.LocationDialogs
import weather.location.LocationHintDialog
import weather.location.LocationViewModel
import permissions.dispatcher.PermissionUtils
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.city.db.entity.AreaEntity
import com.lanberia.library_weather.weather.city.dto.DTOAreaInfo
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * 分级城市列表
 */
class LevelCityFragment : BaseFragment() {

    /**
     * Set only from the "arg_city" argument; stays null when the argument is absent or the cast
     * fails.
     */
    var areaList: List<DTOAreaInfo>? = null

    // 记录当前所有子集
    val childAreaMap: MutableMap<DTOAreaInfo, List<DTOAreaInfo>> = LinkedHashMap()
    /**
     * Path of opened parent nodes; refreshList reads only its last element.
     */
    val areaInfoList: MutableList<DTOAreaInfo> = ArrayList()
    var binding: LevelCityBinding? = null
    var adapter: CityListAdapter? = null
    /**
     * Does nothing when the path is empty or the last parent has no cached children.
     */
    fun refreshList() {
        // 默认有父节点
        if (areaInfoList.isNotEmpty()) {
            // 取最后一个
            val parentArea = areaInfoList.last()
            // 刷新
            childAreaMap[parentArea]?.let { chrildAreaList ->
                // 复制数据
                val listData: MutableList<DTOAreaInfo> = ArrayList()
                // Children are copied so that inserting the header does not change the cached list
                // in childAreaMap.
                listData.addAll(chrildAreaList)
                // 头部名称
                val title = parentArea.getTitle()
                // The parent is added as row 0 only when getTitle() is non-empty; for example, a
                // titled parent with 5 children yields 6 rows.
                if (title?.isNotEmpty() == true) {
                    // 添加头部
                    listData.add(0, parentArea)
                }

                // 更新显示
                adapter?.setData(listData)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            try {
                // A failed cast is printed and leaves areaList null, so no root node is added and
                // refreshList shows nothing.
                areaList = it.getSerializable("arg_city") as List<DTOAreaInfo>
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 添加一级节点
            areaList?.let { children ->
                val item = DTOAreaInfo()
                // uiType 1 makes LevelSpanSizeLookup stretch this node across all three columns.
                // The same object is both the first path element and the key for the top-level
                // list.
                item.setUiType(1)
                areaInfoList.add(item)

                // 内存中缓存第一级数据
                childAreaMap[item] = children
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The four required views are checked in nested order: the location icon, the recycler,
        // the city text and the retry text. The first one missing throws NullPointerException
        // naming its resource; the root is cast to RelativeLayout.
        val view: View = inflater.inflate(R.layout.fragment_level_city, container, false)
        // 查找布局中的控件
        val id = R.id.img_location
        if (view.findViewById<View>(id) != null) {

            val id2 = R.id.recycler_level_city
            if (view.findViewById<View>(id2) != null) {

                val id3 = R.id.tv_location_city
                if (view.findViewById<View>(id3) != null) {
                    val id4 = R.id.tv_location_retry
                    val findViewById = view.findViewById<TextView>(id4)
                    if (findViewById != null) {
                        binding = LevelCityBinding(
                            view as RelativeLayout,
                            view.findViewById<View>(id) as ImageView,
                            view.findViewById<View>(id2) as RecyclerView,
                            view.findViewById<View>(id3) as TextView,
                            findViewById
                        )
                        // binding is assigned on the line just above, which the non-null assertion
                        // relies on.
                        return binding!!.root
                    }
                    throw NullPointerException(
                        "Missing required view with ID: ${
                            view.resources.getResourceName(
                                id4
                            )
                        }"
                    )
                }
                throw NullPointerException(
                    "Missing required view with ID: ${
                        view.resources.getResourceName(
                            id3
                        )
                    }"
                )
            }
            throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(id2)}"
            )
        }
        throw NullPointerException(
            "Missing required view with ID: ${
                view.resources.getResourceName(
                    id
                )
            }"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化适配器
        adapter = CityListAdapter()
        adapter?.setAreaSelectListener(AreaSelectListener(this))
        adapter?.onItemClickListener = AreaBackClickListener(this)
        adapter?.run {
            // 初始化列表展示
            val layoutManager = GridLayoutManager(activity, 3)
            layoutManager.spanSizeLookup = LevelSpanSizeLookup(this@LevelCityFragment)
            // 绑定视图
            binding?.recyclerLevelCity?.apply {
                setLayoutManager(layoutManager)
                // Inside apply, adapter is the RecyclerView's property, while this@run is the
                // CityListAdapter built above.
                adapter = this@run
            }
        }

        // 填充列表界面
        refreshList()

        // 绘制定位内容
        updateLocationView(AreaRepository.getLocationCity())

        // 重新定位
        binding?.tvLocationRetry?.setOnClickListener {
            onLocationClick(this, it)
        }

        // 定位城市更新回调
        AreaRepository.locationCityData.observe(viewLifecycleOwner, { area: AreaEntity? ->
            onLocationChanged(this, area)
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1 is the one requestLocationPermission passes to requestPermissions.
        if (requestCode == 1 && PermissionUtils.verifyPermissions(*grantResults)) {
            activity?.let { LocationViewModel.locate(it) }
        }
    }

    companion object {

        /**
         * 请求城市数据
         */
        fun requestSelectCity(
            fragment: LevelCityFragment,
            click: DTOAreaInfo
        ) {
            // click supplies the area type and id. A null call from getSelectCity means no request
            // is sent.
            val selectCityData =
                WeatherApi.getInstance()
                    .getSelectCity(click.getAreaType(), click.getAreaId())
            selectCityData?.enqueue(
                CityAreaResponseCallback(
                    click,
                    fragment
                )
            )
        }

        /**
         * Returns silently when the fragment is detached; granted is passed to the confirm action.
         */
        fun showGpsDialog(fragment: LevelCityFragment, granted: Boolean) {
            val activity = fragment.activity ?: return
            val dialog = LocationHintDialog(activity)
            dialog.onConfirm = GrantLocationOrSettingsAction(granted, fragment)
            dialog.show()
        }

        /**
         * 显示打开定位设置的提示
         */
        fun showLocationTipDialog(fragment: LevelCityFragment) {
            // Used for both the GPS-disabled and the settings-required outcomes of checkLocation.
            val activity = fragment.activity ?: return
            val dialog = GpsSettingsDialog(activity)
            dialog.onConfirm = OpenLocationSettingsAction(fragment)
            dialog.show()
        }

        /**
         * 点击定位城市
         */
        fun onLocationClick(fragment: LevelCityFragment, it: View) {
            // 校验GPS开关状态
            val activity = fragment.activity ?: return

            // 是否申请权限
            LocationDialogs.checkLocation(
                activity,
                onGpsDisabled = { showLocationTipDialog(fragment) },
                onGpsSettingsRequired = { showLocationTipDialog(fragment) },
                onPermissionRequired = { fragment.requestLocationPermission() },
                onPermissionRetry = { fragment.requestLocationPermission() },
                onPermissionGranted = { showGpsDialog(fragment, true) },
                onPermissionDenied = { showGpsDialog(fragment, false) },
                onPermissionDeniedForever = { showGpsDialog(fragment, false) }
            )
        }

        /**
         * 定位城市改变回调
         */
        fun onLocationChanged(fragment: LevelCityFragment, it: AreaEntity?) {
            // Only forwards to updateLocationView, which null switches to the no-city labels.
            fragment.updateLocationView(it)
        }
    }

    /**
     * A non-null area shows its name with a re-locate label; null shows a placeholder with a
     * locate-now label.
     */
    fun updateLocationView(it: AreaEntity?) {
        if (it != null) {
            binding?.tvLocationCity?.text = it.areaName
            binding?.tvLocationRetry?.text = "重新定位"
        } else {
            binding?.tvLocationCity?.text = "无定位城市"
            binding?.tvLocationRetry?.text = "立即定位"
        }
    }
}
