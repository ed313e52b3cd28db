package com.miui.zeus.mimo.sdk.ad.reward.recycler;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** Stand-in for the MiMo SDK's reward-video list item: an avatar image on a background. */
public class RewardTemplateRecyclerItemView extends FrameLayout {
    private final FrameLayout avatarBg;
    private final ImageView avatar;

    public RewardTemplateRecyclerItemView(Context context) {
        super(context);
        avatarBg = new FrameLayout(context);
        avatar = new ImageView(context);
        avatarBg.addView(avatar);
        addView(avatarBg);
    }

    public static RewardTemplateRecyclerItemView create(ViewGroup parent, boolean showVideo) {
        return new RewardTemplateRecyclerItemView(parent.getContext());
    }

    public android.view.View getAvatarBgView() {
        return avatarBg;
    }

    public ImageView getAvatarImageView() {
        return avatar;
    }
}
