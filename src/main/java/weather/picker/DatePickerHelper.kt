package weather.picker

import android.app.Activity
import android.app.DatePickerDialog
import common.calendar.CalendarKind.CalendarKindType
import weather.data.AlmanacData
import java.util.Calendar

/**
 * Picks a year, month and day and hands back an [AlmanacData] marked with the asked [CalendarKindType].
 * The dialog is the platform date picker, so the day is always picked on the solar calendar.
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
        val start = data?.calendar ?: Calendar.getInstance()
        DatePickerDialog(activity, { _, year, month, day ->
            val picked = AlmanacData()
            picked.setDate(year, month, day)
            picked.dateType = if (type == CalendarKindType.LUNAR) AlmanacData.DateType.LUNAR else AlmanacData.DateType.SOLAR
            onDatePicked?.invoke(picked)
            listener?.onShare(picked)
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH)).show()
    }
}
