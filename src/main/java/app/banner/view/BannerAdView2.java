/*
 * Renders one banner ad inside a FrameLayout and reports its lifecycle to an
 * ActivityBannerController. bindAd inflates the layout for the ad's template type, wires the click
 * and dismiss listeners and fills in the text and the app-elements row. It then either reports a
 * creation failure or loads the image. Image loading finishes on the main thread and calls
 * notifyCreateViewSuccess, which places the view in the controller's container, can slide it in
 * over the previous banner, clamps its scale and installs a fresh OverlayView. Clicks pass through
 * the controller's cache and event reporter, together with the touch coordinates that onTouchEvent
 * records.
 */
package app.banner.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import sdk.internal.core.common.impl.ui.ActivityUtils;
import ad.banner.view.ActivityBannerAnimListener;
import ad.banner.view.ActivityBannerShowListener;
import ad.banner.view.BannerLayoutTask;
import ad.banner.view.ActivityBannerController;
import ad.banner.listener.BannerElementClickListener;
import ad.banner.listener.BannerDismissClickListener;
import ads.sdk.core.internal.impl.model.TouchInfo;
import core.mimo.sdk.internal.impl.common.RoundOutlineProvider;
import app.util.AdLog;
import app.util.BackgroundExecutor;
import app.util.MainThreadRunner;
import app.util.report.AdStatsReporter;
import sdk.internal.core.common.impl.utils.display.DimensionUtil;
import sdk.internal.core.common.impl.anim.ButtonAnimation;
import app.action.AdFeedbackRecorder;
import ad.monitor.AdSwitchController;
import app.monitor.OverlayView;

import com.bumptech.glide.Glide;

import java.math.BigDecimal;

public final class BannerAdView2 extends FrameLayout {
    public Activity activity;
    public Context context;
    public BaseAdInfo adInfo;
    public ViewGroup bannerRoot;
    public ImageView bannerImage;
    public TextView downloadView;
    public TextView adMarkView;
    public TextView summaryView;
    public ViewFlipper imageFlipper;
    public ImageView closeView;
    public ImageView nextView;
    public MimoTemplateFiveElementsView fiveElementsView;
    /**
     * Every notification goes through this listener, cast to ActivityBannerController. If it is
     * null, failures, successes and clicks are silently dropped. Set it before bindAd, because the
     * failure path runs synchronously inside bindAd.
     */
    public BannerViewListener viewListener;
    public BannerAdTemplateType templateType;
    public ViewGroup contentView;
    /**
     * Starts non-null, so an up event that arrives before any down event still has an object to
     * write into. onTouchEvent replaces it on each new gesture.
     */
    public TouchInfo touchInfo = new TouchInfo();
    /**
     * Created lazily the first time a TEMPLATE_2 image is set. Later rebinds reuse it after
     * cancelling any run still in progress.
     */
    public ButtonAnimation downloadAnimator;

    public BannerAdView2(Context context) {
        this(context, null);
    }

    public BannerAdView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Opens the ad-feedback page. It does nothing when the url is empty or the bound activity is
     * no longer usable. The feedback record is saved under the ad id before launch, so the web
     * page and the record share that id. Any exception, including one from a null adInfo, is
     * logged and swallowed rather than thrown to the caller.
     */
    public static void startWebActivity(BannerAdView2 adView, String url) {
        try {
            if (!TextUtils.isEmpty(url) && !ActivityUtils.isActivityInvalid(adView.activity)) {
                AdFeedbackRecorder.save(adView.adInfo.getId(), adView.adInfo);
                Intent intent = new Intent(adView.activity, WebViewActivity.class);
                intent.setFlags(268435456);
                intent.putExtra("id", adView.adInfo.getId());
                intent.putExtra("load_url", url);
                intent.putExtra("config", "mimosdk_adfeedback");
                adView.activity.startActivity(intent);
                AdLog.info("BannerAdView", "startWebActivity");
            }

        } catch (Exception e) {
            AdLog.error("BannerAdView", "showWebActivity", e);
        }
    }

    /**
     * Static bridge to the private listener factory, for callers outside this class. Each call
     * returns a new listener instance.
     */
    public static View.OnClickListener clickListenerOf(BannerAdView2 adView) {
        return adView.getBannerViewClickListener();
    }

