/*
 * Runnable that fits an activity banner to the screen and then shows it. It shifts the download
 * label's left margin in proportion to where the banner's width falls between a minimum and
 * maximum width. It then clamps the banner's layout width into that range and makes the view
 * visible.
 */
package ad.banner.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sdk.internal.core.common.impl.utils.display.DimensionUtil;
import app.banner.view.BannerAdView2;

public class BannerLayoutTask implements Runnable {

    public final ActivityBannerController controller;
    public final BannerAdView2 bannerView;

    public BannerLayoutTask(ActivityBannerController controller, BannerAdView2 bannerView) {
        this.controller = controller;
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        // Banner width is kept between 1080/2340 and 1560/2340 of the screen size
        int maxWidth = DimensionUtil.getScreenSize(controller.context) * 1560 / 2340;
        int minWidth = DimensionUtil.getScreenSize(controller.context) * 1080 / 2340;
        TextView downLoadView = bannerView.getDownLoadView();
        if (downLoadView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) downLoadView.getLayoutParams();
            int rightMargin = DimensionUtil.dpToPx(bannerView.getContext(), 5.1f);
            // Linear scale from 0 at minWidth up to the full 5.1dp at maxWidth, using integer
            // division. For a screen size of 2340, max is 1560 and min is 1080. A width of 1320
            // then gives (240 * m) / 480, half of m. A width below minWidth gives a negative
            // offset.
            int baseRightMargin = ((bannerView.getWidth() - minWidth) * rightMargin) / (maxWidth - minWidth);
            lp.leftMargin = baseRightMargin + DimensionUtil.dpToPx(bannerView.getContext(), 7.3f);
            lp.rightMargin = DimensionUtil.dpToPx(bannerView.getContext(), 10.9f);
            downLoadView.setLayoutParams(lp);
        }
        ViewGroup.LayoutParams lp2 = bannerView.getLayoutParams();
        // Only the layout-params width changes; getWidth still reports the current measured width
        // until the next layout pass.
        if (bannerView.getWidth() > maxWidth) {
            lp2.width = maxWidth;
        } else if (bannerView.getWidth() < minWidth) {
            lp2.width = minWidth;
        }
        bannerView.setLayoutParams(lp2);
        bannerView.setVisibility(View.VISIBLE);
    }
}
