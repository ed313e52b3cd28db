package common.calendar

import android.app.Activity
import android.app.DatePickerDialog
import java.util.Calendar

/**
 * The year-month-day wheel dialog, solar or lunar. The wheel is the platform date picker, so the
 * day is picked on the solar calendar and handed back marked with the asked type.
 */
class CalendarKind(
    private val activity: Activity?,
    private val mode: PickerMode,
    private val type: CalendarKindType
) {
    enum class CalendarKindType { SOLAR, LUNAR }

    enum class PickerMode { YEAR_MONTH_DAY }

    /** The picked date: month is 0-based. */
    class DateSelection(
        @JvmField val year: Int,
        @JvmField val month: Int,
        @JvmField val day: Int,
        @JvmField val type: CalendarKindType
    )

    interface Listener {
        fun onConfirm(dialog: CalendarKind, result: DateSelection)
        fun onDismiss(dialog: CalendarKind)
        fun onCancel(dialog: CalendarKind)
    }

    var listener: Listener? = null

    private var calendar: Calendar = Calendar.getInstance()

    fun setCalendar(calendar: Calendar) {
        this.calendar = calendar
    }

    fun show() {
        val host = activity ?: return
        if (host.isFinishing) return
        val dialog = DatePickerDialog(host, { _, year, month, day ->
            listener?.onConfirm(this, DateSelection(year, month, day, type))
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        dialog.setOnCancelListener { listener?.onCancel(this) }
        dialog.setOnDismissListener { listener?.onDismiss(this) }
        dialog.show()
    }
}
