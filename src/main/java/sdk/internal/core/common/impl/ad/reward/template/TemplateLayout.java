/*
 * Declares accessors for the views of a reward ad template's main screen, including video, skip
 * countdown, volume, progress and app information views, plus a screen orientation setter; it
 * holds no behavior. The end page is reached through getEndPageView as a separate EndPageLayout,
 * and the main page through getMainPageView.
 */
package sdk.internal.core.common.impl.ad.reward.template;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import media.internal.core.common.impl.ad.reward.video.TemplateVideoView;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface TemplateLayout {

    FrameLayout getImageVideoContainer();

    void setScreenOrientation(int orientation);

    ViewGroup getBottomContentView();

    EventRecordRelativeLayout getAdContainer();

    ViewFlipper getAppIconView();

    int getAppIconRoundingRadius();

    TextView getBrandView();

    MimoTemplateMarkView getMarkView();

    TextView getDspView();

    TextView getSummaryView();

    RewardSkipCountDownView getSkipCountDownView();

    TemplateVideoView getVideoView();

    TextView getDownloadView();

    ProgressBar getVideoProgressView();

    MimoTemplateScoreView getScoreView();

    ImageView getVolumeBtnView();

    /**
     * Returns the end-page views as their own interface, whose getters for the container, brand,
     * summary and download views mirror the ones declared here.
     */
    EndPageLayout getEndPageView();

    ViewGroup getMainPageView();

    RelativeLayout getAnimView();

    HandGuideBtn getHandGuideView();

    MimoTemplateAppInfoView getAppInfoView();

    MimoTemplateFiveElementsView getFiveElementsView();
}
