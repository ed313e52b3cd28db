/*
 * Click handler that copies the currently cached day's almanac data into the almanac manager and
 * then routes to the almanac tab screen; the holder passed in is not kept.
 */
package app.calendar.holder;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import weather.almanac.AlmanacDataManager;
import app.calendar.CalendarDateCache;

public class AlmanacTabClickListener implements View.OnClickListener {

    public AlmanacTabClickListener(CalendarLunarViewHolder holder) {
    }

    @Override
    public void onClick(View v) {
        // The data is stored before the route is built, so it is already in place when navigation
        // starts.
        AlmanacDataManager.getInstance().setAlmanacData(CalendarDateCache.getInstance().getDateInfo());
        ARouter.getInstance().build("/wnl/almanacTab").navigation();
    }
}
