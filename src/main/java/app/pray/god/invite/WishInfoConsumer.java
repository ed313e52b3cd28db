/*
 * Takes the wish-info request result as an RxJava consumer and passes its data to the static
 * updateWishInfo of the activity it holds.
 */
package app.pray.god.invite;

import com.lanberia.library_weather.wnl.module.pray.god.PrayGodWishActivity;
import com.lanberia.library_weather.wnl.module.pray.god.dto.DTOGodWishInfoData;

import base.net.response.ApiResponse2;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 功能描述: 祈愿信息请求结果回调
 */
public class WishInfoConsumer implements Consumer<ApiResponse2<DTOGodWishInfoData>> {
    public final PrayGodWishActivity activity;

    public WishInfoConsumer(PrayGodWishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ApiResponse2<DTOGodWishInfoData> dtoGodWishInfoDataApiResponse) throws Throwable {
        // A null response is dropped, but a response whose data is null is still passed on.
        if (dtoGodWishInfoDataApiResponse != null) {
            PrayGodWishActivity.updateWishInfo(activity, dtoGodWishInfoDataApiResponse.data);
        }
    }
}
