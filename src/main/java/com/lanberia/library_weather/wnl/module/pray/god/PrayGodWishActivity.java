/*
 * Builds the wish screen for one god and takes the user through to payment. onCreate binds the
 * views, sets up four lists, each adapter holding its own selectedPosition, and requests the wish
 * info with an encrypted god_code body. updateWishInfo fills the lists, resets every selection to
 * the first item and selects the first tag. selectTag stores the tag in selectedTag and re-runs
 * PayCheckedListener with the switch's state. pay reads the tag, incense and channel selections
 * together with the tribute switch and creates the order through PrayOrderRepository. onOrder
 * either starts PayManager or finishes straight away, and a paid result opens the invite screen
 * and closes this one.
 */
package com.lanberia.library_weather.wnl.module.pray.god;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common.image.ImageLoader;
import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.god.dto.DTOGodWishInfoData;
import com.lanberia.library_weather.wnl.module.pray.pay.dto.DTOPrayAppOrder;

import org.json.JSONObject;

import java.util.List;

import app.base.adapter.BaseListAdapter;
import app.network.RetrofitFactory;
import app.pray.god.invite.PayCheckedListener;
import app.pray.god.invite.WishInfoConsumer;
import app.pray.god.invite.adapter.PayAdapter;
import app.pray.god.invite.adapter.TimeTagAdapter;
import app.pray.god.invite.adapter.TributeAdapter;
import app.pray.god.invite.adapter.WishIncenseAdapter;
import app.pray.order.PrayOrderRepository;
import app.sdkinit.StateSavingActivity;
import app.support.util.text.StringUtils;
import app.weather.api.CalendarApiService;
import base.account.pay.PayManager;
import base.account.pay.PayParam;
import base.crypto.CryptoUtils;
import base.net.response.ApiResponse2;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A wish to a god (extra god_code): a duration or price tag, an incense, with or without the tag's tribute, a
 * pay channel, then pay. The order is made on the server; the god is invited only when the order is paid.
 */
@Route(path = "/pray/godWish")
public class PrayGodWishActivity extends StateSavingActivity implements PayManager.PayResultListener {

    public TitleBar titleBar;
    public ImageView godImage;
    public TextView priceText;
    public TextView meritsText;
    public CompoundButton tributeSwitch;
    public View tributeLayout;
    public View tributeRow1;
    public View tributeRow2;
    public View tributeRow3;
    public View tributeRow4;
    public TextView payButton;

    public TimeTagAdapter timeTagAdapter;
    public WishIncenseAdapter incenseAdapter;
    public TributeAdapter tributeAdapter;
    public PayAdapter payAdapter;

    public String godCode;
    /**
     * Null until the wish info arrives or when the server offers no tags; while it is null, pay
     * does nothing.
     */
    public DTOGodWishInfoData.DTOPayTag selectedTag;
    /**
     * Kept in a field so that selectTag can run it again with the switch's current state.
     */
    public PayCheckedListener payCheckedListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        godCode = getIntent().getStringExtra("god_code");
        setContentView(R.layout.pray_activity_god_wish);
        StringUtils.setStatusBarStyle(ImmersionBar.with(this).statusBarView(findViewById(R.id.wnl_status_bar_view)), R.color.transparent, false, 0f);

        titleBar = findViewById(R.id.title_bar_pray_god_wish);
        godImage = findViewById(R.id.img_god);
        priceText = findViewById(R.id.tv_price);
        meritsText = findViewById(R.id.tv_merits);
        tributeSwitch = findViewById(R.id.switch_tribute);
        tributeLayout = findViewById(R.id.linear_tribute);
        tributeRow1 = findViewById(R.id.img_tribute_1);
        tributeRow2 = findViewById(R.id.img_tribute_2);
        tributeRow3 = findViewById(R.id.img_tribute_3);
        tributeRow4 = findViewById(R.id.img_tribute_4);
        payButton = findViewById(R.id.tv_pay);

        timeTagAdapter = new TimeTagAdapter();
        // The selection is stored before the redraw, and the whole list is redrawn so the old
        // highlight clears; the tag is then applied to the price views.
        timeTagAdapter.setOnItemClickListener((BaseListAdapter.OnItemClickListener) (item, position) -> {
            timeTagAdapter.selectedPosition = position;
            timeTagAdapter.notifyDataSetChanged();
            selectTag((DTOGodWishInfoData.DTOPayTag) item);
        });
        // Tags are laid out three to a row.
        setList(R.id.recycler_time_tag, timeTagAdapter, new GridLayoutManager(this, 3));

        incenseAdapter = new WishIncenseAdapter();
        // Choosing an incense only moves the highlight; the choice is read when pay runs.
        incenseAdapter.setOnItemClickListener((BaseListAdapter.OnItemClickListener) (item, position) -> {
            incenseAdapter.selectedPosition = position;
            incenseAdapter.notifyDataSetChanged();
        });
        setList(R.id.recycler_incense, incenseAdapter, new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        tributeAdapter = new TributeAdapter();
        setList(R.id.recycler_tribute, tributeAdapter, new LinearLayoutManager(this));

        payAdapter = new PayAdapter();
        // As with incense, the chosen channel is read only when pay runs.
        payAdapter.setOnItemClickListener((BaseListAdapter.OnItemClickListener) (item, position) -> {
            payAdapter.selectedPosition = position;
            payAdapter.notifyDataSetChanged();
        });
        setList(R.id.recycler_pay_channel, payAdapter, new LinearLayoutManager(this));

        payCheckedListener = new PayCheckedListener(this);
        tributeSwitch.setOnCheckedChangeListener(payCheckedListener);
        titleBar.setLeftButtonClickListener(this::finish);
        payButton.setOnClickListener(v -> pay());

        // The info is requested once, in onCreate, and not on every resume.
        requestWishInfo();
    }

