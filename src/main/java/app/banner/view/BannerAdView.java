/*
 * Renders one banner ad from a BaseAdInfo: setAdInfo picks a layout from the template type,
 * inflates it into this view, finds its parts and wires click and close listeners, then setImage
 * decodes the local image off the main thread and fills the views on the main thread. Once the
 * views are filled, notifyCreateViewSuccess reports to the view listener, which the code casts to
 * BannerUIController, and places this view in that controller's container, sliding it in over the
 * current banner when a switch animation is requested. Clicks on any wired part go through one
 * handler that checks the controller's ad cache, tracks the event with the recorded touch data and
 * notifies the interaction listener. setViewListener should come before setAdInfo, because the
 * empty-image failure is reported synchronously from setAdInfo.
 */
package app.banner.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.monitor.OverlayView;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import sdk.internal.core.common.impl.ui.ActivityUtils;
import ad.banner.view.BannerViewAnimListener;
import ad.banner.view.BannerViewShowListener;
import ad.banner.view.BannerUIController;
import ad.banner.listener.BannerCloseListener;
import ad.banner.listener.BannerDownloadStyleTask;
import ads.sdk.core.internal.impl.model.TouchInfo;
import app.util.AdLog;
import app.util.BackgroundExecutor;
import app.util.MainHandler;
import app.util.MainThreadRunner;
import sdk.internal.core.common.impl.utils.display.DimensionUtil;
import app.util.report.AdStatsReporter;
import ad.monitor.AdSwitchController;
import com.app.common.image.ImageLoader;

import java.math.BigDecimal;

public final class BannerAdView extends FrameLayout {
    /**
     * Set by setAdInfo and read later by the main-thread step of setImage and by
     * bindDownloadButton, so both depend on setAdInfo having run first.
     */
    public BaseAdInfo adInfo;
    /**
     * Root returned by inflating layoutId into this view; every part lookup searches inside it.
     */
    public ViewGroup container;
    public Context context;
    /**
     * Stays 0 until setAdInfo resolves a layout; setImage compares it with resolved layout ids to
     * choose between the single-image and the flipper branch.
     */
    public int layoutId = 0;
    public ImageView mBannerBorder;
    public ViewGroup mBannerRoot;
    public TextView mDownloadTV;
    public ImageView mImageView;
    public ImageView mNextView;
    public ViewFlipper mViewFlipper;
    /**
     * May be null; each use checks for null first and then casts it to BannerUIController.
     */
    public ViewListener viewListener;
    /**
     * Replaced on every press, so the click handler passes whichever TouchInfo object is current
     * when the click fires.
     */
    public TouchInfo touchInfo = new TouchInfo();
    /**
     * These three stay null when the inflated layout has no matching view; the lookups in
     * setAdInfo fill them.
     */
    public TextView mSummaryView = null;
    public ImageView mCloseView = null;
    public TextView mADMark = null;

