/*
 * Opens the festival list screen for the festival card's "more" link. It uses the holder's item
 * view context and passes fixed extras: from 1, year 0 and an empty solar string.
 */
package app.calendar.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanberia.library_weather.wnl.module.calendar.FestivalActivity;

public class FestivalClickListener implements View.OnClickListener {

    public final FestivalViewHolder holder;

    public FestivalClickListener(FestivalViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Context context = holder.itemView.getContext();
        if (context != null) {
            Intent intent = new Intent(context, FestivalActivity.class);
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("arg_from", 1);
            intent.putExtra("arg_year", 0);
            intent.putExtra("arg_solar", "");
            context.startActivity(intent);
        }
    }
}
