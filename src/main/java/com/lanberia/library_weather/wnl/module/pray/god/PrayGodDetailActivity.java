/*
 * Reads the god code from the intent, posts it as encrypted JSON to getGodDetail, and binds the
 * response in bindGod on the main thread. The wish button opens the "/pray/godWish" route with the
 * same code whatever the invited state. bindGod only changes the button's label and the invited
 * marker.
 */
package com.lanberia.library_weather.wnl.module.pray.god;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common.image.ImageLoader;
import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.god.dto.DTOGodList;

import org.json.JSONObject;

import app.network.RetrofitFactory;
import app.sdkinit.StateSavingActivity;
import app.support.util.text.StringUtils;
import app.weather.api.CalendarApiService;
import base.crypto.CryptoUtils;
import base.net.response.ApiResponse2;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * One god (extra god_code): image, tag, description, whether I have invited it, and the button to make a wish.
 */
@Route(path = "/pray/godDetail")
public class PrayGodDetailActivity extends StateSavingActivity {

    public TitleBar titleBar;
    public ImageView godImage;
    public TextView godTagText;
    public TextView godDescText;
    public TextView invitedText;
    public TextView wishButton;
    public String godCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when the caller omits the extra. It is then used as is, for both the request
        // and the wish route.
        godCode = getIntent().getStringExtra("god_code");
        setContentView(R.layout.pray_activity_god_detail);
        StringUtils.setStatusBarStyle(ImmersionBar.with(this).statusBarView(findViewById(R.id.wnl_status_bar_view)), R.color.transparent, false, 0f);

        titleBar = findViewById(R.id.title_bar_pray_god_detail);
        godImage = findViewById(R.id.img_god);
        godTagText = findViewById(R.id.tv_god_tag);
        godDescText = findViewById(R.id.tv_god_desc);
        invitedText = findViewById(R.id.tv_invited);
        wishButton = findViewById(R.id.tv_wish);

        // finish, passed as a method reference, serves as the title bar's single-method listener.
        titleBar.setLeftButtonClickListener(this::finish);
        wishButton.setOnClickListener(v -> ARouter.getInstance().build("/pray/godWish")
                .withString("god_code", godCode).navigation());

        JSONObject json = new JSONObject();
        try {
            // org.json drops the key for a null value, so a missing code sends {} rather than
            // failing here.
            json.put("god_code", godCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Builds the shared service on first use and reuses it from then on.
        if (CalendarApiService.PrayApiHolder.api == null) {
            CalendarApiService.PrayApiHolder.api = RetrofitFactory.create(CalendarApiService.class, "https://api.calendar.example");
        }
        // The network call runs on the io scheduler and results arrive on the main thread, so
        // bindGod may touch views. Errors are only printed, leaving the layout's defaults on
        // screen.
        CalendarApiService.PrayApiHolder.api.getGodDetail(CryptoUtils.encrypt(json.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindGod, Throwable::printStackTrace);
    }

    private void bindGod(ApiResponse2<DTOGodList.DTOGodListItem> response) {
        // A null response or a null payload leaves the screen as laid out.
        DTOGodList.DTOGodListItem god = response == null ? null : response.data;
        if (god == null) {
            return;
        }
        titleBar.setTitle(god.getGodName());
        ImageLoader.load(godImage, god.getGodImgUrl());
        godTagText.setText(god.getGodTag());
        godDescText.setText(god.getGodDesc());
        invitedText.setVisibility(god.isInvited() ? View.VISIBLE : View.GONE);
        // 祈愿 for an invited god, 恭请神明 otherwise. The button's target does not change.
        wishButton.setText(god.isInvited() ? "祈愿" : "恭请神明");
    }
}
