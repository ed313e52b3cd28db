/*
 * Hosts the calendar tab: a nested RecyclerView driven by CalendarListAdapter, a title bar that
 * swaps between calendar and news modes, two ad slots and a notepad popup. The adapter first gets
 * a fixed placeholder list in onActivityCreated, which loadCalendarData replaces once the server
 * answers. The selected date lives in the shared CalendarDateCache; the date picker, the today
 * button and CalendarRefreshEvent on RxBus all update that date and then redraw the title and a
 * range of adapter items. That range is given by firstSpan and secondSpan, which are set again
 * each time the list is rebuilt. Ads and data reload in onResume and again whenever the fragment
 * is shown after being hidden.
 */
package app.calendar

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ad.AdManager
import app.ad.AdViewState
import app.ad.callback.AdShowListener
import app.ad.config.AdConfigManager
import app.ad.news.ui.NewsListFragment
import weather.data.AlmanacData
import app.sdkinit.BaseFragment
import app.bus.RxBus
import app.calendar.event.CalendarRefreshEvent
import app.calendar.holder.NewsCardHolder
import app.calendar.home.adapter.CalendarListAdapter
import weather.picker.DatePickerHelper
import app.calendar.ui.model.CalendarTabData
import app.tools.common.helper.DateUtils
import app.support.util.text.StringUtils
import app.network.RetrofitFactory
import base.net.response.ApiResponse2
import app.notepad.cache.LocalDataCache
import app.notification.LunarNotifier
import app.recycler.layout.SpanLayoutManager
import app.sdkinit.SdkInitApplication
import app.util.ArrayUtil
import app.weather.AppConfig
import app.weather.api.CalendarApiService
import app.weather.feature.FeatureKey
import app.weather.feature.FeaturePermissions
import com.gyf.immersionbar.ImmersionBar
import com.lanberia.library.ad.config.dto.DTOAdConfig
import com.lanberia.library_ui.recyclerview.nestrecyclerview.nestrecyclerview.ParentRecyclerView
import com.lanberia.library_weather.R
import com.lanberia.library_weather.wnl.module.calendar.bean.CalendarTabBean
import com.lanberia.library_weather.wnl.module.share.WnlShareActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.Serializable

/**
 * Only views are bound in initViews; the adapter, layout manager and date picker are created later
 * in onActivityCreated, so code that runs between the two must treat those nullable fields as
 * possibly null.
 */
class CalendarTabFragment : BaseFragment() {

    /**
     * Parent list whose last item can hold a news feed; nested scrolling is handed to that feed
     * through the provider set in initViews.
     */
    lateinit var recyclerView: ParentRecyclerView

    lateinit var titleDateText: TextView
    lateinit var titleDateLayout: LinearLayout
    lateinit var todayImage: ImageView
    lateinit var notepadImage: ImageView
    lateinit var shareImage: ImageView

    lateinit var newsTitleLayout: RelativeLayout
    lateinit var calendarTitleLayout: RelativeLayout
    lateinit var newsBackImage: ImageView
    lateinit var newsBackText: TextView

    lateinit var rightFloatAdLayout: FrameLayout
    lateinit var titleAdLayout: FrameLayout

    /**
     * Stays null until onActivityCreated, so a title-date click before then does nothing because
     * of the safe call.
     */
    var navigator: DatePickerHelper? = null
    var calendarAdapter: CalendarListAdapter? = null

    /**
     * Start index and item count of the adapter range redrawn on CalendarRefreshEvent; they must
     * match the list last passed to setData. For example, with no local notes or festivals the
     * placeholder list is set up with firstSpan 1 and secondSpan 3.
     */
    var firstSpan = 2
    var secondSpan = 5

    /**
     * Each AdManager is created on first load and reused by every later reload.
     */
    var titleAdHelper: AdManager? = null
    var floatAdHelper: AdManager? = null

