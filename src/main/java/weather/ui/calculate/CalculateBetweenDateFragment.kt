/*
 * Lets the user pick two dates and shows how many days lie between them, as a non-negative count.
 * initView binds the views and creates both AlmanacData values, and initListener gives each row
 * its own date picker. onViewCreated labels both rows, so it depends on initView having already
 * assigned the views and dates. Each pick replaces one date, relabels its row and calls calcDays,
 * which writes the count only when both dates turn into calendars.
 */
package weather.ui.calculate

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.lanberia.library_weather.R

import app.sdkinit.BaseFragment
import common.calendar.CalendarKind.CalendarKindType
import calendar.lunar.LunarCalendar
import lunar.LunarUtil
import weather.data.AlmanacData
import weather.picker.DatePickerHelper

/**
 * desc   : 计算相隔日期
 */
class CalculateBetweenDateFragment : BaseFragment() {

    private var startTimeLayout: RelativeLayout? = null
    private var startTimeView: TextView? = null

    private var endTimeLayout: RelativeLayout? = null
    private var endTimeView: TextView? = null

    private var resultView: TextView? = null

    /**
     * Each row's picker reads and replaces only its own field; calcDays is the only place that
     * reads both fields together.
     */
    private var startDate: AlmanacData? = null
    private var endDate: AlmanacData? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_calculate_between_date
    }

    override fun initView(rootView: View?) {
        rootView?.run {
            startTimeLayout = findViewById(R.id.rel_start_time)
            startTimeView = findViewById(R.id.tv_start_time)

            endTimeLayout = findViewById(R.id.rel_end_time)
            endTimeView = findViewById(R.id.tv_end_time)

            resultView = findViewById(R.id.tv_result)
        }

        startDate = AlmanacData()
        endDate = AlmanacData()
    }

    override fun initListener() {
        startTimeLayout?.setOnClickListener {
            val datePickerHelper = DatePickerHelper()
            // The callback is set before show, so a picked date is stored, labelled and counted in
            // that order.
            datePickerHelper.onDatePicked = {
                startDate = it
                showDate(startTimeView, startDate)
                calcDays()
            }
            // The picker opens in lunar mode when the current start date is lunar and in solar
            // mode otherwise, so the existing value is shown in the calendar it was entered in.
            startDate?.let { date ->
                if (date.isLunar) {
                    datePickerHelper.show(activity, date, CalendarKindType.LUNAR)
                } else {
                    datePickerHelper.show(activity, date, CalendarKindType.SOLAR)
                }
            }
        }

        endTimeLayout?.setOnClickListener {
            val datePickerHelper = DatePickerHelper()
            datePickerHelper.onDatePicked = {
                endDate = it
                showDate(endTimeView, endDate)
                calcDays()
            }
            // The end row uses the same rule: the picker's mode follows the end date's isLunar
            // flag.
            endDate?.let { date ->
                if (date.isLunar) {
                    datePickerHelper.show(activity, date, CalendarKindType.LUNAR)
                } else {
                    datePickerHelper.show(activity, date, CalendarKindType.SOLAR)
                }
            }
        }
    }

    /**
     * Both calendars must be non-null before anything is computed; if either is null, resultView
     * keeps its earlier text.
     */
    private fun calcDays() {
        val startSolar = startDate?.toCalendar()
        startSolar?.run {
            val endSolar = endDate?.toCalendar()
            endSolar?.run {
                val interval = LunarUtil.daysBetween(startSolar, endSolar)
                // Taking the absolute value means the shown count is never negative, e.g. an
                // interval of -7 is shown as 7.
                resultView?.text = Math.abs(interval).toString()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showDate(startTimeView, startDate)
        showDate(endTimeView, endDate)
    }

    /**
     * Lunar dates are shown as lunar year年month月day/weekday and solar dates as yyyy.MM.dd/weekday.
     * Null data returns early and leaves the label unchanged.
     */
    private fun showDate(view: TextView?, data: AlmanacData?) {
        if (data == null) return

        if (data.isLunar) {
            val lunar = LunarCalendar(data.toDate())
            val lunarStr = lunar.year.toString() +
                    "年" + lunar.month() + "月" + lunar.day() + "/" +
                    data.weekName()
            view?.text = lunarStr
        } else {
            view?.text = "${data.format("yyyy.MM.dd")}/${data.weekName()}"
        }
    }
}
