package common.calendar

import android.app.Activity
import android.app.DatePickerDialog
import java.util.Calendar

/**
 * The date wheel dialog: year, month and day wheels starting at setCalendar's date; the chosen
 * date goes to onDateSelectListener. So far it picks solar dates only.
 */
class CalendarKind(
    private val activity: Activity,
    val displayMode: DisplayMode,
    val calendarKindType: CalendarKindType
) {
    enum class CalendarKindType { SOLAR, LUNAR }

    enum class DisplayMode { YEAR_MONTH_DAY }

    @JvmField
    var onDateSelectListener: PickerListener? = null

    private var calendar: Calendar = Calendar.getInstance()

    fun setCalendar(calendar: Calendar) {
        this.calendar = calendar
    }

    fun show() {
        val dialog = DatePickerDialog(
            activity, android.R.style.Theme_Holo_Light_Dialog,
            { _, year, month, day -> onDateSelectListener?.onDateSet(this, DateSelection(year, month, day)) },
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        )
        dialog.setOnShowListener { onDateSelectListener?.onPickerShow(this) }
        dialog.setOnDismissListener { onDateSelectListener?.onPickerDismiss(this) }
        dialog.show()
    }

    /** A chosen date; month counts from 0 (January), as in Calendar. */
    class DateSelection(@JvmField val year: Int, @JvmField val month: Int, @JvmField val day: Int)

    interface PickerListener {
        fun onDateSet(calendarKind: CalendarKind, dateSelection: DateSelection)
        fun onPickerShow(calendarKind: CalendarKind)
        fun onPickerDismiss(calendarKind: CalendarKind)
    }
}
