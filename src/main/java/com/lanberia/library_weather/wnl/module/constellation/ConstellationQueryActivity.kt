/*
 * Lets the user pick a birth date, stores it, and shows the matching sign with its details. The
 * date is kept in the year, month (1 to 12), day and calendarType fields, which mirror four MMKV
 * keys. onCreate reads those keys, and each confirm in the date picker rewrites them. Each confirm
 * then updates the fields, redraws the birthday text and requests the sign by month and day.
 * loadConstellation's callback posts the result to the ViewModel, whose observer hands it to
 * onQueryResult to fill both lists, the image and the info text.
 */
package com.lanberia.library_weather.wnl.module.constellation

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.R
import com.lanberia.library_weather.wnl.module.constellation.dto.DTOConstellationQuery
import com.tencent.mmkv.MMKV
import retrofit2.Response
import retrofit2.Call
import app.sdkinit.StateSavingActivity
import app.modules.common.http.callback.ApiCallback
import common.calendar.CalendarKind
import app.lib.weather.api.WeatherApi
import shared.app.weather.module.adapter.ConstellationContentAdapter
import constellation.ui.ConstellationTagStore
import shared.app.weather.module.almanac.constellation.QueryTitleBarListener
import shared.app.weather.module.almanac.constellation.adapter.ConstellationTopAdapter
import calendar.lunar.LunarCalendar
import java.util.Calendar
import java.util.Date

class ConstellationQueryActivity : StateSavingActivity() {

    var titleBar: TitleBar? = null
    var dateLayout: RelativeLayout? = null
    var birthdayText: TextView? = null
    var infoDateText: TextView? = null
    var infoConstellationText: TextView? = null
    var topList: RecyclerView? = null
    var contentList: RecyclerView? = null
    var constellationImage: ImageView? = null
    var adContainer: FrameLayout? = null

    var contentAdapter: ConstellationContentAdapter? = null
    var topAdapter: ConstellationTopAdapter? = null

    /**
     * These defaults match the decodeInt fallbacks below. Month is 1-based throughout, and every
     * Calendar call subtracts 1 from it.
     */
    var year = 2000
    var month = 1
    var day = 1
    /**
     * The date picker writes only 0 for a solar date or 1 for a lunar one.
     */
    var calendarType = 0

