/*
 * Lets the user pick a city, either from two pager tabs built from downloaded city data or from a
 * text search whose results fill a list. onCreate reads whether the screen was opened from splash,
 * attaches observers to the view model and to LocationViewModel, wires the buttons and search
 * list, and then starts the city request through loadCityData. The splash flag decides whether
 * cancel is shown, whether location dialogs appear and whether a location result may forward the
 * user on. The permission result callback and the companion dialog helper feed the same location
 * flow.
 */
package com.lanberia.library_weather.weather.city

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.lanberia.library_weather.R
import app.sdkinit.BaseFragment
import app.sdkinit.StateSavingActivity
import base.stat.Analytics
import base.stat.AnalyticsEvent
import uikit.pager.ConstellationPagerAdapter
import app.router.AppRouter
import app.lib.weather.api.WeatherApi
import app.module.weather.databinding.ActivitySelectCityBinding
import app.module.weather.router.CityRouter
import app.router.city.DefaultCityRouter
import app.weather.city.SearchResultAdapter
import app.weather.city.CityPickListener
import app.weather.city.SearchTextWatcher
import app.weather.city.RequestLocationPermissionAction
import app.weather.city.RetryLocationPermissionAction
import app.weather.city.ShowSearchModeAction
import app.weather.city.HideSearchModeAction
import app.weather.city.HideSearchModeAction2
import app.weather.city.GrantLocationOrRequestAction
import app.weather.city.HotCityFragment
import app.weather.city.LevelCityFragment
import app.module.weather.page.city.model.CitySelectViewModel
import app.module.weather.page.city.model.CityCallback
import app.weather.city.repository.AreaRepository
import weather.location.LocationDialogs
import weather.location.LocationHintDialog
import weather.location.LocationViewModel
import java.io.Serializable
import permissions.dispatcher.PermissionUtils

