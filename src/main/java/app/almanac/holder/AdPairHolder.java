/*
 * Loads two ads, an operation-bar ad and a grid ad, into the two frame containers of one adapter
 * row. On each bind, every slot reuses its loader, which is created on the first bind and kept on
 * the holder. It then gets a fresh AdViewState whose width is the screen width minus a
 * density-scaled margin. Both loads get listeners that ignore every callback, so nothing here
 * reacts to an ad showing, failing or closing. updateData leaves the views as they are.
 */
package app.almanac.holder;

import android.app.Application;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lanberia.library_weather.R;

import app.suite.toolkit.core.util.WeatherIcons;
import app.ad.AdManager;
import app.ad.AdViewState;
import app.sdkinit.SdkInitApplication;
import app.almanac.hour.AlmanacAdapter;

/**
 * 操作栏广告和 Grid 广告
 *
 */
public class AdPairHolder extends AlmanacAdapter.AlmanacHolder {
    /**
     * 广告加载的管理类
     */
    public AdManager operationAdLoader;
    /**
     * Grid广告的加载器
     */
    public AdManager gridAdLoader;
    /**
     * 操作栏的容器
     */
    public FrameLayout operationAdContainer;
    /**
     * Grid广告的容器
     */
    public FrameLayout gridAdContainer;

    public AdPairHolder(@NonNull View view) {
        super(view);
        operationAdContainer = view.findViewById(R.id.frame_operation_ad);
        gridAdContainer = view.findViewById(R.id.frame_grid_ad);
    }

    @Override
    public void bindData(Object object, int position) {
        AlmanacAdapter.AlmanacItem item = (AlmanacAdapter.AlmanacItem) object;
        // Created only once, so a recycled holder reuses this loader while each bind still sends a
        // new state object.
        if (operationAdLoader == null) {
            operationAdLoader = new AdManager();
        }
        AdViewState operationAdState = new AdViewState();
        operationAdState.title = "";
        operationAdState.visible = true;
        // 广告宽度：屏幕宽度减去 40dp 边距
        float operationScreenWidth = WeatherIcons.getScreenWidth();
        // This fallback applies when the application or its resources are unavailable or density
        // reads zero; it equals what density 3.0 gives: 3.0 × 40 + 0.5 = 120.5.
        float operationMarginPx = 120.5F;
        Application application = SdkInitApplication.application;
        Resources resources;
        if (application != null && (resources = application.getResources()) != null) {
            float density = resources.getDisplayMetrics().density;
            operationMarginPx = (density == 0.0F ? 120.0F : density * 40.0F) + 0.5F;
        }
        // paddingX receives a width, not a padding: a 1080 px screen at density 3.0 gives 1080 −
        // 120.5 = 959.5.
        operationAdState.paddingX = operationScreenWidth - operationMarginPx;
        operationAdState.container = operationAdContainer;
        // The cast requires the row's context to be a FragmentActivity; any other context throws
        // ClassCastException here.
        operationAdLoader.loadAd((FragmentActivity) itemView.getContext(), operationAdState, new NoAdListener(AdPairHolder.this));

        if (gridAdLoader == null) {
            gridAdLoader = new AdManager();
        }
        AdViewState gridAdState = new AdViewState();
        gridAdState.title = "";
        gridAdState.visible = true;
        float gridScreenWidth = WeatherIcons.getScreenWidth();
        float gridMarginPx = 120.5F;
        Application gridApplication = SdkInitApplication.application;
        if (gridApplication != null) {
            Resources gridResources = gridApplication.getResources();
            if (gridResources != null) {
                float density = gridResources.getDisplayMetrics().density;
                // Same margin rule as the operation slot: density 2.0 gives 80.5 px, and zero
                // density keeps 120.5.
                gridMarginPx = density == 0.0F ? 120.5F : density * 40.0F + 0.5F;
            }
        }
        gridAdState.paddingX = gridScreenWidth - gridMarginPx;
        gridAdState.container = gridAdContainer;
        gridAdLoader.loadAd((FragmentActivity) itemView.getContext(), gridAdState, new NoAdGridListener(AdPairHolder.this));
    }

    @Override
    public void updateData(Object object, int position) {
        AlmanacAdapter.AlmanacItem item = (AlmanacAdapter.AlmanacItem) object;
    }
}
