/*
 * Success handler for the lamp detail request that hands the reply's info to the detail activity
 * for display.
 */
package common.base.weather.module.calendar.pray.light;

import com.lanberia.library_weather.wnl.module.pray.light.PrayLightDetailActivity;
import com.lanberia.library_weather.wnl.module.pray.light.dto.DTOLightDetailData;

import base.net.response.ApiResponse2;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * The lamp detail arrived: shows it. A reply without data changes nothing.
 */
public class DetailSuccessConsumer implements Consumer<ApiResponse2<DTOLightDetailData>> {

    private final PrayLightDetailActivity activity;

    public DetailSuccessConsumer(PrayLightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ApiResponse2<DTOLightDetailData> response) {
        if (response != null && response.data != null) {
            // Only the info part of the data is passed on, to the activity's static bindInfo.
            PrayLightDetailActivity.bindInfo(activity, response.data.getInfo());
        }
    }
}
