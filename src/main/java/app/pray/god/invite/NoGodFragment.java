/*
 * Fragment laid out by pray_fragment_invite_no_god, showing a looping notice strip, an animated
 * invite light and shortcut icons. newInstance stores the notice list in the arguments bundle, and
 * onViewCreated reads it back and feeds it to the looper. initViews finds the views and starts the
 * frame animation, and onDestroyView stops it. bindListeners sends the bottom text, the invite
 * light and the god icon to the god-list route, the ranking icon to its route, and the wish icon
 * to the history activity.
 */
package app.pray.god.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanberia.library_ui.looper.LooperView;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.god.PrayGodHistoryActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import weather.pray.tab.holder.NoticeHolder.NoticeLooperAdapter;
import app.sdkinit.BaseFragment;

import lib.font.WeatherIcons;

import java.io.Serializable;
import java.util.List;

public class NoGodFragment extends BaseFragment {

    public TextView bottomText;
    public ImageView inviteImage;
    public LooperView noticeLooper;
    public ImageView godListImage;
    public ImageView wishImage;
    public AnimationDrawable inviteAnimation;
    public ImageView rankingImage;

    /**
     * The list is cast to Serializable to fit in the bundle, so callers must pass a serializable
     * list such as ArrayList; any other list throws ClassCastException here.
     */
    public static NoGodFragment newInstance(List<String> noticeList) {
        final Bundle args = new Bundle();
        args.putSerializable("arg_notice", (Serializable) noticeList);
        final NoGodFragment fragment = new NoGodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View view) {
        bottomText = view.findViewById(R.id.tv_bottom);
        inviteImage = view.findViewById(R.id.img_invite);
        noticeLooper = view.findViewById(R.id.looper_view_notice);

        // This drawable is set first because the cast below expects this resource to yield an
        // AnimationDrawable.
        inviteImage.setImageResource(R.drawable.pray_anim_invite_light);

        godListImage = view.findViewById(R.id.img_right_god);
        wishImage = view.findViewById(R.id.img_right_wish);
        rankingImage = view.findViewById(R.id.img_right_ranking);
        WeatherIcons.applyFont(bottomText);

        // 启动动画
        try {
            // If the drawable is not an AnimationDrawable, the exception is caught,
            // inviteAnimation stays null and the light does not animate; onDestroyView allows for
            // that null.
            inviteAnimation = (AnimationDrawable) inviteImage.getDrawable();
            inviteAnimation.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.pray_fragment_invite_no_god;
    }

    @Override
    public void bindListeners() {
        bottomText.setOnClickListener(v -> {
            navigateToGodList(NoGodFragment.this);
        });
        inviteImage.setOnClickListener(v -> {
            navigateToGodList(NoGodFragment.this);
        });
        godListImage.setOnClickListener(v -> {
            ARouter.getInstance().build("/pray/godList").navigation();
        });
        rankingImage.setOnClickListener(v -> {
            ARouter.getInstance().build("/pray/ranking").navigation();
        });
        wishImage.setOnClickListener(v -> {
            Context context = getActivity();
            // getActivity returns null once the fragment is detached, and in that case the click
            // does nothing.
            if (context != null) {
                Intent intent = new Intent(context, PrayGodHistoryActivity.class);
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The animation is stopped before super.onDestroyView so it does not keep running on views
        // that are being torn down.
        if (inviteAnimation != null && inviteAnimation.isRunning()) {
            inviteAnimation.stop();
        }
        super.onDestroyView();
    }

    /**
     * The fragment argument is not read; every call opens the same god-list route.
     */
    public static void navigateToGodList(NoGodFragment noGodFragment) {
        ARouter.getInstance().build("/pray/godList").navigation();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            final LooperView.Adapter<String> noticeAdapter = new NoticeLooperAdapter();
            // Reads back the list stored by newInstance; a bundle without that key yields null,
            // which goes straight to setData.
            final List<String> noticeList = (List<String>) getArguments().get("arg_notice");
            noticeLooper.setAdapter(noticeAdapter);
            noticeAdapter.setData(noticeList);
        }
    }
}
