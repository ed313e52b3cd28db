/*
 * Shows an ad inside a calendar-list card. bindData sizes the ad request from the screen width
 * minus a side margin and hands the card's container to a lazily created AdManager that the holder
 * keeps. CardAdListener then shows or hides the card as the ad appears or is dismissed.
 */
package app.calendar.holder;

import android.app.Application;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.lanberia.library_weather.R;

import app.ad.AdManager;
import app.ad.AdViewState;
import app.calendar.home.adapter.CalendarListAdapter;
import app.calendar.ui.model.CalendarTabData;
import app.suite.toolkit.core.util.WeatherIcons;
import app.sdkinit.SdkInitApplication;

/**
 * 广告卡片
 */
public class AdCardHolder extends CalendarListAdapter.BaseCalendarHolder {

    public AdManager adManager;
    public CardView adCard;
    public FrameLayout adContainer;

    public AdCardHolder(@NonNull View itemView) {
        super(itemView);
        adCard = itemView.findViewById(R.id.card_ad);
        adContainer = itemView.findViewById(R.id.frame_ad_container);
    }

    @Override
    public void bindData(Object model, int position) {
        CalendarTabData calendarTabData = (CalendarTabData) model;
        // The card is shown right away only if the container already holds an ad view from an
        // earlier bind. Otherwise it stays hidden until CardAdListener.onAdShow makes it visible.
        if (adContainer != null && adContainer.getChildCount() > 0) {
            adCard.setVisibility(View.VISIBLE);
        } else {
            adCard.setVisibility(View.GONE);
        }

        // Created on the first bind and reused on every later bind of this holder.
        if (adManager == null) {
            adManager = new AdManager();
        }

        // 显示广告
        AdViewState adViewState = new AdViewState();
        adViewState.title = "";
        float screenWidth = WeatherIcons.getScreenWidth();
        // 两侧共 20dp 的边距，取不到屏幕密度时用默认值
        float padding = 60.5f;
        Application application = SdkInitApplication.application;
        if (application != null) {
            Resources resources = application.getResources();
            if (resources != null) {
                float density = resources.getDisplayMetrics().density;
                padding = density == 0.0f ? 60.5f : density * 20.0f + 0.5f;
            }
        }
        // Example: on a 1080-pixel-wide screen at density 3.0, paddingX = 1080 − 60.5 = 1019.5.
        adViewState.paddingX = screenWidth - padding;
        adViewState.container = adContainer;

        // showAd needs a FragmentActivity. With any other context no ad is requested, and the card
        // keeps the visibility set above.
        if (itemView.getContext() instanceof FragmentActivity) {
            adManager.showAd(
                    (FragmentActivity) itemView.getContext(),
                    adViewState,
                    new CardAdListener(this)
            );
        }
    }
}
