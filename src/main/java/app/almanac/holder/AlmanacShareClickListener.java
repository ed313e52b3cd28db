/*
 * Opens the holder's date picker in solar mode for the current almanac date when the lunar date
 * text is tapped; it does nothing if the holder has no picker, and it needs an Activity context.
 */
package app.almanac.holder;

import android.app.Activity;
import android.view.View;

import common.calendar.CalendarKind.CalendarKindType;
import weather.data.AlmanacData;
import weather.almanac.AlmanacDataManager;

public class AlmanacShareClickListener implements View.OnClickListener {
  public final AlmanacHolder holder;

  public AlmanacShareClickListener(AlmanacHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    AlmanacData data = AlmanacDataManager.getInstance().getCurrentData();
    if (holder.shareHelper != null) {
      holder.shareHelper.show((Activity) holder.itemView.getContext(), data,
          CalendarKindType.SOLAR);
    }
  }
}
