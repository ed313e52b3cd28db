package com.miui.zeus.mimo.sdk.server.api;

import android.app.Activity;
import android.text.SpannableString;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the MiMo SDK's ad record (not rebuilt): a plain holder of the fields its renderers read. The façade
 * stand-ins fill one from the request (a placeholder ad); nothing comes from a network.
 */
public class BaseAdInfo {
    public long id;
    public String upId;
    public String templateType;
    public String templateAppName;
    public String h5Template;
    public String landingPageUrl;
    public String assetImageUrl;
    public String videoUrl;
    public String iconUrl;
    public String imgLocalPath;
    public String videoLocalPath;
    public String iconLocalPath;
    public boolean videoAd;
    public String adMark = "广告";
    public String summary;
    public String bannerText;
    public String buttonName;
    public String title;
    public List<String> imageList = new ArrayList<>();
    public int adStyle;
    public int targetType;
    public boolean useAppElements;
    public String appName;
    public String appDeveloper;
    public String appVersion;
    public String appPrivacy;
    public String appPermission;
    public List<String> appScreenshotUrls = new ArrayList<>();
    public Map<String, String> appScreenshotsLocalPath;
    public JSONArray dspWeight;
    public long downloadStartTime;
    public Activity launchActivity;
    public boolean autoSkip;
    public int skipMode;

    public long getId() { return id; }
    public String getUpId() { return upId; }
    public String getTemplateType() { return templateType; }
    public String getTemplateAppName() { return templateAppName; }
    public String getH5Template() { return h5Template; }
    public String getAssetImageUrl() { return assetImageUrl; }
    public String getVideoUrl() { return videoUrl; }
    public String getIconUrl() { return iconUrl; }
    public String getImgLocalPath() { return imgLocalPath; }
    public void setImgLocalPath(String path) { imgLocalPath = path; }
    public String getVideoLocalPath() { return videoLocalPath; }
    public void setVideoLocalPath(String path) { videoLocalPath = path; }
    public String getIconLocalPath() { return iconLocalPath; }
    public void setIconLocalPath(String path) { iconLocalPath = path; }
    public boolean isVideoAd() { return videoAd; }
    public String getAdMark() { return adMark; }
    public CharSequence getAdMarkSpannable() { return adMark == null ? null : new SpannableString(adMark); }
    public String getSummary() { return summary; }
    public String getBannerText() { return bannerText; }
    public String getButtonName() { return buttonName; }
    public String getTitle() { return title; }
    public List<String> getImageList() { return imageList; }
    public int getAdStyle() { return adStyle; }
    public int getTargetType() { return targetType; }
    public boolean isUseAppElements() { return useAppElements; }
    public String getAppName() { return appName; }
    public String getAppDeveloper() { return appDeveloper; }
    public String getAppVersion() { return appVersion; }
    public String getAppPrivacy() { return appPrivacy; }
    public String getAppPermission() { return appPermission; }
    public List<String> getAppScreenshotUrls() { return appScreenshotUrls; }
    public void setAppScreenshotsLocalPath(Map<String, String> paths) { appScreenshotsLocalPath = paths; }
    public JSONArray getDspWeight() { return dspWeight; }
    public void setDownloadStartTime(long time) { downloadStartTime = time; }
    public void setLaunchActivity(Activity activity) { launchActivity = activity; }

    /** A copy of the record (the SDK copies through its JSON form). */
    public BaseAdInfo cloneByJson() {
        BaseAdInfo copy = new BaseAdInfo();
        copy.id = id; copy.upId = upId; copy.templateType = templateType; copy.templateAppName = templateAppName;
        copy.h5Template = h5Template; copy.landingPageUrl = landingPageUrl; copy.assetImageUrl = assetImageUrl; copy.videoUrl = videoUrl; copy.iconUrl = iconUrl;
        copy.imgLocalPath = imgLocalPath; copy.videoLocalPath = videoLocalPath; copy.iconLocalPath = iconLocalPath;
        copy.videoAd = videoAd; copy.adMark = adMark; copy.summary = summary; copy.bannerText = bannerText;
        copy.buttonName = buttonName; copy.title = title; copy.imageList = new ArrayList<>(imageList);
        copy.adStyle = adStyle; copy.targetType = targetType; copy.useAppElements = useAppElements;
        copy.appName = appName; copy.appDeveloper = appDeveloper; copy.appVersion = appVersion;
        copy.appPrivacy = appPrivacy; copy.appPermission = appPermission;
        copy.appScreenshotUrls = new ArrayList<>(appScreenshotUrls); copy.dspWeight = dspWeight;
        copy.autoSkip = autoSkip; copy.skipMode = skipMode;
        return copy;
    }

    public boolean rewardAutoSkip() { return autoSkip; }

    /** The skip button shows once minSec seconds of the video have played. */
    public boolean isShowSkipButton(long position, long duration, long minSec, boolean force) {
        return force || position >= minSec * 1000L || position >= duration;
    }

    public static int getSkipMode(BaseAdInfo info, int defaultMode) {
        return info == null ? defaultMode : info.skipMode;
    }
}