    /**
     * Fields are assigned before inflation because the layout id depends on the template type and
     * on whether the ad uses app elements. Any of the looked-up views may be absent from a given
     * layout, so each one is null-checked before use.
     */
    public void bindAd(Activity activity, BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        this.activity = activity;
        this.templateType = BannerAdTemplateType.typeOf(adInfo);
        this.contentView = (ViewGroup)ActivityUtils.inflate(this.context, this.templateType.getLayoutId(adInfo.isUseAppElements()), this);
        // findClickableView tags each view with a ClickAreaType. The click listener reads that tag
        // back to decide, per area, whether the click counts.
        this.summaryView = (TextView)ActivityUtils.findClickableView(this.contentView, ActivityUtils.getViewId("mimo_banner_view_summary"), ClickAreaType.TYPE_SUMMARY);
        this.imageFlipper = (ViewFlipper)ActivityUtils.findClickableView(this.contentView, ActivityUtils.getViewId("mimo_banner_view_flipper"), ClickAreaType.TYPE_PICTURE);
        this.downloadView = (TextView)ActivityUtils.findClickableView(this.contentView, ActivityUtils.getViewId("mimo_banner_download_tv"), ClickAreaType.TYPE_BUTTON);
        this.bannerImage = (ImageView)ActivityUtils.findClickableView(this.contentView, ActivityUtils.getViewId("mimo_banner_view_image"), ClickAreaType.TYPE_PICTURE);
        this.bannerRoot = (ViewGroup)ActivityUtils.findClickableView(this.contentView, ActivityUtils.getViewId("mimo_banner_root"), ClickAreaType.TYPE_OTHER);
        this.adMarkView = (TextView)ActivityUtils.findClickableView(this.contentView, ActivityUtils.getViewId("mimo_banner_view_ad_mark"), ClickAreaType.TYPE_ADMARK);
        // The close button is looked up without a click area, so it never goes through the
        // ad-click path and only dismisses the banner.
        this.closeView = (ImageView)this.contentView.findViewById(ActivityUtils.getViewId("mimo_banner_view_close"));
        this.nextView = (ImageView)ActivityUtils.findClickableView(this.contentView, ActivityUtils.getViewId("mimo_banner_ad_next"), ClickAreaType.TYPE_FORWARD);
        this.fiveElementsView = (MimoTemplateFiveElementsView)ActivityUtils.findClickableView(this.contentView, ActivityUtils.getViewId("mimo_template_five_elements"), ClickAreaType.TYPE_OTHER);
        if (this.summaryView != null) {
            this.summaryView.setOnClickListener(this.getBannerViewClickListener());
        }
        if (this.downloadView != null) {
            this.downloadView.setOnClickListener(this.getBannerViewClickListener());
        }
        if (this.bannerRoot != null) {
            this.bannerRoot.setOnClickListener(this.getBannerViewClickListener());
        }
        if (this.adMarkView != null) {
            this.adMarkView.setOnClickListener(this.getBannerViewClickListener());
        }
        if (this.nextView != null) {
            this.nextView.setOnClickListener(this.getBannerViewClickListener());
        }
        BannerDismissClickListener dismissListener = new BannerDismissClickListener(this);
        if (this.closeView != null) {
            this.closeView.setOnClickListener(dismissListener);
        }
        TextView textView = this.downloadView;
        if (textView != null) {
            textView.setText(adInfo.getBannerText());
        }

        textView = this.adMarkView;
        if (textView != null) {
            textView.setText(adInfo.getAdMarkSpannable());
        }

        textView = this.summaryView;
        if (textView != null) {
            textView.setText(adInfo.getSummary());
        }

        MimoTemplateFiveElementsView elementsView;
        if ((elementsView = this.fiveElementsView) != null) {
            elementsView.setTextColor(this.templateType.getFiveElementsTextColor());
            // The true argument and the template's shadow flag are passed straight through. Taps
            // on individual elements go to BannerElementClickListener rather than to the ad-click
            // listener.
            this.fiveElementsView.setElements(adInfo.getAppName(), adInfo.getAppDeveloper(), adInfo.getAppVersion(), adInfo.getAppPrivacy(), adInfo.getAppPermission(), true, this.templateType.isFiveElementsHasShadowLayer());
            this.fiveElementsView.setOnItemClickListener(new BannerElementClickListener(this));
        }

        String imagePath = adInfo.getImgLocalPath();
        // Without a local image path the banner cannot render, so the controller is told at once
        // and notifyCreateViewSuccess is never reached for this bind.
        if (TextUtils.isEmpty(imagePath)) {
            AdLog.warn("BannerAdView", "notifyCreateViewFailed");
            if (this.viewListener != null) {
                ((ActivityBannerController)this.viewListener).reportCreateFailure();
            }

        } else {
            this.setImage(imagePath);
        }
    }

