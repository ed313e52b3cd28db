package common.calendar

import android.app.Activity
import android.app.DatePickerDialog
import java.util.Calendar

/**
 * The year-month-day wheel dialog, solar or lunar, starting at setCalendar's date. The wheel is the
 * platform date picker, so the day is picked on the solar calendar and handed back marked with the
 * asked type, to onDateSelectListener and to listener (the callers use both names).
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
        val dialog = DatePickerDialog(
            host, android.R.style.Theme_Holo_Light_Dialog,
            { _, year, month, day ->
                val selection = DateSelection(year, month, day, calendarKindType)
                onDateSelectListener?.onDateSet(this, selection)
                listener?.onConfirm(this, selection)
            },
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        )
        dialog.setOnShowListener { onDateSelectListener?.onPickerShow(this) }
        dialog.setOnCancelListener { listener?.onCancel(this) }
        dialog.setOnDismissListener {
            onDateSelectListener?.onPickerDismiss(this)
            listener?.onDismiss(this)
        }
        dialog.show()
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