    var viewModel: QueryViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fortune_activity_constellation_query)

        ImmersionBar.with(this)
            .statusBarView(findViewById(R.id.status_bar_view))
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .init()

        viewModel = ViewModelProvider(this).get(QueryViewModel::class.java)

        // Each stored value falls back to 0 when it cannot be read.
        try {
            // When the key is absent, decodeInt returns the given default, so a first launch shows
            // year 2000, month 1, day 1. Only a thrown exception leads to 0.
            year = MMKV.defaultMMKV().decodeInt("cache_key_constellation_year", 2000)
        } catch (e: Exception) {
            e.printStackTrace()
            year = 0
        }
        try {
            month = MMKV.defaultMMKV().decodeInt("cache_key_constellation_month", 1)
        } catch (e: Exception) {
            e.printStackTrace()
            month = 0
        }
        try {
            day = MMKV.defaultMMKV().decodeInt("cache_key_constellation_day", 1)
        } catch (e: Exception) {
            e.printStackTrace()
            day = 0
        }
        try {
            // Unlike the three reads above, a failure here leaves calendarType at its initial 0.
            calendarType = MMKV.defaultMMKV().decodeInt("cache_key_constellation_calendar", 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        titleBar = findViewById(R.id.title_bar_constellation_query)
        dateLayout = findViewById(R.id.rel_date)
        birthdayText = findViewById(R.id.tv_birthday)
        infoDateText = findViewById(R.id.tv_info_date)
        infoConstellationText = findViewById(R.id.tv_info_constellation)
        topList = findViewById(R.id.recycler_top)
        contentList = findViewById(R.id.recycler_content)
        constellationImage = findViewById(R.id.img_constellation)
        adContainer = findViewById(R.id.frame_ad)

        contentAdapter = ConstellationContentAdapter()
        contentList?.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = contentAdapter
        }
        topAdapter = ConstellationTopAdapter()
        topList?.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = topAdapter
        }
        titleBar?.setLeftButtonClickListener(QueryTitleBarListener(this))
        // calType is evaluated once and captured by the click listener below. The picker's initial
        // kind therefore follows the calendar type stored at launch, not a type chosen later in
        // this session.
        val calType = if (calendarType == 1) {
            CalendarKind.CalendarKindType.LUNAR
        } else {
            CalendarKind.CalendarKindType.SOLAR
        }
        dateLayout?.let {
            it.setOnClickListener { v: View ->
                onDateClick(calType, v)
            }
        }
        // The observer is registered before the first load, so the posted result reaches
        // onQueryResult.
        viewModel?.queryData?.observe(this) {d->
            onQueryResult(d)
        }
        // The birthday text depends only on the fields, so it shows before any network result
        // arrives; the sign text waits for the query.
        refreshBirthday()
        loadConstellation(month, day)
        loadConstellation(month, day)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Builds a year-month-day picker preset to the stored date. On confirm, the picker's month is
     * read as 0-based and stored 1-based, so 0 becomes 1 for January. All four keys are saved
     * before the fields change, and then the text and the sign are refreshed.
     */
    private fun onDateClick(calType: CalendarKind.CalendarKindType, v: View) {
        val kind = CalendarKind(
            this,
            CalendarKind.PickerMode.YEAR_MONTH_DAY,
            calType
        )
        kind.listener = object : CalendarKind.Listener {
            override fun onConfirm(dialog: CalendarKind, result: CalendarKind.DateSelection) {
                val resultYear = result.year
                val resultMonth = result.month + 1
                val resultDay = result.day
                MMKV.defaultMMKV().encode("cache_key_constellation_year", resultYear)
                MMKV.defaultMMKV().encode("cache_key_constellation_month", resultMonth)
                MMKV.defaultMMKV().encode("cache_key_constellation_day", resultDay)
                val type =
                    if (result.type == CalendarKind.CalendarKindType.LUNAR) 1 else 0
                calendarType = type
                MMKV.defaultMMKV().encode("cache_key_constellation_calendar", type)
                year = resultYear
                month = resultMonth
                day = resultDay
                refreshBirthday()
                loadConstellation(month, day)
            }

            override fun onDismiss(dialog: CalendarKind) {}
            override fun onCancel(dialog: CalendarKind) {}
        }
        // Calendar's month is 0-based, so a stored month of 3 is set as 2; the indexed assignment
        // calls Calendar.set(year, month, day).
        val calender = Calendar.getInstance()
        calender[year, month - 1] = day
        kind.setCalendar(calender)
        kind.show()
    }

    fun loadConstellation(month: Int, day: Int) {
        // The request carries only month and day, with no year. Failures and raw responses are
        // ignored, so the screen keeps its last result.
        WeatherApi.getService().queryConstellation( month, day)
            .enqueue(object : ApiCallback() {
                override fun onSuccess(data: Any?, status: Int, msg: String?) {
                    // postValue can be called from any thread and delivers the value to the
                    // observer on the main thread; a null data is passed on as null.
                    viewModel?.queryData?.postValue(data as DTOConstellationQuery?)
                }

                override fun onFailure(call: Call<*>, t: Throwable) {

                }

                override fun onResponse(response: Response<*>) {

                }
            })
    }

    private fun onQueryResult(query: DTOConstellationQuery?) {
        query?.let {
            val builder = StringBuilder()
            // For a solar date with month 3 and day 21, the prefix reads 3月21日出生是. For a lunar
            // date, the stored fields are read as a Gregorian date and converted by LunarCalendar.
            if (calendarType == 0) {
                builder.append(month).append("月")
                    .append(day).append("日").append("出生是")
            } else {
                val calendar = Calendar.getInstance()
                calendar.set(year, month - 1, day)
                val date: Date = calendar.time
                val lunarCalendar = LunarCalendar(date)
                builder.append(lunarCalendar.lunarYear()).append("年")
                    .append(lunarCalendar.lunarMonth()).append("月")
                    .append(lunarCalendar.lunarDay()).append("出生是")
            }

            infoDateText?.let {
                it.text = builder.toString()
            }
            infoConstellationText?.let {
                it.text = query.name
            }
        }
        // These three steps run even when query is null. In that case null goes to both adapters
        // and to getImageRes, while the two info texts keep their previous content.
        topAdapter?.setItems(query?.infos)
        contentAdapter?.setItems(query?.contentList)
        constellationImage?.let {
            val resId = ConstellationTagStore.getImageRes(query?.name)
            it.setImageResource(resId)
        }
    }

    // Solar dates are shown as stored; lunar ones are converted from the stored date.
    fun refreshBirthday() {
        if (calendarType == 0) {
            val builder = StringBuilder()
            // With the default fields this gives 2000年1月1日.
            builder.append(year)
                .append("年")
                .append(month)
                .append("月")
                .append(day)
                .append("日"
                );
            birthdayText?.let {
                it.text = builder.toString()
            }
        } else {
            val calendar = Calendar.getInstance()
            calendar.set(year, month - 1, day)
            val date: Date = calendar.time
            // The stored fields are read here as a Gregorian date and converted. Unlike the solar
            // form, no suffix is appended after the day.
            val lunarCalendar = LunarCalendar(date)
            val builder = StringBuilder()
            builder.append(lunarCalendar.lunarYear()).append("年")
                .append(lunarCalendar.lunarMonth()).append("月")
                .append(lunarCalendar.lunarDay())
            birthdayText?.let {
                it.text = builder.toString()
            }
        }
    }

    /**
     * Holds the latest query result across configuration changes. It starts with no value, so
     * onQueryResult runs only after a load posts one.
     */
    class QueryViewModel : ViewModel() {
        val queryData: MutableLiveData<DTOConstellationQuery> =
            MutableLiveData<DTOConstellationQuery>()
    }
}
