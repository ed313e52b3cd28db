/*
 * Declares only accessors for the views of a reward template's end page plus a screen orientation
 * setter, with no behavior of its own. Many getters match TemplateLayout's by name and type, but
 * neither interface extends the other, and TemplateLayout hands out this type from getEndPageView.
 */
package sdk.internal.core.common.impl.ad.reward.template;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface EndPageLayout {

    void setScreenOrientation(int orientation);

    ViewGroup getContentInfoView();

    EventRecordRelativeLayout getAdContainer();

    ViewFlipper getAppIconView();

    int getAppIconRoundingRadius();

    TextView getBrandView();

    MimoTemplateMarkView getMarkView();

    TextView getDspView();

    TextView getSummaryView();

    ImageView getCloseBtnView();

    ImageView getVideoBackgroundView();

    TextView getDownloadView();

    MimoTemplatePagerIndicatorView getPagerIndicatorView();

    MimoTemplateScoreView getScoreView();

    RecyclerView getRecyclerView();
}