    private void setList(int id, RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
    }

    public final void requestWishInfo() {
        JSONObject json = new JSONObject();
        try {
            // If godCode is null, JSONObject.put removes the key, so the body carries no god_code.
            json.put("god_code", godCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (CalendarApiService.PrayApiHolder.api == null) {
            CalendarApiService.PrayApiHolder.api = RetrofitFactory.create(CalendarApiService.class, "https://api.calendar.example");
        }
        // The JSON is encrypted before it is sent; a failure is only printed.
        CalendarApiService.PrayApiHolder.api.getGodWishInfo(CryptoUtils.encrypt(json.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WishInfoConsumer(this), Throwable::printStackTrace);
    }

    /**
     * Null data is ignored. Each selectedPosition is reset to 0 before setData, so the first item
     * is drawn as selected.
     */
    public static void updateWishInfo(PrayGodWishActivity activity, DTOGodWishInfoData data) {
        if (data == null) {
            return;
        }
        activity.titleBar.setTitle(data.getGodName());
        ImageLoader.load(activity.godImage, data.getGodImgUrl());
        activity.timeTagAdapter.selectedPosition = 0;
        activity.timeTagAdapter.setData(data.getPayTag());
        activity.incenseAdapter.selectedPosition = 0;
        activity.incenseAdapter.setData(data.getIncense());
        activity.payAdapter.selectedPosition = 0;
        activity.payAdapter.setData(data.getPayChannel());
        List<DTOGodWishInfoData.DTOPayTag> tags = data.getPayTag();
        // Picks the first tag, or null when there are none, which leaves pay inactive.
        activity.selectTag(tags == null || tags.isEmpty() ? null : tags.get(0));
    }

    /** A tag chosen: its price, merit and tribute follow the switch. */
    public final void selectTag(DTOGodWishInfoData.DTOPayTag tag) {
        selectedTag = tag;
        // Sending tag changes through the switch's listener keeps one path for both tag changes
        // and switch changes.
        payCheckedListener.onCheckedChanged(tributeSwitch, tributeSwitch.isChecked());
    }

    /** The tributes laid before the god: one row each, four at most. */
    public void updateTributeList(List<DTOGodWishInfoData.DTOPayTributeList> tributes) {
        // The four rows are fixed views. For example, two tributes show rows 1 and 2 with their
        // icons and hide rows 3 and 4; a null list hides all four, and tributes past the fourth
        // are not shown.
        View[] rows = {tributeRow1, tributeRow2, tributeRow3, tributeRow4};
        for (int i = 0; i < rows.length; i++) {
            boolean shown = tributes != null && i < tributes.size();
            rows[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            if (shown) {
                ImageLoader.load((ImageView) rows[i], tributes.get(i).getTributeIcon());
            }
        }
    }

    public final void pay() {
        // The incense can be null, in which case a null incense code is sent with the order.
        DTOGodWishInfoData.DTOPayConfig incense =
                (DTOGodWishInfoData.DTOPayConfig) incenseAdapter.getItem(incenseAdapter.selectedPosition);
        String payChannel = (String) payAdapter.getItem(payAdapter.selectedPosition);
        // Without a tag or a channel the tap is ignored, and no message is shown.
        if (selectedTag == null || payChannel == null) {
            return;
        }
        // The order carries the channel, the tag's pay_tag, the god, the incense code and whether
        // the tribute is included; a request error shows a toast.
        PrayOrderRepository.getInstance()
                .createGodOrder(payChannel, selectedTag.getPayTag(), godCode, incense == null ? null : incense.getCode(),
                        tributeSwitch.isChecked())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOrder, e -> Toast.makeText(this, "下单失败", Toast.LENGTH_SHORT).show());
    }

    private void onOrder(ApiResponse2<DTOPrayAppOrder> response) {
        if (response == null) {
            return;
        }
        // With code 90000 the server's message is shown, or the fallback text when it is empty,
        // and no payment starts.
        if (response.code == 90000) {
            Toast.makeText(this, TextUtils.isEmpty(response.msg) ? "下单失败" : response.msg, Toast.LENGTH_SHORT).show();
            return;
        }
        DTOPrayAppOrder order = response.data;
        if (order == null) {
            return;
        }
        // Payment starts only when the order allows it and carries payment details; otherwise the
        // order counts as done at once. The outcome of the payment comes back through onPayResult,
        // since this activity implements PayManager.PayResultListener.
        if (order.isOpenPay() && order.getPayment() != null) {
            PayParam param = new PayParam();
            param.source = "god_wish";
            param.param = order.getPayment().getParam();
            PayManager.getInstance().payWithParam(this, param);
        } else {
            onPayFinished();
        }
    }

    @Override
    public void onPayResult(PayParam param, boolean paid) {
        if (paid) {
            onPayFinished();
        } else {
            Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
        }
    }

    /** Paid: the god is invited; shows it among my gods. */
    public void onPayFinished() {
        // Passes god_code so that the invite screen opens on the newly invited god; finish keeps
        // Back from returning to this wish.
        ARouter.getInstance().build("/pray/godInVite").withString("god_code", godCode).navigation();
        finish();
    }
}
