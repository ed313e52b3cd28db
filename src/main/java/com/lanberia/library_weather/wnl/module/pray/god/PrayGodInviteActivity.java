/*
 * Shows the gods the user has invited, one pager page each, or an invite page when there are none.
 * onCreate binds the views and wires the pager's page listener, the invite button and the back
 * button. Each onResume requests the invited-god list on an IO thread and handles it on the main
 * thread. updateGodList stores the result in godList, and startInvite later reads it together with
 * the pager's current item to decide between the wish screen for that god and the full god list.
 * The god_code extra picks the first page shown once, then is cleared.
 */
package com.lanberia.library_weather.wnl.module.pray.god;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.god.dto.DTOInviteGodList;

import java.util.ArrayList;
import java.util.List;

import app.network.RetrofitFactory;
import app.pray.god.invite.InviteClickListener;
import app.pray.god.invite.InviteGodListConsumer;
import app.pray.god.invite.InvitePageListener;
import app.pray.god.invite.NoGodFragment;
import app.pray.god.invite.adapter.GodPagerAdapter;
import app.sdkinit.StateSavingActivity;
import app.support.util.text.StringUtils;
import app.weather.api.CalendarApiService;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Invite a god (恭请神明): the gods I have invited, one page each, with a wish button; with none, the invite page
 * (NoGodFragment) leads to the god list. Extra god_code: the god to show first.
 */
@Route(path = "/pray/godInVite")
public class PrayGodInviteActivity extends StateSavingActivity {

    public TitleBar titleBar;
    public TextView godNameText;
    public ViewPager godPager;
    public View godLayout;
    public TextView inviteButton;
    public GodPagerAdapter pagerAdapter;

    /**
     * God to bring to the front, from the intent; set to null after the first list that contains
     * it, so later reloads keep the page the user is on.
     */
    public String godCode;
    /**
     * Last list from the server; null before any response or when the server sent none.
     * startInvite reads it.
     */
    public List<DTOInviteGodList.DTOList> godList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        godCode = getIntent().getStringExtra("god_code");
        setContentView(R.layout.pray_activity_god_invite);
        StringUtils.setStatusBarStyle(ImmersionBar.with(this).statusBarView(findViewById(R.id.wnl_status_bar_view)), R.color.transparent, false, 0f);

        titleBar = findViewById(R.id.title_bar_pray_god_invite);
        godNameText = findViewById(R.id.tv_god_name);
        godPager = findViewById(R.id.view_pager_god);
        godLayout = findViewById(R.id.linear_god);
        inviteButton = findViewById(R.id.tv_invite);

        pagerAdapter = new GodPagerAdapter();
        godPager.setAdapter(pagerAdapter);
        godPager.addOnPageChangeListener(new InvitePageListener(this));
        inviteButton.setOnClickListener(new InviteClickListener(this));
        titleBar.setLeftButtonClickListener(this::finish);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume, not only in onCreate, so the list is reloaded each time the
        // screen becomes visible again.
        requestGodList();
    }

    public final void requestGodList() {
        // The API client is created lazily and kept in a static holder shared with the other pray
        // screens; whichever screen runs first creates it.
        if (CalendarApiService.PrayApiHolder.api == null) {
            CalendarApiService.PrayApiHolder.api = RetrofitFactory.create(CalendarApiService.class, "https://api.calendar.example");
        }
        // Failures are only printed, so the screen keeps whatever it showed before.
        CalendarApiService.PrayApiHolder.api.getInviteGodList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InviteGodListConsumer(this), Throwable::printStackTrace);
    }

    /** Shows the invited gods, or the invite page when there are none. */
    public static void updateGodList(PrayGodInviteActivity activity, DTOInviteGodList data) {
        // The response can arrive after the user has left; a finishing activity's views are not
        // touched.
        if (data == null || activity.isFinishing()) {
            return;
        }
        activity.godList = data.getList();
        // A null list and an empty list both count as having no gods.
        boolean none = activity.godList == null || activity.godList.isEmpty();
        activity.godLayout.setVisibility(none ? View.GONE : View.VISIBLE);
        if (none) {
            // The invite page is added only once, so later reloads with no gods keep the existing
            // fragment and its first notices. commitAllowingStateLoss avoids an exception when the
            // response lands after the state has been saved.
            if (activity.getSupportFragmentManager().findFragmentById(R.id.frame_no_god) == null) {
                // The notices are copied into a new list, and a null becomes an empty one.
                List<String> notice = data.getNotice() == null ? new ArrayList<>() : new ArrayList<>(data.getNotice());
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_no_god, NoGodFragment.newInstance(notice))
                        .commitAllowingStateLoss();
            }
            activity.godNameText.setText("恭请神明");
            return;
        }
        activity.pagerAdapter.setData(activity.godList);
        // Starts from the current page so that a reload keeps the user's place.
        int current = activity.godPager.getCurrentItem();
        // Once godCode is matched it is nulled, so only the first match counts. For example,
        // godCode B and gods [A, B, C] with page 0 showing gives page 1. With no match godCode is
        // kept, and the next reload tries again.
        for (int i = 0; i < activity.godList.size(); i++) {
            if (activity.godCode != null && TextUtils.equals(activity.godCode, activity.godList.get(i).getGodCode())) {
                current = i;
                activity.godCode = null;
            }
        }
        activity.godPager.setCurrentItem(current);
        // Called by hand because setCurrentItem does not report a page that is already selected,
        // and the page-dependent views still need filling on the first show.
        new InvitePageListener(activity).onPageSelected(activity.godPager.getCurrentItem());
    }

    /** The wish to the god shown; with no god, the list of gods to invite. */
    public static void startInvite(PrayGodInviteActivity activity) {
        List<DTOInviteGodList.DTOList> gods = activity.godList;
        int current = activity.godPager.getCurrentItem();
        // With no response yet, an empty list, or a page past the end, the god list opens instead
        // of a wish.
        if (gods != null && current < gods.size()) {
            ARouter.getInstance().build("/pray/godWish").withString("god_code", gods.get(current).getGodCode()).navigation();
        } else {
            ARouter.getInstance().build("/pray/godList").navigation();
        }
    }
}
