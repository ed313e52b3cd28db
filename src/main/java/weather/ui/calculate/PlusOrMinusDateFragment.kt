/*
 * Adds or subtracts a typed number of days from a chosen start date and shows the target date with
 * its weekday and lunar month and day. The start row opens a solar picker. The mode radios, the
 * keyboard's Go action and the query button all call queryOffset, which parses the day count and
 * passes a signed offset to showDateAfterOffset. That method stores the computed Calendar in
 * resultDate and makes the result row visible. Tapping that row wraps resultDate in a new
 * AlmanacData, stores it in AlmanacDataManager and opens the almanac route.
 */
package weather.ui.calculate

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.lanberia.library_weather.R

import app.sdkinit.BaseFragment
import common.calendar.CalendarKind.CalendarKindType
import common.util.KeyboardUtils
import calendar.lunar.LunarCalendar
import lunar.LunarUtil
import lunar.tables.WeekdayNames
import weather.almanac.AlmanacDataManager
import weather.data.AlmanacData
import weather.picker.DatePickerHelper

import java.util.Calendar

/**
 * desc   : 推算日期
 */
class PlusOrMinusDateFragment : BaseFragment() {

    private var modeGroup: RadioGroup? = null
    private var startDateLayout: RelativeLayout? = null
    private var startDateView: TextView? = null
    private var dayLabelView: TextView? = null
    private var dayInput: EditText? = null
    private var resultLayout: RelativeLayout? = null
    private var resultView: TextView? = null
    private var queryButton: Button? = null

    private var startDate: AlmanacData? = null
    /**
     * Holds the last computed target. It stays null until the first successful query, and until
     * then a tap on the result row sends a default AlmanacData.
     */
    private var resultDate: Calendar? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_calculate_plus_or_minus
    }

    override fun initView(rootView: View?) {
        rootView?.let {
            modeGroup = it.findViewById(R.id.rg_type)
            startDateLayout = it.findViewById(R.id.rel_start_time)
            startDateView = it.findViewById(R.id.tv_start_time)
            dayLabelView = it.findViewById(R.id.tv_day_label)
            dayInput = it.findViewById(R.id.et_day)
            resultLayout = it.findViewById(R.id.rel_result)
            resultView = it.findViewById(R.id.tv_result)
            queryButton = it.findViewById(R.id.bt_query)
        }
        startDate = AlmanacData()
    }

    override fun initListener() {
        // Switching mode recomputes at once, using whatever day count is currently typed.
        modeGroup?.setOnCheckedChangeListener { group, checkedId ->
            queryOffset()
        }
        startDateLayout?.setOnClickListener {
            val datePickerHelper = DatePickerHelper()
            // Picking a new start date only relabels the row; the shown result and resultDate stay
            // as they are until queryOffset runs again.
            datePickerHelper.onDatePicked = { date ->
                startDate = date
                showDate(startDateView, startDate)
            }
            datePickerHelper.show(activity, startDate, CalendarKindType.SOLAR)
        }
        dayInput?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                queryOffset()
                true
            } else {
                false
            }
        }
        queryButton?.setOnClickListener {
            // The keyboard is hidden only while the fragment is attached to an activity; the query
            // runs either way.
            activity?.let { act ->
                KeyboardUtils.hideKeyboard(act)
            }
            queryOffset()
        }
        resultLayout?.setOnClickListener {
            val data = AlmanacData().apply {
                resultDate?.let { calendar = it }
            }
            // The data is stored before the route is opened.
            AlmanacDataManager.getInstance().setAlmanacData(data)
            ARouter.getInstance().build("/wnl/almanacTab").navigation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showDate(startDateView, startDate)
    }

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

    /**
     * Empty, non-numeric or out-of-range text makes toInt throw. The exception is printed and the
     * previous result is left on screen. Nothing happens when neither mode radio is checked.
     */
    private fun queryOffset() {
        val dayStr = dayInput?.text.toString()
        try {
            val offset = dayStr.toInt()
            when (modeGroup?.checkedRadioButtonId) {
                // rb_forward passes the negated count and rb_backward passes it as typed, so an
                // input of 10 becomes -10 or 10.
                R.id.rb_forward -> showDateAfterOffset(-offset)
                R.id.rb_backward -> showDateAfterOffset(offset)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showDateAfterOffset(offsetDay: Int) {
        val start = startDate ?: return
        val base = start.toDate()
        // The start instant is split into fields in LunarUtil.timeZone with milliseconds cleared,
        // then rebuilt through LunarUtil.createCalendar. The month is passed 1-based, hence the +1
        // on the 0-based Calendar.MONTH.
        val cal = Calendar.getInstance(LunarUtil.timeZone)
        cal.time = base
        cal.set(Calendar.MILLISECOND, 0)
        val targetCal = LunarUtil.createCalendar(
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.DAY_OF_MONTH),
            cal.get(Calendar.HOUR_OF_DAY),
            cal.get(Calendar.MINUTE),
            cal.get(Calendar.SECOND)
        )
        if (offsetDay != 0) {
            // Adding to DAY_OF_MONTH carries over month and year ends, e.g. day 25 of a 30-day
            // month plus 10 gives day 5 of the next month. An offset of 0 keeps the start date.
            targetCal.add(Calendar.DAY_OF_MONTH, offsetDay)
        }
        targetCal.set(Calendar.MILLISECOND, 0)
        val year = targetCal.get(Calendar.YEAR)
        val month = targetCal.get(Calendar.MONTH) + 1
        val day = targetCal.get(Calendar.DAY_OF_MONTH)
        val hour = targetCal.get(Calendar.HOUR_OF_DAY)
        val minute = targetCal.get(Calendar.MINUTE)
        val second = targetCal.get(Calendar.SECOND)
        // Kept so the result row can hand this exact target to the almanac screen.
        resultDate = targetCal
        val lunar = LunarCalendar(targetCal.time)
        // The lunar part is 周 followed by the weekday name at lunar.weekIndex, then the lunar
        // month and day.
        val lunarStr = "周${WeekdayNames.names[lunar.weekIndex]} ${lunar.month()}月${lunar.day()}"
        // Solar fields are not zero-padded, so month 3, day 5 prints as year.3.5.
        val resultStr = "${year}.${month}.${day} $lunarStr"
        resultView?.text = resultStr
        resultLayout?.visibility = android.view.View.VISIBLE
    }
}
