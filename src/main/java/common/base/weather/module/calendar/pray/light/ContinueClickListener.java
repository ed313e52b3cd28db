/*
 * Routes to the lamp pay screen with pay type 2, passing the current wish's id, name and
 * description.
 */
package common.base.weather.module.calendar.pray.light;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanberia.library_weather.wnl.module.pray.light.PrayLightDetailActivity;

/**
 * Opens the pay screen that lights the lamp on (pay_type 2) for the wish shown.
 */
public class ContinueClickListener implements View.OnClickListener {

    private final PrayLightDetailActivity activity;

    public ContinueClickListener(PrayLightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity's fields are read at click time, so the values sent are whatever the detail
        // screen holds when the button is tapped.
        ARouter.getInstance().build("/pray/lightPay")
                .withInt("pay_type", 2)
                .withInt("wish_id", activity.wishId)
                .withString("wish_name", activity.wishPeople)
                .withString("wish_desc", activity.wishDesc)
                .navigation();
    }
}
