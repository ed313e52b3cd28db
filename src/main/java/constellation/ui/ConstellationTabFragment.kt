/*
 * Shows a banner of constellation tags above a TabLayout and ViewPager of fortune pages for the
 * selected tag. Selecting a banner page, through TabPageChangeListener, or pulling to refresh
 * calls loadTab. loadTab either reposts a cached DTOConstellationTab or requests it from
 * WeatherApi. Results reach the UI only through the view model's tabLiveData, whose observer
 * rebuilds the pages, or shows the empty view when the value is null. tagList, the banner's
 * current item and tabCache are the shared state, and a response is posted only while its tag is
 * still the one the banner shows.
 */
package constellation.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.modules.common.http.callback.ApiCallback
import app.sdkinit.BaseFragment
import app.suite.toolkit.core.util.WeatherIcons
import constellation.ui.ConstellationPageFragment.Companion.ARG_DATA
import constellation.ui.ConstellationPageFragment.Companion.ARG_DATA_FROM
import constellation.ui.ConstellationPageFragment.Companion.ARG_DATA_FROM_URL
import app.suite.weather.almanac.feature.constellation.adapter.BannerPageStyle
import weather.ui.pager.transform.DepthPageTransformer
import app.lib.weather.api.WeatherApi
import uikit.pager.ConstellationPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.lanberia.library_weather.R
import com.lanberia.library_weather.wnl.module.constellation.dto.DTOConstellationTab
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zhpan.bannerview.BannerViewPager
import retrofit2.Response
import retrofit2.Call

/**
 * 星座的 tab 页面
 */
class ConstellationTabFragment : BaseFragment() {
    /**
     * 已加载的数据缓存
     */
    private var tabCache: MutableMap<String, DTOConstellationTab> = mutableMapOf()

    /**
     * 首个tab的tag
     */
    private var tag: String? = null

    private var bannerView: BannerViewPager<String>? = null

    private var tabLayout: TabLayout? = null

    private var viewPager: ViewPager? = null

    private var refreshLayout: SmartRefreshLayout? = null

    private var emptyView: LinearLayout? = null
    private var retryView: TextView? = null

    private var viewModel: ConstellationViewModel? = null

    /**
     * Tags shown in the banner, in page order; banner positions index into it, so every index is
     * checked against its size first.
     */
    var tagList: List<String> = mutableListOf()

    override fun initView(contentView: View?) {
        // Scoped to this fragment, so tabLiveData outlives view recreation and its last value is
        // redelivered to a new observer.
        viewModel = ViewModelProvider(this).get(ConstellationViewModel::class.java)
        contentView?.apply {
            bannerView = findViewById(R.id.view_pager_constellation_category)
            tabLayout = findViewById(R.id.tab_layout_constellation)
            viewPager = findViewById(R.id.view_pager_constellation)
            refreshLayout = findViewById(R.id.refresh_layout)
            emptyView = findViewById(R.id.linear_no_data)
            retryView = findViewById(R.id.tv_retry)
            // Tab titles are taken from whichever adapter the pager is later given.
            tabLayout?.setupWithViewPager(viewPager)
            // Only pull-to-refresh is used; load-more is turned off.
            refreshLayout?.setEnableLoadMore(false)
        }
    }

    override fun getLayoutId(): Int = R.layout.fortune_fragment_constellation_tab

    override fun initListener() {
        // Non-null data shows the pager and tabs and replaces all pages; null, posted when the
        // current tag's request fails, hides them and shows the empty view.
        viewModel?.tabLiveData?.observe(this, { data ->
            data?.let {
                viewPager?.visibility = View.VISIBLE
                tabLayout?.visibility = View.VISIBLE

                data.constellation?.apply {
                    val items = fortunes
                    val itemNames = mutableListOf<String>()
                    val fragments = mutableListOf<Fragment>()
                    // One page per fortune entry, each given the same source text and link; a null
                    // label becomes an empty tab title.
                    items?.forEach { pageData ->
                        itemNames.add(pageData.label ?: "")

                        val actualDataFrom = dataFrom
                        val actualLink = dataFromLink

                        // Arguments use the same three keys that ConstellationPageFragment reads
                        // in onCreateView.
                        fragments.add(Bundle().apply {
                            putSerializable(ARG_DATA, pageData)
                            actualDataFrom?.let { putSerializable(ARG_DATA_FROM, it) }
                            actualLink?.let { putSerializable(ARG_DATA_FROM_URL, it) }
                        }.run { ConstellationPageFragment().also { it.arguments = this } })
                    }

                    // A fresh adapter replaces the previous pages each time data arrives,
                    // including when a cached tab is posted again.
                    val adapter =
                        ConstellationPagerAdapter(childFragmentManager, fragments, itemNames)
                    viewPager?.adapter = adapter
                    adapter.notifyDataSetChanged()
                }
                emptyView?.visibility = View.GONE
            } ?: run {
                viewPager?.visibility = View.GONE
                tabLayout?.visibility = View.GONE
                emptyView?.visibility = View.VISIBLE
            }
        })
        // Refresh reloads the tag at the banner's current position, and a cached tag is served
        // from tabCache rather than requested again.
        refreshLayout?.setOnRefreshListener {
            bannerView?.currentItem?.let { index ->
                if (index < tagList.size) {
                    loadTab(tagList[index])
                }
            }
        }
        retryView?.setOnClickListener {
            // Retry acts only once the banner is bound; autoRefresh fires the refresh listener
            // above, which calls loadTab.
            bannerView?.let {
                refreshLayout?.autoRefresh()
                emptyView?.visibility = View.GONE
            }
        }
    }

