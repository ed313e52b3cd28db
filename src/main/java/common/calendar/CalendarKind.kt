package common.calendar

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.nlf.calendar.Lunar
import com.nlf.calendar.LunarMonth
import com.nlf.calendar.Solar
import java.util.Calendar
import kotlin.math.abs

/**
 * The year-month-day wheel dialog, solar or lunar, starting at setCalendar's date. The solar wheel is
 * the platform date picker; the lunar one ([lunarDialog]) turns the lunar year, month and day (no leap
 * months). The chosen day is handed back as a solar date marked with the asked type, to
 * onDateSelectListener and to listener (the callers use both names).
 */
class CalendarKind(
    private val activity: Activity?,
    val displayMode: DisplayMode,
    val calendarKindType: CalendarKindType
) {
    constructor(activity: Activity?, mode: PickerMode, type: CalendarKindType) : this(activity, DisplayMode.YEAR_MONTH_DAY, type)

    enum class CalendarKindType { SOLAR, LUNAR }

    enum class DisplayMode { YEAR_MONTH_DAY }

    enum class PickerMode { YEAR_MONTH_DAY }

    @JvmField
    var onDateSelectListener: PickerListener? = null

    var listener: Listener? = null

    private var calendar: Calendar = Calendar.getInstance()

    fun setCalendar(calendar: Calendar) {
        this.calendar = calendar
    }

    fun show() {
        val host = activity ?: return
        if (host.isFinishing) return
        val start = pickerNumbers(calendar, calendarKindType)
        val onPicked: (Int, Int, Int) -> Unit = { year, month, day ->
            val solar = solarOf(year, month, day, calendarKindType)
            val selection = DateSelection(
                solar.get(Calendar.YEAR), solar.get(Calendar.MONTH), solar.get(Calendar.DAY_OF_MONTH), calendarKindType
            )
            onDateSelectListener?.onDateSet(this, selection)
            listener?.onConfirm(this, selection)
        }
        val dialog = if (calendarKindType == CalendarKindType.LUNAR) lunarDialog(host, start, onPicked) else DatePickerDialog(
            host, android.R.style.Theme_Holo_Light_Dialog,
            { _, year, month, day -> onPicked(year, month, day) },
            start[0], start[1], start[2]
        )
        dialog.setOnShowListener { onDateSelectListener?.onPickerShow(this) }
        dialog.setOnCancelListener { listener?.onCancel(this) }
        dialog.setOnDismissListener {
            onDateSelectListener?.onPickerDismiss(this)
            listener?.onDismiss(this)
        }
        dialog.show()
    }

    companion object {
        /** The picker's year, month (from 0) and day for the calendar's day: its lunar numbers when [type] is LUNAR. */
        @JvmStatic
        fun pickerNumbers(calendar: Calendar, type: CalendarKindType): IntArray {
            if (type == CalendarKindType.SOLAR) {
                return intArrayOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
            }
            val lunar = Solar.fromCalendar(calendar).lunar
            return intArrayOf(lunar.year, abs(lunar.month) - 1, lunar.day)
        }

        /**
         * The lunar wheel: year, month (from 0, no leap months) and day, the day wheel following the lunar month's 29
         * or 30 days; the platform date picker would hold a lunar day to the solar month's length.
         */
        @JvmStatic
        fun lunarDialog(host: Activity, start: IntArray, onPicked: (Int, Int, Int) -> Unit): AlertDialog {
            val year = NumberPicker(host).apply { minValue = 1899; maxValue = 2100; value = start[0] }
            val month = NumberPicker(host).apply { minValue = 1; maxValue = 12; value = start[1] + 1 }
            val day = NumberPicker(host).apply { minValue = 1 }
            val fitDays = NumberPicker.OnValueChangeListener { _, _, _ ->
                day.maxValue = LunarMonth.fromYm(year.value, month.value).dayCount
            }
            fitDays.onValueChange(day, 0, 0)
            day.value = start[2]
            year.setOnValueChangedListener(fitDays)
            month.setOnValueChangedListener(fitDays)
            val wheels = LinearLayout(host).apply { gravity = Gravity.CENTER; addView(year); addView(month); addView(day) }
            return AlertDialog.Builder(host).setView(wheels)
                .setPositiveButton(android.R.string.ok) { _, _ -> onPicked(year.value, month.value - 1, day.value) }
                .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
                .create()
        }

        /** The solar day the picked numbers (month from 0) name; a lunar day past its month's end is the month's last. */
        @JvmStatic
        fun solarOf(year: Int, month: Int, day: Int, type: CalendarKindType): Calendar {
            val picked = Calendar.getInstance().apply { set(year, month, day) }
            if (type == CalendarKindType.SOLAR) return picked
            val solar = Lunar.fromYmd(year, month + 1, minOf(day, LunarMonth.fromYm(year, month + 1).dayCount)).solar
            picked.set(solar.year, solar.month - 1, solar.day)
            return picked
        }
    }

    /** A chosen date; month counts from 0 (January), as in Calendar. */
    class DateSelection(
        @JvmField val year: Int,
        @JvmField val month: Int,
        @JvmField val day: Int,
        @JvmField val type: CalendarKindType
    )

    interface PickerListener {
        fun onDateSet(calendarKind: CalendarKind, dateSelection: DateSelection)
        fun onPickerShow(calendarKind: CalendarKind)
        fun onPickerDismiss(calendarKind: CalendarKind)
    }

    interface Listener {
        fun onConfirm(dialog: CalendarKind, result: DateSelection)
        fun onDismiss(dialog: CalendarKind)
        fun onCancel(dialog: CalendarKind)
    }
}
