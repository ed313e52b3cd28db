/*
 * Forwards a click on any view to the static PrayGodInviteActivity.startInvite, passing the
 * activity given at construction; the clicked view is not used.
 */
package app.pray.god.invite;

import android.view.View;

import com.lanberia.library_weather.wnl.module.pray.god.PrayGodInviteActivity;

public class InviteClickListener implements View.OnClickListener {

    public final PrayGodInviteActivity activity;

    public InviteClickListener(PrayGodInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PrayGodInviteActivity.startInvite(activity);
    }
}
