/*
 * A FrameLayout that shows the user's avatar with an optional VIP badge. Both constructors inflate
 * the same child layout and bind the two image views. setAvatar then reads the login and VIP state
 * from UserManager.RankingRuleHelper. A logged-in user gets their avatar URL and, if VIP, the
 * badge; a logged-out user gets the caller's default resource with the badge hidden.
 */
package com.lanberia.library_base.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanberia.library_base.R;

import com.app.common.image.ImageLoader;
import app.weather.common.account.UserManager;
import app.core.base.user.model.UserInfo;

/**
 * responsibility: 用户头像.
 */
public class UserAvatarView extends FrameLayout {

    public ImageView avatarView;
    public ImageView vipView;

    public UserAvatarView(@NonNull Context context) {
        super(context);

        initView(context);
    }

    public UserAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public final void initView(Context context) {

        // Attaching to this frame makes the inflated children part of this view, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.uc_view_user_avatar, this, true);

        avatarView = findViewById(R.id.img_avatar);
        vipView = findViewById(R.id.img_vip);
    }

    public void setAvatar(int defaultAvatar) {

        // The user is read before the login check, but its avatarUrl is used only in the logged-in
        // branch.
        UserInfo userInfo = UserManager.RankingRuleHelper.getCurrentUser();
        if (UserManager.RankingRuleHelper.isLoggedIn()) {
            ImageLoader.loadImage(avatarView, userInfo.avatarUrl);
            // The badge is made visible and loaded only for VIP users, and hidden otherwise.
            if (UserManager.RankingRuleHelper.isVip()) {
                vipView.setVisibility(VISIBLE);
                ImageLoader.loadResource(vipView, R.mipmap.uc_ic_vip_avatar);
            } else {
                vipView.setVisibility(GONE);
            }
        } else {

            // The badge is hidden first, so a badge shown from an earlier logged-in VIP call does
            // not stay visible.
            vipView.setVisibility(GONE);
            // defaultAvatar is a resource id, used only when no user is logged in.
            ImageLoader.loadResource(avatarView, defaultAvatar);
        }
    }
}
