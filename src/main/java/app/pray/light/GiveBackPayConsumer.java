/*
 * Receives the response of a give-back payment request and passes its data payload to the pay
 * activity's static applyGiveBackPayData, together with the activity captured at construction.
 */
package app.pray.light;

import com.lanberia.library_weather.wnl.module.pray.light.PrayLightPayActivity;
import com.lanberia.library_weather.wnl.module.pray.light.dto.DTOLightGiveBackPayData;

import base.net.response.ApiResponse2;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Title: GiveBackPayConsumer
 * <p>
 * Description: 归还支付成功消费者
 * </p>
 */
public class GiveBackPayConsumer implements Consumer<ApiResponse2<DTOLightGiveBackPayData>> {

    private final PrayLightPayActivity activity;

    public GiveBackPayConsumer(PrayLightPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ApiResponse2<DTOLightGiveBackPayData> dtoLightGiveBackPayDataApiResponse2) throws Throwable {
        // A null response is ignored, but a non-null response is forwarded even when its data
        // field is null, so applyGiveBackPayData must accept null.
        if (dtoLightGiveBackPayDataApiResponse2 != null) {
            PrayLightPayActivity.applyGiveBackPayData(activity, dtoLightGiveBackPayDataApiResponse2.data);
        }
    }
}