    /**
     * The background task only posts the real work to the main thread, because Glide targets and
     * view changes must run there. Success is reported only after the image or flipper is set up,
     * even though Glide itself loads asynchronously afterwards.
     */
    private void setImage(String url) {
        BackgroundExecutor.executor.submit(new Runnable() {
            @Override
            public void run() {
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (templateType == BannerAdTemplateType.TEMPLATE_2) {
                            imageFlipper.setOnClickListener(getBannerViewClickListener());
                            // Cleared first so that rebinding the same view does not pile up old
                            // image children.
                            imageFlipper.removeAllViews();
                            // Two copies of the same image are added, so the flipper has something
                            // to alternate between every 3000 ms.
                            for (int i = 0; i < 2; ++i) {
                                ImageView imageView = new ImageView(getContext());
                                Glide.with(getContext()).load(url).centerCrop().error(ActivityUtils.getDrawableId("mimo_icon_default")).placeholder(ActivityUtils.getDrawableId("mimo_icon_default")).into(imageView);
                                imageFlipper.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                            }

                            // Clips the flipper to rounded corners of 2.18 dp, converted to pixels
                            // for the current display density.
                            imageFlipper.setOutlineProvider(new RoundOutlineProvider(DimensionUtil.dpToPx(getContext(), 2.18F)));
                            imageFlipper.setClipToOutline(true);
                            imageFlipper.setFlipInterval(3000);
                            imageFlipper.startFlipping();
                            if (downloadView != null) {
                                // Restart the animation on the download button
                                if (downloadAnimator != null && downloadAnimator.isRunning()) {
                                    downloadAnimator.animator.cancel();
                                }

                                if (downloadAnimator == null) {
                                    downloadAnimator = new ButtonAnimation(false);
                                }

                                downloadAnimator.attachView(downloadView);
                                downloadAnimator.start();
                            }
                        } else {
                            // Other templates show one static image and attach the click listener
                            // to it here rather than in bindAd.
                            Glide.with(getContext()).load(url).into(bannerImage);
                            bannerImage.setOnClickListener(getBannerViewClickListener());
                        }

                        BannerAdView2.this.notifyCreateViewSuccess();
                    }
                });
            }
        });
    }

    /**
     * Each click is counted only if the controller's cache allows clicks for the tapped view's
     * area type. When it does, the click event is reported with the latest touch coordinates, the
     * cache handles the click, and then onAdClick fires, in that order.
     */
    private View.OnClickListener getBannerViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerAdView2 adView = BannerAdView2.this;
                if (adView.viewListener != null) {
                    TouchInfo touch = adView.touchInfo;
                    ActivityBannerController controller = (ActivityBannerController)adView.viewListener;
                    ClickAreaType areaType = ActivityUtils.getClickAreaType(v);
                    if (controller.adCache.isClickable(controller.adInfo, areaType)) {
                        AdLog.debug("BannerUIController", "onClicked");
                        controller.eventReporter.trackEvent(AdEvent.CLICK, controller.adInfo, touch);
                        controller.adCache.handleClick(controller.adInfo, areaType);
                        AdLog.debug("BannerUIController", "notifyViewClicked");
                        if (controller.listener != null) {
                            controller.listener.onAdClick();
                        }

                    }
                }
            }
        };
    }

    private void notifyCreateViewSuccess() {
        OverlayView existingDetector = null;
        AdLog.debug("BannerAdView", "notifyCreateViewSuccess");
        // Made visible before it is attached. The landscape branch below may hide it again until
        // its layout task runs.
        this.setVisibility(View.VISIBLE);
        if (this.viewListener != null) {
            ActivityBannerController controller = (ActivityBannerController)this.viewListener;
            AdLog.debug("BannerUIController", "onViewCreateSuccess");
            // Reports load success with the controller's load start time, so the tracked value
            // covers the span from load start to render.
            AdStatsReporter.track(controller.adInfo.getUpId(), controller.adInfo, "LOAD", "load_success", controller.loadStartTime, "");
            if (controller.container != null) {
                AdLog.debug("BannerUIController", "addView");
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                if (!controller.needSwitchAnimation) {
                    // Without a switch animation, any previous banner is simply replaced.
                    controller.container.removeAllViews();
                    controller.container.addView(this, params);
                } else {
                    // Slide the new banner in from the right while the current one slides out
                    this.setTranslationX(DimensionUtil.getScreenWidth(controller.context));
                    // Iterates backwards so removing a child does not shift the indices still to
                    // be visited. The only child kept is the banner that is about to slide out.
                    for (int i = controller.container.getChildCount() - 1; i >= 0; i--) {
                        if (controller.container.getChildAt(i) != controller.currentAdView) {
                            controller.container.removeViewAt(i);
                        }
                    }
                    controller.container.addView(this, params);
                    AdLog.debug("BannerUIController", "performSwitchAnimation");
                    if (controller.currentAdView == null) {
                        AdLog.warn("BannerUIController", "mCurrentAdView == null");
                    } else {
                        int screenWidth = DimensionUtil.getScreenWidth(controller.context);
                        FrameLayout currentAdView = controller.currentAdView;
                        // Both animators run together. With a screen width of 1080, the old banner
                        // moves from its current offset to -1080 while the new one moves from 1080
                        // to 0. ActivityBannerAnimListener receives the set's callbacks.
                        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(currentAdView, "translationX",
                                currentAdView.getTranslationX(), -screenWidth);
                        ObjectAnimator inAnimator = ObjectAnimator.ofFloat(this, "translationX",
                                screenWidth, 0.0F);
                        AnimatorSet set = new AnimatorSet();
                        set.playTogether(outAnimator, inAnimator);
                        set.addListener(new ActivityBannerAnimListener(controller, this));
                        set.start();
                    }
                }
                if (BannerAdTemplateType.typeOf(controller.adInfo) != BannerAdTemplateType.TEMPLATE_1
                        && controller.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // For templates other than TEMPLATE_1 in landscape, the banner stays hidden
                    // until BannerLayoutTask runs from this view's message queue, which comes
                    // after the view has been attached to the container.
                    this.setVisibility(View.INVISIBLE);
                    this.post(new BannerLayoutTask(controller, this));
                }
                // Keep the banner scale within (0, 1]
                BigDecimal scale = BigDecimal.valueOf(controller.scale);
                BigDecimal lowerBound = BigDecimal.valueOf(0.0);
                BigDecimal upperBound = BigDecimal.valueOf(1.0);
                // Compares as BigDecimal values converted from the float. Examples: -0.5 becomes
                // 0.01, 0 becomes 0.01, 1.3 becomes 1.0, and 0.8 is left unchanged. The clamped
                // value is written back to the controller, so later banners read the corrected
                // scale.
                if (scale.compareTo(lowerBound) <= 0) {
                    controller.scale = 0.01F;
                }
                if (scale.compareTo(upperBound) > 0) {
                    controller.scale = 1.0F;
                }
                // Scales only the inner root, not this view. Layouts without a root skip scaling.
                if (this.getBannerRoot() != null) {
                    this.getBannerRoot().setScaleX(controller.scale);
                    this.getBannerRoot().setScaleY(controller.scale);
                }
                // Replace any previous shown detector in the container with a new one
                ViewGroup container = controller.container;
                int childCount = container.getChildCount();
                // Finds at most one OverlayView, the first one present, and removes it so the
                // container never holds a stale detector alongside the new one.
                for (int i = 0; i < childCount; i++) {
                    View child = container.getChildAt(i);
                    if (child instanceof OverlayView) {
                        existingDetector = (OverlayView) child;
                        break;
                    }
                }
                controller.viewLifecycle = existingDetector;
                if (existingDetector != null) {
                    controller.container.removeView(existingDetector);
                }
                // The new OverlayView is built over the container, gets the controller as its
                // shown listener and is added last, so it becomes the container's top child. An
                // AdSwitchController is also created, tied to the same container and context.
                controller.viewLifecycle = new OverlayView(controller.container);
                controller.visibilityChecker = new AdSwitchController(controller.context, controller.container, new ActivityBannerShowListener(controller));
                controller.viewLifecycle.setOnShownListener(controller);
                controller.container.addView(controller.viewLifecycle);
            }
            // Runs whenever viewListener is set, even if the controller has no container, so
            // callers learn that rendering succeeded regardless of placement.
            BannerAd.BannerInteractionListener interactionListener = controller.listener;
            if (interactionListener != null) {
                interactionListener.onRenderSuccess();
            }

        }
    }

    public TextView getDownLoadView() {
        return this.downloadView;
    }

    public ViewGroup getBannerRoot() {
        return this.bannerRoot;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action 0 starts a new TouchInfo with the down point. Action 1 adds the up point and this
        // view's current size to the same object. Other actions leave it untouched. The event is
        // still passed to the superclass, so normal touch handling goes on.
        if (event.getAction() == 0) {
            this.touchInfo = new TouchInfo();
            this.touchInfo.downX = (int)event.getX();
            this.touchInfo.downY = (int)event.getY();
        } else if (event.getAction() == 1) {
            this.touchInfo.upX = (int)event.getX();
            this.touchInfo.upY = (int)event.getY();
            this.touchInfo.width = this.getWidth();
            this.touchInfo.height = this.getHeight();
        }

        return super.onTouchEvent(event);
    }

    public void setViewListener(BannerViewListener listener) {
        this.viewListener = listener;
    }

    /**
     * Carries no methods. The code relies on its implementation being an ActivityBannerController
     * and casts it to that type.
     */
    public interface BannerViewListener {
    }
}
