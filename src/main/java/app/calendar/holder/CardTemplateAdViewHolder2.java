/*
 * Second ad row with the same flow as CardTemplateAdViewHolder, but it requests a different ad
 * title and reports through CardAdVisibilityListener2. Visibility comes from the container's
 * existing children, the width is the screen width minus a 20dp margin, and a per-holder AdManager
 * loads the card ad.
 */
package app.calendar.holder;

import android.app.Application;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import app.sdkinit.SdkInitApplication;
import app.ad.AdManager;
import app.ad.AdViewState;
import app.calendar.home.adapter.CalendarListAdapter.BaseCalendarHolder;
import app.calendar.ui.model.CalendarTabData;
import com.lanberia.library_weather.R;
import app.suite.toolkit.core.util.WeatherIcons;

/**
 * ad-2
 */
public class CardTemplateAdViewHolder2 extends BaseCalendarHolder {

    public AdManager adLoader;

    public CardView adCard;
    public FrameLayout adContainer;

    public CardTemplateAdViewHolder2(@NonNull View itemView) {
        super(itemView);
        adCard = itemView.findViewById(R.id.card_ad);
        adContainer = itemView.findViewById(R.id.frame_ad_container);
    }

    @Override
    public void bind(Object adapterData, int position) {
        final CalendarTabData data = (CalendarTabData) adapterData;

        // Runs before the loader exists on the first bind; it reads only the container, so the
        // order of these two steps changes nothing.
        if (adContainer != null && adContainer.getChildCount() > 0) {
            adCard.setVisibility(View.VISIBLE);
        } else {
            adCard.setVisibility(View.GONE);
        }

        // Created lazily once and reused across rebinds of this holder.
        if (adLoader == null) {
            adLoader = new AdManager();
        }

        AdViewState viewState = new AdViewState();
        viewState.title = "10015template5S";
        float screenWidth = WeatherIcons.getScreenWidth();
        // 20dp，取不到屏幕密度时按 3 倍密度计算
        float margin = 60.5F;
        Application application = SdkInitApplication.application;
        if (application != null) {
            Resources resources = application.getResources();
            if (resources != null) {
                float density = resources.getDisplayMetrics().density;
                // With density 3.0 the margin is 60.5, the same as the fallback, so a screen width
                // of 1080 gives paddingX 1019.5.
                margin = density == 0.0F ? 60.5F : density * 20.0F + 0.5F;
            }
        }
        viewState.paddingX = screenWidth - margin;
        viewState.container = adContainer;

        // The ad only loads when the view's context is a FragmentActivity.
        if (itemView.getContext() instanceof FragmentActivity) {
            adLoader.showCardAd((FragmentActivity) itemView.getContext(), viewState, new CardAdVisibilityListener2(this));
        }
    }
}
