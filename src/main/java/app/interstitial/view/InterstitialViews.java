package app.interstitial.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import player.interstitial.InterstitialVideoView;

/**
 * 广告中涉及到的所有view
 */
public interface InterstitialViews {
    /**
     * 完整容器视图
     */
    ViewGroup get();

    /**
     * 广告图片
     */
    ImageView getImageView();

    /**
     * 广告视频
     */
    InterstitialVideoView getVideoView();

    /**
     * 广告容器
     */
    EventRecordRelativeLayout getAdContainer();

    /**
     * 品牌
     */
    TextView getBrandView();

    /**
     * DSP标识
     */
    TextView getDspView();

    /**
     * 广告摘要
     */
    TextView getSummaryView();

    /**
     * 交互按钮
     */
    TextView getDownloadView();

    /**
     * app图标
     */
    ViewFlipper getAppIconView();

    /**
     * app信息
     */
    MimoTemplateAppInfoView getAppInfoView();

    /**
     * 广告标志
     */
    MimoTemplateMarkView getMarkView();

    /**
     * skip button
     */
    InterstitialSkipCountDownView getSkipCountDownView();

    /**
     * 设置当前广告屏幕方向
     */
    void setScreenOrientation(int orientatior);

    /**
     * 分数
     */
    MimoTemplateScoreView getScoreView();

    /**
     * 声音控制按钮
     */
    ImageView getVolumeBtnView();

    /**
     * 关闭按钮
     */
    ImageView getCloseBtnView();

    /**
     * 五要素视图
     */
    MimoTemplateFiveElementsView getFiveElementsView();

    /**
     * 视频背景
     */
    ImageView getVideoBackgroundView();

    /**
     * 视频播放进度条
     */
    ProgressBar getVideoProgressView();

    /**
     * image或者video的容器
     */
    FrameLayout getImageVideoContainer();

    /**
     * app图标圆角半径
     */
    int getAppIconRoundingRadius();

    /**
     * 底部视图容器
     */
    ViewGroup getBottomContentView();
}
