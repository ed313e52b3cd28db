/*
 * Receives the response of a continue-lighting payment request and passes its data payload to the
 * pay activity's static applyContinuePayData, together with the activity captured at construction.
 */
package app.pray.light;

import com.lanberia.library_weather.wnl.module.pray.light.PrayLightPayActivity;
import com.lanberia.library_weather.wnl.module.pray.light.dto.DTOLightContinuePayData;

import base.net.response.ApiResponse2;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Title: ContinuePayConsumer
 * <p>
 * Description: 续点亮支付成功返回消费者
 * </p>
 */
public class ContinuePayConsumer implements Consumer<ApiResponse2<DTOLightContinuePayData>> {

    private final PrayLightPayActivity activity;

    public ContinuePayConsumer(PrayLightPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ApiResponse2<DTOLightContinuePayData> dtoLightContinuePayDataApiResponse2) throws Throwable {
        // A null response is ignored, but a non-null response is forwarded even when its data
        // field is null, so applyContinuePayData must accept null.
        if (dtoLightContinuePayDataApiResponse2 != null) {
            PrayLightPayActivity.applyContinuePayData(activity, dtoLightContinuePayDataApiResponse2.data);
        }
    }
}
