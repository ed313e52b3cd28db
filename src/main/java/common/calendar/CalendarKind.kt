package common.calendar

import android.app.Activity
import android.app.DatePickerDialog
import com.nlf.calendar.Lunar
import com.nlf.calendar.LunarMonth
import com.nlf.calendar.Solar
import java.util.Calendar
import kotlin.math.abs

/**
 * The year-month-day wheel dialog, solar or lunar, starting at setCalendar's date. The wheel is the
 * platform date picker; for a lunar date its numbers are the lunar year, month and day (no leap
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
        val dialog = DatePickerDialog(
            host, android.R.style.Theme_Holo_Light_Dialog,
            { _, year, month, day ->
                val solar = solarOf(year, month, day, calendarKindType)
                val selection = DateSelection(
                    solar.get(Calendar.YEAR), solar.get(Calendar.MONTH), solar.get(Calendar.DAY_OF_MONTH), calendarKindType
                )
                onDateSelectListener?.onDateSet(this, selection)
                listener?.onConfirm(this, selection)
            },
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