    /**
     * Declares no methods; the code only holds it and casts it to BannerUIController where it
     * needs behaviour.
     */
    public interface ViewListener {
    }

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The shorter constructors chain here; the context is kept because setAdInfo and setImage
     * inflate layouts with it later.
     */
    public BannerAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. A new TouchInfo per press keeps up
        // coordinates from an earlier gesture from mixing with the new down point, and the view
        // size is stored on up so the coordinates can be related to it. The super result is
        // returned, so normal touch handling is unchanged.
        if (motionEvent.getAction() == 0) {
            TouchInfo touchInfo2 = new TouchInfo();
            this.touchInfo = touchInfo2;
            touchInfo2.downX = (int) motionEvent.getX();
            this.touchInfo.downY = (int) motionEvent.getY();
        } else if (motionEvent.getAction() == 1) {
            this.touchInfo.upX = (int) motionEvent.getX();
            this.touchInfo.upY = (int) motionEvent.getY();
            this.touchInfo.width = getWidth();
            this.touchInfo.height = getHeight();
        }
        return super.onTouchEvent(motionEvent);
    }

    private void setImage(final String str) {
        // Decoding the file runs on the background executor, while all view changes are posted
        // back to the main thread because views may only be touched there.
        BackgroundExecutor.executor.submit(new Runnable() {

            @Override
            public void run() {
                final Bitmap decodeFile = BitmapFactory.decodeFile(str, ActivityUtils.getBitmapOptions());
                MainThreadRunner.post(new Runnable() {

                    @Override
                    public void run() {
                        // Any layout other than the single-image one takes the flipper branch; for
                        // example bannerC resolves to mimo_banner_c in setAdInfo and lands here,
                        // while bannerB resolves to the single-image layout and takes the else
                        // branch.
                        if (!(BannerAdView.this.layoutId == ActivityUtils.getLayoutId("mimo_banner_view_layout_bata"))) {
                            AdLog.d("BannerAdView", "isBannerA");
                            // Old children are cleared first so a repeated call does not pile up
                            // images; two image views with the same bitmap give the flipper
                            // something to switch between every 3000 ms.
                            BannerAdView.this.mViewFlipper.removeAllViews();
                            for (int i = 0; i < 2; i++) {
                                ImageView imageView = (ImageView) ActivityUtils.inflateClickable(BannerAdView.this.context,
                                        ActivityUtils.getLayoutId("mimo_banner_template_item_image"), null,
                                        ClickAreaType.TYPE_PICTURE);
                                imageView.setImageBitmap(decodeFile);
                                imageView.setOnClickListener(BannerAdView.clickListenerOf(BannerAdView.this));
                                BannerAdView.this.mViewFlipper.addView(imageView);
                            }
                            BannerAdView.this.mViewFlipper.setFlipInterval(3000);
                            BannerAdView.this.mViewFlipper.startFlipping();
                            BannerAdView.this.mADMark.setText(BannerAdView.this.adInfo.getAdMark());
                            BannerAdView.this.mSummaryView.setText(BannerAdView.this.adInfo.getSummary());
                            // The c layout is shared by bannerC and bannerE, so both bind the
                            // download button; the d layout also binds it and schedules
                            // BannerDownloadStyleTask on the main handler after 1000 ms.
                            if (BannerAdView.this.layoutId == ActivityUtils.getLayoutId("mimo_banner_c")) {
                                BannerAdView.this.bindDownloadButton();
                            }
                            if (BannerAdView.this.layoutId == ActivityUtils.getLayoutId("mimo_banner_d")) {
                                BannerAdView.this.bindDownloadButton();
                                MainHandler.handler.postDelayed(new BannerDownloadStyleTask(BannerAdView.this), 1000L);
                            }
                            // Only bannerE hides the border image and starts the scale animation
                            // on the download text.
                            if ("bannerE".equals(BannerAdView.this.adInfo.getTemplateType())) {
                                BannerAdView.this.mBannerBorder.setVisibility(View.GONE);
                                Animation loadAnimation = AnimationUtils.loadAnimation(BannerAdView.this.getContext(), ActivityUtils.getResourceId("anim", "mimo_scale"));
                                BannerAdView.this.mDownloadTV.startAnimation(loadAnimation);
                            }
                        } else {
                            AdLog.d("BannerAdView", "BannerB");
                            BannerAdView.this.mImageView.setImageBitmap(decodeFile);
                            BannerAdView.this.mADMark.setText(BannerAdView.this.adInfo.getAdMark());
                        }
                        // Reached from both branches, after the views have been filled on the main
                        // thread.
                        BannerAdView.this.notifyCreateViewSuccess();
                    }
                });
            }
        });
    }

    /**
     * Static accessor for the private listener factory; each call returns a new listener object.
     */
    public static View.OnClickListener clickListenerOf(BannerAdView bannerAdView) {
        return bannerAdView.getBannerViewClickListener();
    }

    private View.OnClickListener getBannerViewClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Nothing happens when no view listener is set or when the ad cache rejects this
                // click area; the area type comes from the clicked view, tagged when it was found
                // or inflated as clickable.
                ViewListener listener = BannerAdView.this.viewListener;
                if (listener != null) {
                    TouchInfo clickTouchInfo = BannerAdView.this.touchInfo;
                    BannerUIController controller = (BannerUIController) listener;
                    ClickAreaType type = ActivityUtils.getClickAreaType(view);
                    if (controller.adCache.canClick(controller.adInfo, type)) {
                        AdLog.d("BannerUIController", "onClicked");
                        // The click is tracked with the touch data before the cache handles it,
                        // and the interaction listener is told last.
                        controller.eventReporter.track(AdEvent.CLICK, controller.adInfo, clickTouchInfo);
                        controller.adCache.handleClick(controller.adInfo, type);
                        AdLog.d("BannerUIController", "notifyViewClicked");
                        BannerAd.BannerInteractionListener interactionListener = controller.listener;
                        if (interactionListener != null) {
                            interactionListener.onAdClick();
                        }
                    }
                }
            }
        };
    }

    public void setViewListener(ViewListener viewListener2) {
        this.viewListener = viewListener2;
    }

    /**
     * Called for the c and d layouts; if the layout has no download text view, nothing is bound.
     */
    public final void bindDownloadButton() {
        TextView textView = (TextView) ActivityUtils.findClickableView(this.container,
                ActivityUtils.getViewId("mimo_banner_download_tv"), ClickAreaType.TYPE_BUTTON);
        if (textView != null) {
            textView.setText(this.adInfo.getBannerText());
            textView.setOnClickListener(getBannerViewClickListener());
            ActivityUtils.applyButtonStyle(textView);
        }
    }

    private void notifyCreateViewSuccess() {
        // The view is made visible and load success is reported with the controller's start time
        // before placement; onRenderSuccess at the end fires whether or not the controller has a
        // container.
        AdLog.d("BannerAdView", "notifyCreateViewSuccess");
        setVisibility(View.VISIBLE);
        ViewListener viewListener2 = this.viewListener;
        if (viewListener2 != null) {
            BannerUIController controller = (BannerUIController) viewListener2;
            AdLog.d("BannerUIController", "onViewCreateSuccess");
            AdStatsReporter.report(controller.adInfo.getUpId(), controller.adInfo, "LOAD", "load_success",
                    controller.startTime, "");
            if (controller.container != null) {
                AdLog.d("BannerUIController", "addView");
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // Without a switch animation every existing child is replaced; with one, only the
                // current ad view is kept and this view starts at translationX equal to the screen
                // width, just past the right edge.
                if (!controller.needSwitchAnimation) {
                    controller.container.removeAllViews();
                    controller.container.addView(this, params);
                } else {
                    setTranslationX(DimensionUtil.getScreenWidth(controller.context));
                    // Walking from the last index down lets removeViewAt run without shifting
                    // children not yet visited.
                    for (int i = controller.container.getChildCount() - 1; i >= 0; i--) {
                        if (controller.container.getChildAt(i) != controller.currentAdView) {
                            controller.container.removeViewAt(i);
                        }
                    }
                    controller.container.addView(this, params);
                    AdLog.d("BannerUIController", "performSwitchAnimation");
                    // With no current ad view only a warning is logged and no animation is
                    // started.
                    if (controller.currentAdView == null) {
                        AdLog.w("BannerUIController", "mCurrentAdView == null");
                    } else {
                        int screenWidth = DimensionUtil.getScreenWidth(controller.context);
                        FrameLayout currentAdView = controller.currentAdView;
                        // Slide the old banner out to the left while the new one slides in from the right.
                        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(currentAdView, "translationX",
                                new float[]{currentAdView.getTranslationX(), -screenWidth});
                        ObjectAnimator inAnimator = ObjectAnimator.ofFloat(this, "translationX",
                                new float[]{screenWidth, 0.0F});
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(outAnimator, inAnimator);
                        animatorSet.addListener(new BannerViewAnimListener(controller, this));
                        animatorSet.start();
                    }
                }
                // Keep the banner scale within (0, 1].
                BigDecimal scale = BigDecimal.valueOf(controller.viewRatio);
                BigDecimal minScale = BigDecimal.valueOf(0.0);
                BigDecimal maxScale = BigDecimal.valueOf(1.0);
                // The check uses the original value. For example, -0.5 and 0 become 0.01, 1.5
                // becomes 1.0, and anything above 0 up to 1 is kept.
                if (scale.compareTo(minScale) <= 0) {
                    controller.viewRatio = 0.01F;
                }
                if (scale.compareTo(maxScale) > 0) {
                    controller.viewRatio = 1.0F;
                }
                // The clamped ratio scales the banner root, not this view, and only when the
                // layout provided a root.
                if (getBannerRoot() != null) {
                    getBannerRoot().setScaleX(controller.viewRatio);
                    getBannerRoot().setScaleY(controller.viewRatio);
                }
                // Only the first OverlayView found among the container's children is removed; a
                // new one is then created, given the controller as shown listener and appended
                // last, and a new AdSwitchController is built for the container.
                ViewGroup parent = controller.container;
                OverlayView overlayView = null;
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = parent.getChildAt(i);
                    if (childAt instanceof OverlayView) {
                        overlayView = (OverlayView) childAt;
                        break;
                    }
                }
                controller.viewLifecycle = overlayView;
                if (overlayView != null) {
                    controller.container.removeView(overlayView);
                }
                controller.viewLifecycle = new OverlayView(controller.container);
                controller.visibilityChecker = new AdSwitchController(controller.context, controller.container,
                        new BannerViewShowListener(controller));
                controller.viewLifecycle.setOnShownListener(controller);
                controller.container.addView(controller.viewLifecycle);
            }
            BannerAd.BannerInteractionListener interactionListener = controller.listener;
            if (interactionListener != null) {
                interactionListener.onRenderSuccess();
            }
        }
    }

    /**
     * Null before setAdInfo runs or when the layout has no root view.
     */
    public ViewGroup getBannerRoot() {
        return this.mBannerRoot;
    }

    public void setAdInfo(BaseAdInfo baseAdInfo) {
        this.adInfo = baseAdInfo;
        String templateType = baseAdInfo.getTemplateType();
        // Template names map to codes, and unknown names keep -1. For example bannerA gives 4,
        // which is neither 0, 1, 2 nor 3, so it gets the default layout, as an unknown or empty
        // template does; bannerC and bannerE share the c layout.
        int c2 = -1;
        if (!TextUtils.isEmpty(templateType)) {
            switch (templateType) {
                case "bannerA":
                    c2 = 4;
                    break;
                case "bannerB":
                    c2 = 0;
                    break;
                case "bannerC":
                    c2 = 1;
                    break;
                case "bannerD":
                    c2 = 3;
                    break;
                case "bannerE":
                    c2 = 2;
                    break;
                default:
                    break;
            }
            if (c2 == 0) {
                this.layoutId = ActivityUtils.getLayoutId("mimo_banner_view_layout_bata");
            } else if (c2 == 1 || c2 == 2) {
                this.layoutId = ActivityUtils.getLayoutId("mimo_banner_c");
            } else if (c2 != 3) {
                this.layoutId = ActivityUtils.getLayoutId("mimo_banner_view_layout");
            } else {
                this.layoutId = ActivityUtils.getLayoutId("mimo_banner_d");
            }
        } else {
            this.layoutId = ActivityUtils.getLayoutId("mimo_banner_view_layout");
        }
        // Inflating with this view as parent attaches the layout here; the returned root becomes
        // the container used for every lookup below.
        this.container = (ViewGroup) ActivityUtils.inflate(this.context, this.layoutId, this);
        // The single-image layout needs only the image view; the other layouts have a summary,
        // flipper, download text and border, each given the click handler when present.
        if (this.layoutId == ActivityUtils.getLayoutId("mimo_banner_view_layout_bata")) {
            this.mImageView = (ImageView) ActivityUtils.findClickableView(this.container, ActivityUtils.getViewId("mimo_banner_view_image"), ClickAreaType.TYPE_PICTURE);
            ImageView imageView = this.mImageView;
            View.OnClickListener bannerViewClickListener = getBannerViewClickListener();
            if (imageView != null) {
                imageView.setOnClickListener(bannerViewClickListener);
            }
        } else {
            this.mSummaryView = (TextView) ActivityUtils.findClickableView(this.container, ActivityUtils.getViewId("mimo_banner_view_summary"), ClickAreaType.TYPE_SUMMARY);
            this.mViewFlipper = (ViewFlipper) this.container.findViewById(ActivityUtils.getViewId("mimo_banner_view_flipper"));
            this.mDownloadTV = (TextView) ActivityUtils.findClickableView(this.container, ActivityUtils.getViewId("mimo_banner_download_tv"), ClickAreaType.TYPE_BUTTON);
            this.mBannerBorder = (ImageView) this.container.findViewById(ActivityUtils.getViewId("mimo_banner_border"));
            ImageLoader.with(this.context).load(ActivityUtils.getDrawableId("mimo_banner_border")).into(this.mBannerBorder);
            TextView textView = this.mSummaryView;
            View.OnClickListener bannerViewClickListener2 = getBannerViewClickListener();
            if (textView != null) {
                textView.setOnClickListener(bannerViewClickListener2);
            }
            TextView textView2 = this.mDownloadTV;
            View.OnClickListener bannerViewClickListener3 = getBannerViewClickListener();
            if (textView2 != null) {
                textView2.setOnClickListener(bannerViewClickListener3);
            }
        }
        // Parts common to all layouts; each is null-checked before a listener is attached, since a
        // layout may lack any of them.
        this.mBannerRoot = (ViewGroup) ActivityUtils.findClickableView(this.container, ActivityUtils.getViewId("mimo_banner_root"), ClickAreaType.TYPE_OTHER);
        this.mADMark = (TextView) ActivityUtils.findClickableView(this.container, ActivityUtils.getViewId("mimo_banner_view_ad_mark"), ClickAreaType.TYPE_ADMARK);
        this.mCloseView = (ImageView) this.container.findViewById(ActivityUtils.getViewId("mimo_banner_view_close"));
        this.mNextView = (ImageView) ActivityUtils.findClickableView(this.container, ActivityUtils.getViewId("mimo_banner_ad_next"), ClickAreaType.TYPE_FORWARD);
        ViewGroup viewGroup = this.mBannerRoot;
        View.OnClickListener bannerViewClickListener4 = getBannerViewClickListener();
        if (viewGroup != null) {
            viewGroup.setOnClickListener(bannerViewClickListener4);
        }
        TextView textView3 = this.mADMark;
        View.OnClickListener bannerViewClickListener5 = getBannerViewClickListener();
        if (textView3 != null) {
            textView3.setOnClickListener(bannerViewClickListener5);
        }
        ImageView imageView2 = this.mNextView;
        View.OnClickListener bannerViewClickListener6 = getBannerViewClickListener();
        if (imageView2 != null) {
            imageView2.setOnClickListener(bannerViewClickListener6);
        }
        ImageView imageView3 = this.mCloseView;
        // The close button gets BannerCloseListener instead of the click handler, so closing goes
        // through a separate path from ad clicks.
        BannerCloseListener bannerCloseListener = new BannerCloseListener(this);
        if (imageView3 != null) {
            imageView3.setOnClickListener(bannerCloseListener);
        }
        // With a null or empty path, a failure is reported only if a view listener is already set,
        // and setImage is skipped, so notifyCreateViewSuccess never runs for this ad.
        String imgLocalPath = baseAdInfo.getImgLocalPath();
        if (TextUtils.isEmpty(imgLocalPath)) {
            AdLog.w("BannerAdView", "notifyCreateViewFailed");
            if (this.viewListener != null) {
                ((BannerUIController) this.viewListener).reportCreateFailure();
                return;
            }
            return;
        }
        setImage(imgLocalPath);
    }
}
