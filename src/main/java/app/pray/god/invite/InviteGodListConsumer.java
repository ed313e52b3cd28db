/*
 * Takes the result of the invitable-god list request as an RxJava consumer and hands its data
 * payload to the static updateGodList of the activity it was built with.
 */
package app.pray.god.invite;

import com.lanberia.library_weather.wnl.module.pray.god.PrayGodInviteActivity;
import com.lanberia.library_weather.wnl.module.pray.god.dto.DTOInviteGodList;

import base.net.response.ApiResponse2;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 功能描述: 可恭请神明列表请求结果回调
 */
public class InviteGodListConsumer implements Consumer<ApiResponse2<DTOInviteGodList>> {

    public final PrayGodInviteActivity activity;

    public InviteGodListConsumer(PrayGodInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ApiResponse2<DTOInviteGodList> response) throws Throwable {
        // The payload is passed on unchanged, null included.
        PrayGodInviteActivity.updateGodList(activity, response.data);
    }
}
