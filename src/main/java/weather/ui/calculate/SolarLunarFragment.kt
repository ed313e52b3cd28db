/*
 * Converts one chosen date between solar and lunar form. The radios pick the direction, and the
 * result row shows either the solar year, month and day, or the lunar year with its stem, branch
 * and zodiac entries plus the lunar month and day. The radios and startDate's dateType are kept in
 * step: switching a radio sets dateType and relabels the row, and picking a date checks the radio
 * that matches the picked date's kind. Both paths end in updateResult, which reads the checked
 * radio and startDate. Tapping the result row passes startDate itself, not the converted text, to
 * AlmanacDataManager and opens the almanac route.
 */
package weather.ui.calculate

import android.view.View
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.lanberia.library_weather.R

import app.sdkinit.BaseFragment
import common.calendar.CalendarKind.CalendarKindType
import calendar.lunar.LunarCalendar
import lunar.LunarUtil
import lunar.tables.AlmanacTables
import weather.almanac.AlmanacDataManager
import weather.data.AlmanacData
import weather.picker.DatePickerHelper

import java.util.Calendar

/**
 * desc   : 阳历阴历
 */
class SolarLunarFragment : BaseFragment() {

    private var startDateLayout: RelativeLayout? = null
    private var startDateView: TextView? = null
    private var typeGroup: RadioGroup? = null
    private var resultLayout: RelativeLayout? = null
    private var resultView: TextView? = null

    private var startDate: AlmanacData? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_calculate_solar_and_lunar
    }

    override fun initView(rootView: View?) {
        rootView?.let {
            startDateLayout = it.findViewById(R.id.rel_start_time)
            startDateView = it.findViewById(R.id.tv_start_time)
            typeGroup = it.findViewById(R.id.rg_type)
            resultLayout = it.findViewById(R.id.rel_result)
            resultView = it.findViewById(R.id.tv_result)
        }
        startDate = AlmanacData()
    }

    override fun initListener() {
        // Changing direction rewrites startDate's dateType in place, so the same instant is
        // relabelled in the other calendar before the result is rebuilt.
        typeGroup?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_lunar_to_solar -> {
                    startDate?.dateType = AlmanacData.DateType.LUNAR
                    showDate(startDateView, startDate)
                }
                R.id.rb_solar_to_lunar -> {
                    startDate?.dateType = AlmanacData.DateType.SOLAR
                    showDate(startDateView, startDate)
                }
            }
            updateResult()
        }
        startDateLayout?.setOnClickListener {
            val datePickerHelper = DatePickerHelper()
            // check() fires the group listener only when the checked id actually changes, and that
            // listener also sets dateType and calls updateResult. When the matching radio is
            // already checked, the listener stays silent and only the updateResult call in this
            // callback runs.
            datePickerHelper.onDatePicked = { date ->
                startDate = date
                showDate(startDateView, date)
                if (date.isLunar) {
                    typeGroup?.check(R.id.rb_lunar_to_solar)
                } else {
                    typeGroup?.check(R.id.rb_solar_to_lunar)
                }
                updateResult()
            }
            // The picker's mode follows the checked radio, and no picker opens when neither radio
            // is checked.
            when (typeGroup?.checkedRadioButtonId) {
                R.id.rb_lunar_to_solar -> {
                    datePickerHelper.show(activity, startDate, CalendarKindType.LUNAR)
                }
                R.id.rb_solar_to_lunar -> {
                    datePickerHelper.show(activity, startDate, CalendarKindType.SOLAR)
                }
            }
        }
        resultLayout?.setOnClickListener {
            // The same startDate object that the radios mutate is stored before the route is
            // opened.
            AlmanacDataManager.getInstance().setAlmanacData(startDate)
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
     * Both branches need a non-null startDate and read its instant in LunarUtil.timeZone with
     * milliseconds cleared. When no radio is checked, the result is left untouched.
     */
    private fun updateResult() {
        when (typeGroup?.checkedRadioButtonId) {
            R.id.rb_lunar_to_solar -> {
                val start = startDate ?: return
                val base = start.toDate()
                val cal = Calendar.getInstance(LunarUtil.timeZone)
                cal.time = base
                cal.set(Calendar.MILLISECOND, 0)
                val year = cal.get(Calendar.YEAR)
                val month = cal.get(Calendar.MONTH) + 1
                val day = cal.get(Calendar.DAY_OF_MONTH)
                val hour = cal.get(Calendar.HOUR_OF_DAY)
                val minute = cal.get(Calendar.MINUTE)
                val second = cal.get(Calendar.SECOND)
                // The solar result uses unpadded fields in the form year年month月day日.
                val str = "${year}年${month}月${day}日"
                resultView?.text = str
                resultLayout?.visibility = android.view.View.VISIBLE
            }
            R.id.rb_solar_to_lunar -> {
                val start = startDate ?: return
                val base = start.toDate()
                val cal = Calendar.getInstance(LunarUtil.timeZone)
                cal.time = base
                cal.set(Calendar.MILLISECOND, 0)
                val year = cal.get(Calendar.YEAR)
                val month = cal.get(Calendar.MONTH) + 1
                val day = cal.get(Calendar.DAY_OF_MONTH)
                val hour = cal.get(Calendar.HOUR_OF_DAY)
                val minute = cal.get(Calendar.MINUTE)
                val second = cal.get(Calendar.SECOND)
                val lunar = LunarCalendar(cal.time)
                // The stem, branch and zodiac tables are read one past the given index, e.g.
                // ganIndex 0 reads tianGan[1]. The zodiac lookup is driven by zhiIndex, the same
                // index as the branch.
                val lunarStr = "${lunar.year}(${AlmanacTables.tianGan[lunar.ganIndex + 1]}${AlmanacTables.diZhi[lunar.zhiIndex + 1]}${AlmanacTables.zodiac[lunar.zhiIndex + 1]}年) ${lunar.month()}月${lunar.day()}"
                resultView?.text = lunarStr
                resultLayout?.visibility = android.view.View.VISIBLE
            }
        }
    }
}