    /**
     * Body of the last server response, possibly null; the share button reads its constellation
     * list.
     */
    var calendarBean: CalendarTabBean? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_calendar
    }

    override fun initViews(rootView: View) {
        recyclerView = rootView.findViewById(R.id.recycler_calendar)

        titleDateText = rootView.findViewById(R.id.tv_title_date)
        shareImage = rootView.findViewById(R.id.img_title_share)
        titleDateLayout = rootView.findViewById(R.id.linear_title_date)
        notepadImage = rootView.findViewById(R.id.img_title_notepad)
        rightFloatAdLayout = rootView.findViewById(R.id.frame_right_float_ad)
        titleAdLayout = rootView.findViewById(R.id.frame_title_ad)
        todayImage = rootView.findViewById(R.id.img_today)

        newsTitleLayout = rootView.findViewById(R.id.rel_news_title)
        calendarTitleLayout = rootView.findViewById(R.id.rel_calendar_title)
        newsBackText = rootView.findViewById(R.id.tv_title_news_back)
        newsBackImage = rootView.findViewById(R.id.img_news_back)

        //需要给nestRecyclerView传入内嵌槽的provider方法复写
        recyclerView.nestedProvider = object : ParentRecyclerView.NestedRecyclerProvider {
            // Finds the adapter's last item and, if its holder is a NewsCardHolder, returns the
            // RecyclerView of the NewsListFragment on the pager's current page, so the parent can
            // hand scrolling on to it. It returns null when the item is not laid out
            // (findViewHolderForAdapterPosition gives null, which fails the is check) or is some
            // other holder. It also returns null when any step throws, such as the adapter not yet
            // being set or the page not being a NewsListFragment.
            override fun getRecyclerView(): RecyclerView? {
                try {
                    val holder = recyclerView.findViewHolderForAdapterPosition(calendarAdapter!!.itemCount - 1)
                    if (holder is NewsCardHolder) {
                        try {
                            val fragment = holder.pagerAdapter.getItem(holder.viewPager.currentItem) as NewsListFragment
                            return fragment.newsRecyclerView
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return null
            }
        }

        // Opens the popup built by showNotepadPopup, anchored below this icon.
        notepadImage.setOnClickListener { showNotepadPopup(this) }
    }

    override fun setListeners() {
        todayImage.setOnClickListener { onTodayClick(it) }
        // Opens the picker on the date currently held in the shared cache; results come back
        // through CalendarDataChangeListener.
        titleDateLayout.setOnClickListener {
            navigator?.show(
                activity,
                CalendarDateCache.getInstance().dateInfo
            )
        }
        // Both branches open WnlShareActivity with arg_data_from set to 1. The constellation list
        // is added as a Serializable extra only when the last response had one, so with no
        // response yet the share screen opens without it.
        shareImage.setOnClickListener {
            val bean = calendarBean
            if (bean == null || bean.constellationList == null) {
                val context: Context? = activity
                if (context != null) {
                    val intent = Intent(context, WnlShareActivity::class.java)
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    intent.putExtra("arg_data_from", 1)
                    context.startActivity(intent)
                }
            } else {
                val context: Context? = activity
                val constellationList = bean.constellationList
                if (context != null) {
                    val intent = Intent(context, WnlShareActivity::class.java)
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    if (constellationList != null) {
                        intent.putExtra("arg_data_constellation", constellationList as Serializable)
                    }
                    intent.putExtra("arg_data_from", 1)
                    context.startActivity(intent)
                }
            }
        }

        // Both back controls jump to the first item and switch the title bar back from news mode
        // to calendar mode.
        newsBackImage.setOnClickListener {
            //滚动到日历页重新开始
            if (recyclerView != null && calendarAdapter != null) {
                recyclerView.scrollToPosition(0)
                newsTitleLayout.visibility = View.GONE
                calendarTitleLayout.visibility = View.VISIBLE
            }
        }

        newsBackText.setOnClickListener {
            //滚动到日历页重新开始
            if (recyclerView != null && calendarAdapter != null) {
                recyclerView.scrollToPosition(0)
                newsTitleLayout.visibility = View.GONE
                calendarTitleLayout.visibility = View.VISIBLE
            }
        }

        // Date changes from any source arrive here. The title and today button are refreshed, then
        // only the items from firstSpan through firstSpan + secondSpan - 1 are redrawn rather than
        // the whole list. With the placeholder list and firstSpan 1, secondSpan 4, those are
        // indices 1 to 4.
        RxBus.getInstance().register(this, CalendarRefreshEvent::class.java) {
            updateDateTitle()
            updateTodayVisibility()
            calendarAdapter?.notifyItemRangeChanged(firstSpan, secondSpan)
        }
    }

    /**
     * Order matters here: the adapter must exist before its listener and data are set, and setData
     * must run before any refresh event can use firstSpan and secondSpan.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        calendarAdapter = CalendarListAdapter()
        // Turning off change animations stops items redrawn through notifyItemRangeChanged from
        // cross-fading.
        if (recyclerView.itemAnimator is SimpleItemAnimator) {
            (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        recyclerView.layoutManager = SpanLayoutManager(recyclerView, activity)
        recyclerView.adapter = calendarAdapter
        // This scroll listener switches the title bar between calendar and news modes as the list
        // scrolls; the back controls undo it by hand.
        recyclerView.addOnScrollListener(TitleVisibilityScrollListener(this))

        calendarAdapter!!.listener = CalendarNewsHost(this)

        // Placeholder entries carry only a position code. The entry with 1010 is added only when
        // local notes or festivals exist. This gives 5 entries with spans (1, 3), or 6 entries
        // with spans (1, 4).
        val calendarData = mutableListOf<CalendarTabData>()

        var data = CalendarTabData()
        data.position = 1000
        calendarData.add(data)

        data = CalendarTabData()
        data.position = 1001
        calendarData.add(data)

        data = CalendarTabData()
        data.position = 2000
        calendarData.add(data)

        val notepadList = LocalDataCache.getInstance().notepads
        val festivalList = LocalDataCache.getInstance().festivals

        if (ArrayUtil.isEmpty(notepadList) && ArrayUtil.isEmpty(festivalList)) {
            firstSpan = 1
            secondSpan = 3
        } else {
            data = CalendarTabData()
            data.position = 1010
            calendarData.add(data)

            firstSpan = 1
            secondSpan = 4
        }

        data = CalendarTabData()
        data.position = 1009
        calendarData.add(data)

        data = CalendarTabData()
        data.position = 1011
        calendarData.add(data)

        calendarAdapter!!.setData(calendarData)

        //状态栏
        setStatusBar()

        //初始化日期
        updateDateTitle()

        //创建日历日期选择器
        navigator = DatePickerHelper()
        navigator!!.listener = CalendarDataChangeListener(this)
    }

    /**
     * Stops bus delivery to this fragment, then puts a new AlmanacData into the shared date cache
     * and passes it to updateDateInfo, so the date picked here is not kept after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        RxBus.getInstance().unregister(this)

        val dateCache = CalendarDateCache.getInstance()
        val dateInfo = AlmanacData()
        dateCache.dateInfo = dateInfo
        dateCache.updateDateInfo(dateInfo)
    }

    /**
     * onResume does not run when a fragment is only shown or hidden, so coming back into view
     * repeats the status bar setup and the ad and data loads here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setStatusBar()
            loadTitleAd()
            loadFloatAd()
            loadCalendarData()
        }
    }

    override fun onResume() {
        super.onResume()
        loadFloatAd()
        loadTitleAd()
        // A hidden tab skips the network load; onHiddenChanged loads the data once the tab is
        // shown.
        if (!isHidden) {
            loadCalendarData()
        }

        // Outside the weather app, every resume posts the lunar notification. It always uses id
        // 2000, so each post replaces the earlier one rather than adding another.
        if (!AppConfig.isWeatherApp) {
            val lunarNotification =
                LunarNotifier().buildLunarNotification(2000)
            // A null service or failed cast lands in the catch, so the notification is skipped
            // without crashing.
            try {
                val manager =
                    SdkInitApplication.instance?.getSystemService(Context.NOTIFICATION_SERVICE)
                (manager as NotificationManager).notify(
                    2000,
                    lunarNotification
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns early with no view, because requireView below would throw.
     */
    fun setStatusBar() {
        if (view == null) {
            return
        }
        val immersionBar = ImmersionBar.with(activity!!)
            .statusBarView(requireView().findViewById(R.id.wnl_status_bar_view))
        StringUtils.applyStatusBar(immersionBar, R.color.transparent, false, 0f)
    }

    /**
     * Formats the shared cache's date into the title text; a null result from format leaves the
     * old title in place.
     */
    fun updateDateTitle() {
        val dateCache = CalendarDateCache.getInstance()
        val dateInfo = dateCache.dateInfo
        dateCache.dateInfo = dateInfo
        val calendarStr = dateInfo.format("yyyy年MM月dd日")
        if (calendarStr != null) {
            titleDateText.text = calendarStr
        }
    }

    /**
     * Creates the shared CalendarApiService on first use, requests the tab data on the io
     * scheduler and handles the result on the main thread. Errors only go to logThrowable.
     */
    fun loadCalendarData() {
        if (CalendarApiService.instance == null) {
            CalendarApiService.instance =
                RetrofitFactory.create(CalendarApiService::class.java, "https://api.calendar-app.example")
        }
        val api: CalendarApiService? = CalendarApiService.instance
        api!!.getCalendarTab()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ApiResponse2<CalendarTabBean?>? ->
                if (response == null) {
                    return@subscribe
                }
                val data = response.data
                // Stored before the null check, so a response with no data clears calendarBean and
                // the share button falls back to opening without constellations.
                calendarBean = data
                if (data == null) {
                    return@subscribe
                }

                // Rebuilds the whole list. Entries 1000, 2001, 1001, 2000, 1009, 2002 and 1011 are
                // always present. Others depend on local notes or festivals (1010), two ad places
                // (1007, 1005), pray data with the PRAY feature allowed (1008), and non-empty
                // festival (1006) and constellation (1002) lists from the response.
                val newData = mutableListOf<CalendarTabData>()

                var d = CalendarTabData()
                d.position = 1000
                data.weatherFifteen
                newData.add(d)

                d = CalendarTabData()
                d.position = 2001
                newData.add(d)

                d = CalendarTabData()
                d.position = 1001
                newData.add(d)

                // The refresh range now starts at index 2, because 2001 was inserted ahead of
                // 1001.
                firstSpan = 2
                d = CalendarTabData()
                d.position = 2000
                newData.add(d)

                // Item count for the refresh range, counting up from 4 and adding 1 each for the
                // 1010 and 1007 entries. With both present, secondSpan is 6, so indices 2 to 7 are
                // redrawn.
                var count = 4

                val notepadList = LocalDataCache.getInstance().notepads
                val festivalList = LocalDataCache.getInstance().festivals
                if (!ArrayUtil.isEmpty(notepadList) || !ArrayUtil.isEmpty(festivalList)) {
                    d = CalendarTabData()
                    d.position = 1010
                    newData.add(d)
                    count++
                }

                val adPlace: DTOAdConfig.DTOAdPlace? =
                    AdConfigManager.getAdPlace("10015templateWH8L")
                if (adPlace != null) {
                    d = CalendarTabData()
                    d.position = 1007
                    newData.add(d)
                    count++
                }
                d = CalendarTabData()
                d.position = 1009
                newData.add(d)

                // Set before the trailing entries are added, so only the entries counted above
                // decide the span.
                secondSpan = count

                d = CalendarTabData()
                d.position = 2002
                newData.add(d)

                d = CalendarTabData()
                d.position = 1011
                newData.add(d)

                val pray = data.pray
                if (pray != null && FeaturePermissions.isAllowed(FeatureKey.PRAY)) {
                    d = CalendarTabData()
                    d.position = 1008
                    d.pray = pray
                    newData.add(d)
                }

                //节日活动
                val festivalList2 = data.festivalList
                // Festival and constellation entries carry their lists on the item, unlike the
                // placeholders, which carry only a position.
                if (!ArrayUtil.isEmpty(festivalList2)) {
                    d = CalendarTabData()
                    d.position = 1006
                    d.festivals = festivalList2
                    newData.add(d)
                }

                //星座
                val constellationList = data.constellationList
                if (!ArrayUtil.isEmpty(constellationList)) {
                    d = CalendarTabData()
                    d.position = 1002
                    d.constellations = constellationList
                    newData.add(d)
                }

                val adDTO = AdConfigManager.getAdPlace("")
                if (adDTO != null) {
                    d = CalendarTabData()
                    d.position = 1005
                    newData.add(d)
                }

                // Replaces the adapter contents in one call.
                calendarAdapter!!.setData(newData)
            }, { throwable: Throwable ->
                logThrowable(throwable)
            })

        // Starts as soon as the request is subscribed and does not wait for its result.
        AdConfigManager.fetchConfig()
    }

    /**
     * Refreshes the shared date cache and the title, then posts CalendarRefreshEvent(3) straight
     * onto the bus subject, where the handler registered in setListeners listens for that event
     * type. A null subject drops the event.
     */
    fun onTodayClick(view: View) {
        //点击今天
        CalendarDateCache.getInstance().refresh()

        updateDateTitle()

        val bus = RxBus.getInstance()
        val event = CalendarRefreshEvent(3)
        val subject = bus.subject
        subject?.onNext(event)
    }

    /**
     * The container is shown only when the ad config has a place for the key passed here;
     * otherwise it is hidden. The show callbacks are empty, so a failed ad leaves the container
     * visible but blank.
     */
    fun loadFloatAd() {
        if (floatAdHelper == null) floatAdHelper = AdManager()
        if (AdConfigManager.getAdPlace("") != null) {
            rightFloatAdLayout.visibility = View.VISIBLE

            val state = AdViewState()
            state.title = ""
            state.container = rightFloatAdLayout

            floatAdHelper?.showAd(activity, state, object : AdShowListener {
                override fun onAdShow() {}
                override fun onAdError(errCode: Int, errMsg: String?) {}
                override fun onAdDismiss() {}
            })
        } else {
            rightFloatAdLayout.visibility = View.GONE
        }
    }

    /**
     * Works like loadFloatAd, but uses its own ad place key, which it also passes as the state
     * title, and fills the title ad container.
     */
    fun loadTitleAd() {
        if (titleAdHelper == null) titleAdHelper = AdManager()
        if (AdConfigManager.getAdPlace("10015templateSHE2") != null) {
            titleAdLayout.visibility = View.VISIBLE

            val state = AdViewState()
            state.title = "10015templateSHE2"
            state.container = titleAdLayout

            titleAdHelper?.showAd(activity, state, object : AdShowListener {
                override fun onAdShow() {}
                override fun onAdError(errCode: Int, errMsg: String?) {}
                override fun onAdDismiss() {}
            })
        } else {
            titleAdLayout.visibility = View.GONE
        }
    }

    /**
     * Hides the today button when the cached date's calendar is today. It stays visible for any
     * other date, and also when the calendar is null.
     */
    fun updateTodayVisibility() {
        val dateCache = CalendarDateCache.getInstance()
        val dateInfo = dateCache.dateInfo
        dateCache.dateInfo = dateInfo
        val calendar = dateInfo.calendar
        val visible = if (calendar == null) false else DateUtils.isToday(calendar.time)
        todayImage.visibility = if (visible) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * Reads the throwable's message and does nothing further with it.
         */
        @JvmStatic
        fun logThrowable(e: Throwable) {
            e.message
        }

        /**
         * Builds a new popup on each call from the notepad layout. Each of its four text views
         * gets a listener that is given the fragment and the popup.
         */
        @JvmStatic
        fun showNotepadPopup(fragment: CalendarTabFragment) {
            val popupWindow = PopupWindow(fragment.activity)
            val contentView =
                LayoutInflater.from(fragment.activity).inflate(R.layout.wnl_popup_calendar_notepad, null)
            popupWindow.contentView = contentView
            // A transparent background, together with outside-touchable and focusable, lets a
            // touch outside the popup dismiss it.
            popupWindow.setBackgroundDrawable(ColorDrawable(0))
            popupWindow.isOutsideTouchable = true
            popupWindow.isFocusable = true

            val viewClose = contentView.findViewById<TextView>(R.id.tv_notepad)
            val viewType1 = contentView.findViewById<TextView>(R.id.tv_memory)
            val viewType2 = contentView.findViewById<TextView>(R.id.tv_count_down)
            val viewType0 = contentView.findViewById<TextView>(R.id.tv_birthday)

            viewClose.setOnClickListener(PopupCloseListener(fragment, popupWindow))
            viewType1.setOnClickListener(PopupTypeOneListener(fragment, popupWindow))
            viewType2.setOnClickListener(PopupTypeTwoListener(fragment, popupWindow))
            viewType0.setOnClickListener(PopupTypeZeroListener(fragment, popupWindow))

            // Anchored to notepadImage, which initViews must have bound before any click can reach
            // here.
            popupWindow.showAsDropDown(fragment.notepadImage)
        }
    }

}
