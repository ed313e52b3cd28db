package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.io.File;

/**
 * Checks on an ad and its files, and the activity that holds a view.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Template ads name a template type of the "template..." family. */
    public static boolean isTemplateAd(String templateType) {
        return !TextUtils.isEmpty(templateType) && templateType.startsWith("template");
    }

    public static boolean isNewTemplate(String templateType) {
        return isTemplateAd(templateType);
    }

    /** A video ad that is not a template shows its video's last frame at the end. */
    public static boolean shouldExtractVideoFrame(BaseAdInfo info) {
        return info != null && info.isVideoAd();
    }

    public static boolean isValidFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean isFileExists(String path) {
        return isValidFile(path);
    }

    public static Bitmap processBitmap(Bitmap bitmap) {
        return bitmap;
    }

    public static Activity getActivity(View view) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