class SelectCityActivity : StateSavingActivity() {
    var binding: ActivitySelectCityBinding? = null
    var viewModel: CitySelectViewModel? = null
    var pagerAdapter: ConstellationPagerAdapter? = null
    var searchResultAdapter: SearchResultAdapter? = null
    /**
     * Read from the "arg_from_splash" extra and false when the intent or the extra is missing; it
     * gates the cancel button, the location dialogs, the auto-forward in the location observer and
     * the analytics parameter.
     */
    var fromSplash = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must exist before the observers below are attached and before
        // loadCityData runs, which does nothing while viewModel is null.
        viewModel = ViewModelProvider(this).get(CitySelectViewModel::class.java)
        binding = ActivitySelectCityBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        if (intent != null) {
            fromSplash = intent.getBooleanExtra("arg_from_splash", false)
        }
        if (fromSplash) {
            binding?.tvCancel?.visibility = View.GONE
        } else {
            binding?.tvCancel?.visibility = View.VISIBLE
        }
        // Each non-null emission builds new fragments and a new pager adapter. A null emission
        // shows the error panel instead, whose refresh button calls loadCityData again.
        viewModel?.cityData?.observe(this, Observer { dtoSelectCity ->
            if (dtoSelectCity != null) {
                binding?.linearSelectCity?.visibility = View.VISIBLE
                binding?.linearError?.visibility = View.GONE
                val hotCity = dtoSelectCity.getHotAreaInfo()
                val allCity = dtoSelectCity.getAreaInfo()
                val hotBundle = Bundle()
                // Both fragments read their list from the same "arg_city" key, one with the hot
                // cities and one with the full area data.
                hotBundle.putSerializable("arg_city", hotCity as Serializable)
                val hotCityFragment = HotCityFragment()
                hotCityFragment.arguments = hotBundle
                val levelBundle = Bundle()
                levelBundle.putSerializable("arg_city", allCity as Serializable)
                val levelCityFragment = LevelCityFragment()
                levelCityFragment.arguments = levelBundle
                val fragments = arrayOf<BaseFragment>(
                    hotCityFragment,
                    levelCityFragment
                )
                // The titles are paired by position with the fragments array, so the first title
                // labels the hot-city page and the second the level page.
                val pageTitle = arrayOf("热门城市", "逐级选择")
                pagerAdapter = ConstellationPagerAdapter(
                    supportFragmentManager, fragments.asList(),
                    pageTitle.asList()
                )
                binding?.viewPagerSelectCity?.adapter = pagerAdapter
                binding?.tabLayoutSelectCity?.setLongClickable(false)
                binding?.tabLayoutSelectCity?.setupWithViewPager(binding?.viewPagerSelectCity)
            }
            if (null == dtoSelectCity) {
                binding?.linearSelectCity?.visibility = View.GONE
                binding?.linearError?.visibility = View.VISIBLE
            }
        })
        // hasData is false for both null and empty, so either case shows tvNoResult and hides the
        // list. The list is still passed to setData unchanged. The adapter is created further down
        // in onCreate, which is still before LiveData first delivers, since delivery waits for the
        // started state.
        viewModel?.searchResults?.observe(this, Observer { searchResultItems ->
            val hasData = searchResultItems != null && !searchResultItems.isEmpty()
            binding?.tvNoResult?.visibility = if (hasData) View.GONE else View.VISIBLE
            binding?.recyclerCitySearchResult?.visibility = if (hasData) View.VISIBLE else View.GONE
            searchResultAdapter?.setData(searchResultItems)
        })
        // Forwarding needs all of these: a non-null state, an activity opened from splash, at
        // least one city in AreaRepository, and a true state. With a false state the user stays on
        // this screen.
        LocationViewModel.locationState.observe(this) { aBoolean ->
            if (aBoolean != null && fromSplash) {
                if (AreaRepository.cityCount() > 0) {
                    if (aBoolean) {
                        val router: CityRouter =
                            AppRouter.cityRouter ?: DefaultCityRouter()
                        router.open(this@SelectCityActivity)
                        finish()
                    }
                }
            }
        }
        // If AppRouter.cityRouter is null, DefaultCityRouter is used. finish() then removes this
        // screen, so Back does not return to it.
        binding?.tvCancel?.setOnClickListener {
            val router: CityRouter =
                AppRouter.cityRouter ?: DefaultCityRouter()
            router.open(this)
            finish()
        }
        binding?.btRefresh?.setOnClickListener { loadCityData() }
        // Clearing the text goes through the same text-change path as typing, so SearchTextWatcher
        // sees the empty query.
        binding?.imgDel?.setOnClickListener { binding?.etSearchCity?.setText("") }
        binding?.etSearchCity?.addTextChangedListener(SearchTextWatcher(this))
        searchResultAdapter = SearchResultAdapter()
        searchResultAdapter!!.setItemClickListener(CityPickListener(this))
        binding?.recyclerCitySearchResult?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = searchResultAdapter
        }
        loadCityData()
        // The location dialogs appear only on the splash path. Their actions receive this
        // activity, so they can act on its views and permissions.
        if (fromSplash) {
            LocationDialogs.show(
                this,
                false,
                onRequestPermission = RequestLocationPermissionAction(this),
                onRetryPermission = RetryLocationPermissionAction(this),
                onShowSearchMode = ShowSearchModeAction(this),
                onHideSearchMode = HideSearchModeAction(this),
                onHideSearchModeAgain = HideSearchModeAction2(this)
            )
        }
        ImmersionBar.with(this)
            .statusBarView(binding?.weatherStatusBarView)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .init()
        val event = AnalyticsEvent()
        event.name = "page_weather_select_city"
        // The boolean is sent as the string "true" or "false".
        event.addParam("from_splash", fromSplash.toString())
        Analytics.track(event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Start locating once the location permission request (code 2) is fully granted.
        if (requestCode == 2 && PermissionUtils.verifyPermissions(*grantResults)) {
            // Nothing else happens here. The location outcome is picked up by the locationState
            // observer set in onCreate.
            LocationViewModel.locate(this)
        }
    }

    /**
     * The request is made only when a view model exists. If selectCity() returns null, nothing is
     * enqueued and the screen keeps its current panels.
     */
    fun loadCityData() {
        viewModel?.let {
            val call = WeatherApi.service().selectCity()
            call?.enqueue(CityCallback(it))
        }
    }

    companion object {
        @JvmStatic
        fun showPermissionDialog(activity: SelectCityActivity, locate: Boolean) {
            val dialog = LocationHintDialog(activity)
            dialog.onGrant = GrantLocationOrRequestAction(locate, activity)
            dialog.show()
        }
    }
}