    /**
     * A null tag, as when the arguments carry none, loads nothing.
     */
    fun loadTab(tag: String?) {
        if (tag == null) {
            return
        }

        // A cached tag is posted at once and the refresh ends as successful.
        if (tabCache.containsKey(tag)) {
            // 加载的缓存
            viewModel?.tabLiveData?.postValue(tabCache[tag])
            refreshLayout?.finishRefresh()
        } else {
            // Each callback compares its tag with the banner's current tag, so results for a tag
            // the user has since left are not shown.
            val actualCall = WeatherApi.getInstance().getConstellationTab(tag)
            actualCall.enqueue(object : ApiCallback() {
                override fun onFailure(call: Call<*>, t: Throwable) {
                    bannerView?.currentItem?.apply {
                        // Example: if the user moves from tag 0 to tag 1 before tag 0's request
                        // fails, tagList[1] differs from tag, so tag 1's pages are not cleared.
                        if (this < tagList.size && TextUtils.equals(tagList[this], tag)) {
                            viewModel?.tabLiveData?.postValue(null)
                        }
                    }
                    // 刷新失败
                    refreshLayout?.finishRefresh(false)
                }

                override fun onResponseError(response: Response<*>) {
                    // 报错
                    bannerView?.currentItem?.apply {
                        if (this < tagList.size && TextUtils.equals(tagList[this], tag)) {
                            viewModel?.tabLiveData?.postValue(null)
                        }
                    }
                    // 刷新失败
                    refreshLayout?.finishRefresh(false)
                }

                // The result is cached even after the user moves on, so going back needs no
                // request; a null result is not cached but, for the current tag, still posts null
                // and shows the empty view.
                override fun onSuccess(result: Any?, code: Int, msg: String?) {
                    // 存入缓存
                    val tabData = result as DTOConstellationTab?
                    tabData?.apply { tabCache[tag] = tabData }

                    // 进行数据加载
                    bannerView?.currentItem?.apply {
                        if (this < tagList.size && TextUtils.equals(
                                tagList[this],
                                tag
                            )
                        ) {
                            viewModel?.tabLiveData?.postValue(tabData)
                        }
                    }
                    // The refresh is finished whether or not the result was shown.
                    refreshLayout?.finishRefresh()
                }

            })
        }
    }

    override fun onResume() {
        super.onResume()
    }

    class ConstellationViewModel : ViewModel() {
        /**
         * Holds the tab data that the observer in initListener renders; null marks a failed load.
         */
        val tabLiveData = MutableLiveData<DTOConstellationTab>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ConstellationTagStore builds the list from the starting tag; without arguments tagList
        // stays empty and tag null, so the banner is empty and nothing loads.
        arguments?.let {
            tag = it.getString(ARG_TAG)
            tagList = ConstellationTagStore.getTags(tag)
        }

        // The reveal width is a third of the screen on each side, e.g. 360 for both on a
        // 1080-pixel-wide screen.
        val cham = WeatherIcons.getScreenWidth() / 3f * 1.0f
        bannerView?.apply {
            // With no looping, banner positions map one-to-one onto tagList indexes.
            setCanLoop(false)

            // 设置viewPager属性
            setPageMargin(12)
            setAdapter(BannerPageStyle())
            setRevealWidth(cham.toInt(), cham.toInt())
            setPageTransformer(DepthPageTransformer())
            setScrollDuration(500)
        }

        // Tapping a page scrolls to it, and the page change callback then loads that page's tag.
        bannerView?.setOnPageClickListener(BannerPageClickListener(bannerView!!))
        bannerView?.registerOnPageChangeCallback(TabPageChangeListener(this))

        // 进行数据添加
        bannerView?.create(tagList)

        // Loads the starting tag; later tags load as the banner page changes.
        loadTab(tag)
    }

    companion object {
        private const val ARG_TAG = "arg_tag"
    }
}
