/*
 * Routes to the lamp pay screen with pay type 3, passing the current wish's id, name and
 * description. This is the same route as the continue button; only the pay type differs.
 */
package common.base.weather.module.calendar.pray.light;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanberia.library_weather.wnl.module.pray.light.PrayLightDetailActivity;

/**
 * Opens the pay screen that gives the wish back (pay_type 3) for the wish shown.
 */
public class GiveBackClickListener implements View.OnClickListener {

    private final PrayLightDetailActivity activity;

    public GiveBackClickListener(PrayLightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ARouter.getInstance().build("/pray/lightPay")
                .withInt("pay_type", 3)
                .withInt("wish_id", activity.wishId)
                .withString("wish_name", activity.wishPeople)
                .withString("wish_desc", activity.wishDesc)
                .navigation();
    }
}
