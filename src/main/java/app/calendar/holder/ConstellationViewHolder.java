/*
 * Constellation card of the calendar list. It shows the daily text, lucky values and star score
 * for the constellation currently selected in ConstellationTagStore, taken from the list carried
 * in CalendarTabData. It also loads an ad into a text-ad container sized 180dp by 30dp.
 * bindConstellation matches the stored tag's name against the list and records the tag in
 * constellationKey, which openDetail later passes to the constellation tab screen.
 * refreshConstellation re-runs that matching without requesting another ad.
 */
package app.calendar.holder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.sdkinit.SdkInitApplication;
import app.ad.AdManager;
import app.ad.AdViewState;
import app.calendar.home.adapter.CalendarListAdapter.BaseCalendarHolder;
import app.calendar.ui.model.CalendarTabData;
import constellation.ui.ConstellationTagStore;
import app.util.ArrayUtil;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.calendar.bean.CalendarTabBean;
import com.lanberia.library_weather.wnl.module.calendar.weight.ConstellationStarView;
import com.lanberia.library_weather.wnl.module.constellation.ConstellationTabActivity;

import java.util.List;

/**
 * 星座
 */
public class ConstellationViewHolder extends BaseCalendarHolder {

    public FrameLayout adContainer;
    public TextView descText;
    public ConstellationStarView starView;
    public TextView friendText, luckColorText, luckNumberText;
    public ImageView constellationImage;
    /**
     * Set by bindConstellation before the name lookup and read by openDetail; it stays null until
     * a bind reaches a non-empty constellation list.
     */
    public String constellationKey;

    /**
     * Created lazily on the first bind and reused on later binds.
     */
    public AdManager adLoader;

    public ConstellationViewHolder(@NonNull View itemView) {
        super(itemView);
        descText = itemView.findViewById(R.id.tv_desc);
        starView = itemView.findViewById(R.id.star_view);
        adContainer = itemView.findViewById(R.id.frame_text_ad_container);
        constellationImage = itemView.findViewById(R.id.img_constellation);
        friendText = itemView.findViewById(R.id.tv_friend);
        luckColorText = itemView.findViewById(R.id.tv_number);
        luckNumberText = itemView.findViewById(R.id.tv_color);
    }

    @Override
    public void bind(Object adapterData, int position) {
        final CalendarTabData tabData = (CalendarTabData) adapterData;
        bindConstellation(tabData);

        if (adLoader == null) {
            adLoader = new AdManager();
        }

        if (itemView != null) {
            AdViewState viewState = new AdViewState();
            viewState.container = adContainer;
            // 180dp，取不到屏幕密度时按 3 倍密度计算
            float paddingX = 540.5F;
            Application application = SdkInitApplication.application;
            Resources resources = application != null ? application.getResources() : null;
            if (resources != null) {
                float density = resources.getDisplayMetrics().density;
                // For example, density 2.75 gives 495.5 for the width and, below, 83.0 for the
                // height.
                paddingX = density == 0.0F ? 540.5F : 180.0F * density + 0.5F;
            }
            viewState.paddingX = paddingX;
            // 30dp，取不到屏幕密度时按 3 倍密度计算
            float paddingY = 90.5F;
            // The application and resources are looked up again for the height, with the same null
            // and zero-density fallbacks.
            application = SdkInitApplication.application;
            resources = application != null ? application.getResources() : null;
            if (resources != null) {
                float density = resources.getDisplayMetrics().density;
                paddingY = density == 0.0F ? 90.5F : density * 30.0F + 0.5F;
            }
            viewState.paddingY = paddingY;
            viewState.title = "";

            adLoader.showAd((FragmentActivity) itemView.getContext(), viewState, new EmptyAdCallback(this));
        }

        // Attached after the ad request on every bind, carrying this bind's tab data.
        constellationImage.setOnClickListener(new ShareClickListener(this, tabData));
    }

    /**
     * Ignores the data passed in and opens the tab screen for the key recorded by the last
     * bindConstellation; that key may be null if no bind has set it yet.
     */
    @Override
    public void openDetail(Object adapterData, int position) {
        final CalendarTabData tabData = (CalendarTabData) adapterData;
        Context context = itemView.getContext();
        String key = constellationKey;
        if (context != null) {
            Intent intent = new Intent(context, ConstellationTabActivity.class);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("arg_tag", key);
            context.startActivity(intent);
        }
    }

    /**
     * Returns early for null data or an empty list, leaving the views as they were; the selected
     * tag's image is set even when its name cannot be resolved.
     */
    public final void bindConstellation(CalendarTabData tabData) {
        if (tabData == null) {
            return;
        }

        List<CalendarTabBean.Constellation> constellations = tabData.constellations;
        if (ArrayUtil.isEmpty(constellations)) {
            return;
        }

        String constellationKey = ConstellationTagStore.getSelectedTag();
        this.constellationKey = constellationKey;
        constellationImage.setImageResource(ConstellationTagStore.getImageRes(constellationKey));

        String constellationInfo = ConstellationTagStore.getName(this.constellationKey);
        if (constellationInfo == null) {
            return;
        }

        // 星座数据
        for (CalendarTabBean.Constellation constellation : constellations) {
            if (constellation != null && TextUtils.equals(constellationInfo, constellation.getName())) {
                setTextOrDefault(descText, constellation.getDesc(), "");
                setTextOrDefault(friendText, constellation.getFriend(), "");
                setTextOrDefault(luckColorText, constellation.getLuckNumber(), "");
                setTextOrDefault(luckNumberText, constellation.getLuckColor(), "");
                starView.setScore(constellation.getStar(), null);
                break;
            }
        }
    }

    /**
     * Static entry point that re-runs the constellation matching on the given holder without
     * touching the ad.
     */
    public static void refreshConstellation(ConstellationViewHolder constellationViewHolder, CalendarTabData data) {
        constellationViewHolder.bindConstellation(data);
    }
}
