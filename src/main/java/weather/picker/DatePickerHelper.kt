package weather.picker

import android.app.Activity
import android.app.DatePickerDialog
import common.calendar.CalendarKind
import common.calendar.CalendarKind.CalendarKindType
import weather.data.AlmanacData
import java.util.Calendar

/**
 * Picks a year, month and day and hands back an [AlmanacData] marked with the asked [CalendarKindType].
 * The dialog is the platform date picker; for LUNAR it is [CalendarKind.lunarDialog], whose numbers are a
 * lunar year, month and day, and the day handed back is that lunar day.
 */
class DatePickerHelper {

    fun interface ShareCallback {
        fun onShare(data: AlmanacData)
    }

    var onDatePicked: ((AlmanacData) -> Unit)? = null

    @JvmField
    var listener: ShareCallback? = null

    @JvmOverloads
    fun show(activity: Activity?, data: AlmanacData?, type: CalendarKindType = CalendarKindType.SOLAR) {
        if (activity == null || activity.isFinishing) return
        val start = CalendarKind.pickerNumbers(data?.calendar ?: Calendar.getInstance(), type)
        val onPicked: (Int, Int, Int) -> Unit = { year, month, day ->
            val picked = AlmanacData()
            picked.calendar = CalendarKind.solarOf(year, month, day, type)
            picked.dateType = if (type == CalendarKindType.LUNAR) AlmanacData.DateType.LUNAR else AlmanacData.DateType.SOLAR
            onDatePicked?.invoke(picked)
            listener?.onShare(picked)
        }
        if (type == CalendarKindType.LUNAR) {
            CalendarKind.lunarDialog(activity, start, onPicked).show()
        } else {
            DatePickerDialog(activity, { _, year, month, day -> onPicked(year, month, day) }, start[0], start[1], start[2]).show()
        }
    }
}
