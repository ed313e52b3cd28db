package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.load.AdLoadCallback;
import app.util.MainHandler;

/**
 * Stand-in for the Xiaomi MiMo ad SDK's entry (not rebuilt): reports a successful start to its callback, and serves
 * the façades' ad requests with one plain placeholder ad built from the request (no network), or with no ad at all
 * when {@link #noFill} is set (a test's switch).
 */
public class MimoSdk {
    public static boolean initialized;
    public static boolean noFill;
    private static long nextId = 1;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, InitCallback callback) {
        initialized = true;
        if (callback != null) callback.success();
    }

    public static void setDebugOn(boolean on) {
    }

    public static void setStagingOn(boolean on) {
    }

    /** Answers an ad request on the main thread: a placeholder ad of the given template, or none. */
    static void request(final String upId, final String templateType, final AdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<BaseAdInfo> ads = new ArrayList<>();
                if (!noFill) {
                    ads.add(placeholder(upId, templateType));
                }
                callback.onLoadSuccess(ads);
            }
        });
    }

    static BaseAdInfo placeholder(String upId, String templateType) {
        BaseAdInfo info = new BaseAdInfo();
        info.id = nextId++;
        info.upId = upId;
        info.templateType = templateType;
        info.title = "广告 " + upId;
        info.summary = "广告 " + upId;
        info.bannerText = "查看";
        info.buttonName = "查看";
        info.assetImageUrl = placeholderImage();
        info.h5Template = "<html><body style=\"margin:0;background:#FFE0B2\"><p>广告 " + upId + "</p></body></html>";
        return info;
    }

    /** The placeholder ads' image on this device (one solid PNG in the cache folder), as the SDK keeps downloads. */
    static String placeholderImage() {
        MainHandler.init();
        File file = new File(MainHandler.context.getCacheDir(), "mimo_placeholder.png");
        if (!file.isFile()) {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.parseColor("#FFCC80"));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                return null;
            }
        }
        return file.getPath();
    }
}
