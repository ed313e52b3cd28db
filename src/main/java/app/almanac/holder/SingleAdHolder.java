/*
 * Loads one ad into a frame inside a card for an adapter row. Each bind reuses its loader, which
 * is created once and kept. It then builds a new AdViewState with a non-empty title and a width
 * equal to the screen width minus a density-scaled margin. It passes an AdStateListener that shows
 * the card when the ad appears and hides it on dismiss.
 */
package app.almanac.holder;

import android.app.Application;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.lanberia.library_weather.R;

import app.suite.toolkit.core.util.WeatherIcons;
import app.ad.AdManager;
import app.ad.AdViewState;
import app.sdkinit.SdkInitApplication;
import app.almanac.hour.AlmanacAdapter;

/**
 * 单个广告栏
 *
 */
public class SingleAdHolder extends AlmanacAdapter.AlmanacHolder {
    /**
     * 广告加载的管理类
     */
    public AdManager adLoader;
    /**
     * 广告的容器
     */
    public FrameLayout adContainer;
    /**
     * 广告卡片的容器
     */
    public CardView adCard;

    public SingleAdHolder(@NonNull View view) {
        super(view);
        adContainer = view.findViewById(R.id.frame_ad_container);
        adCard = view.findViewById(R.id.card_ad);
    }

    @Override
    public void bindData(Object object, int position) {
        // The cast requires the adapter to pass an AlmanacItem; any other object throws
        // ClassCastException here.
        AlmanacAdapter.AlmanacItem item = (AlmanacAdapter.AlmanacItem) object;
        if (adLoader == null) {
            adLoader = new AdManager();
        }
        AdViewState topViewState = new AdViewState();
        topViewState.title = "10015templateXU";
        // 广告宽度：屏幕宽度减去 20dp 边距
        float screenWidth = WeatherIcons.getScreenWidth();
        // This fallback applies when the application, its resources or density is unavailable; it
        // equals the value for density 3.0: 3.0 × 20 + 0.5 = 60.5.
        float marginPx = 60.5F;
        Application application = SdkInitApplication.application;
        if (application != null) {
            Resources resources = application.getResources();
            if (resources != null) {
                float density = resources.getDisplayMetrics().density;
                marginPx = density == 0.0F ? 60.5F : density * 20.0F + 0.5F;
            }
        }
        // paddingX carries the ad width: a 1080 px screen at density 3.0 gives 1080 − 60.5 =
        // 1019.5.
        topViewState.paddingX = screenWidth - marginPx;
        topViewState.container = adContainer;
        // The row context must be a FragmentActivity for this cast to succeed.
        adLoader.loadAd((FragmentActivity) itemView.getContext(), topViewState, new AdStateListener(SingleAdHolder.this));
    }
}
