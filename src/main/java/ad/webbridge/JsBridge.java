/*
 * Connects a WebView page to native ad actions. The methods marked @JavascriptInterface let the
 * page read app versions, open deep links, start, pause and resume market downloads and close its
 * Activity, and callJs sends results back by evaluating a javascript: call on the main thread.
 * launchCallback and appId are shared state: setCallbackForNotifyAppLaunch and
 * startInstallAppDirectly set them, and callJs and BridgeDownloadCallback read them, so the page
 * must call one of those first to receive events. startInstallAppDirectly caches the market
 * request for each package, and the pause and resume calls look it up.
 */
package ad.webbridge;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.sdk.lib.core.impl.deeplink.DeepLinkOpener;
import ad.sdk.lib.core.impl.download.DownloadCallback;
import ad.sdk.lib.core.impl.download.DownloadReceiver;
import ad.sdk.lib.core.impl.market.MarketClient;
import ad.sdk.lib.core.impl.market.MarketHelper;
import app.util.AdLog;
import app.util.MainHandler;
import ad.sdk.lib.core.impl.util.system.DimensionUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Pattern;

public class JsBridge {

    /**
     * Selects the argument layout callJs builds; any other type makes callJs do nothing.
     */
    static final int TYPE_DOWNLOAD = 0;

    static final int TYPE_DEEPLINK = 1;

    /**
     * Accepts only a plain or dotted identifier such as app.onStatus; a name like alert(1) or one
     * with spaces fails the full match and is never put into a script.
     */
    private static final Pattern FUNCTION_NAME_PATTERN =
            Pattern.compile("[\\p{L}_$][\\p{L}\\p{N}_$]*(\\.[\\p{L}_$][\\p{L}\\p{N}_$]*)*");

    public WebView webView;

    public Context context;

    public MarketHelper marketHelper;

    public DownloadCallback downloadCallback;

    public String launchCallback; //JS回调函数名

    public String appId; //应用包名

    public int progress; //下载进度

    public BaseAdInfo adInfo;

    public JsBridge(Context context, WebView webView, BaseAdInfo adInfo) {
        this.context = context;
        this.webView = webView;
        this.launchCallback = "";
        this.appId = "";
        this.adInfo = adInfo;
        marketHelper = new MarketHelper(context);
        downloadCallback = new BridgeDownloadCallback(this);
    }

    /**
     * Expects at least three args for TYPE_DOWNLOAD and one for TYPE_DEEPLINK; args are inserted
     * unquoted, so the callers pass numeric strings.
     */
    public void callJs(final int type, final String functionName, final String... args) {
        if (TextUtils.isEmpty(functionName)) { return; }
        if (!FUNCTION_NAME_PATTERN.matcher(functionName).matches()) {
            AdLog.info("MimoJsCallee", "callJs invalid function name");
            return;
        }
        // JavascriptInterface methods run off the main thread and evaluateJavascript needs the
        // WebView's thread, so the call is posted; appId is read when the runnable runs, not when
        // callJs is called.
        MainHandler.handler.post(new Runnable() {
            @Override
            public void run() {
                String methodStr;
                ValueCallback<String> callback;
                switch (type) {
                    case TYPE_DOWNLOAD:
                        // Function cb with args 5, 40, -2 and appId pkg gives
                        // javascript:cb(5,40,"pkg",-2).
                        methodStr =
                                new StringBuilder("javascript:").
                                        append(functionName).append('(').append(args[0]).append(',')
                                        .append(args[1]).append(',').
                                        append(JSONObject.quote(appId)).append(',')
                                        .append(args[2]).append(")").toString();
                        AdLog.debug("MimoJsCallee", "TYPE_DOWNLOAD downLoadMethodStr=", methodStr);
                        // The script's return value is ignored.
                        callback = new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        };
                        webView.evaluateJavascript(methodStr,
                                callback);
                        break;
                    case TYPE_DEEPLINK:
                        // Function cb with arg 3 and appId pkg gives javascript:cb("pkg",3).
                        methodStr =
                                new StringBuilder("javascript:").
                                        append(functionName).append('(').
                                        append(JSONObject.quote(appId)).
                                        append(',')
                                        .append(args[0]).append(")").toString();
                        AdLog.debug("MimoJsCallee", "TYPE_DEEPLINK deepLinkMethodStr=", methodStr);
                        callback = new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        };
                        webView.evaluateJavascript(methodStr,
                                callback);
                        break;
                }
            }
        });
    }

    /**
     * Version code of the named package as DimensionUtil reports it.
     */
    @JavascriptInterface
    public int getApkVersion(String packageName) {
        return DimensionUtil.getVersionCode(context, packageName);
    }

    /**
     * Stores the package and callback name first, so this report and later download reports go to
     * the new callback. Codes: with no deeplink, 1 if the package is installed, else 2; with a
     * deeplink, 3 when it opens, 4 when it fails but the package is installed, 5 otherwise. An
     * empty callback name means none of them is sent.
     */
    @JavascriptInterface
    public void setCallbackForNotifyAppLaunch(String deeplink,
            String packageName, String callback) {
        appId = packageName;
        launchCallback = callback;
        if (TextUtils.isEmpty(deeplink)) {
            if (DimensionUtil.isInstalled(context, packageName)) {
                AdLog.info("MimoJsCallee", "setCallbackForNotifyAppLaunch via packageName success");
                callJs(TYPE_DEEPLINK, launchCallback, String.valueOf(1));
            } else {
                AdLog.info("MimoJsCallee", "setCallbackForNotifyAppLaunch via packageName failed");
                callJs(TYPE_DEEPLINK, launchCallback, String.valueOf(2));
            }
        } else {
            AdLog.debug("MimoJsCallee", "setCallbackForNotifyAppLaunch deepLink=", deeplink);
            DeepLinkOpener opener = new DeepLinkOpener();
            if (opener.open(context, deeplink, packageName)) {
                AdLog.info("MimoJsCallee", "setCallbackForNotifyAppLaunch via deeplink success");
                callJs(TYPE_DEEPLINK, launchCallback, String.valueOf(3));
            } else if (DimensionUtil.isInstalled(context, packageName)) {
                AdLog.info("MimoJsCallee",
                        "setCallbackForNotifyAppLaunch deeplink failed via packageName success");
                callJs(TYPE_DEEPLINK, launchCallback, String.valueOf(4));
            } else {
                AdLog.info("MimoJsCallee",
                        "setCallbackForNotifyAppLaunch deeplink failed via packageName failed");
                callJs(TYPE_DEEPLINK, launchCallback, String.valueOf(5));
            }

        }
    }

    /**
     * True for feature values 0 through 4 inclusive; 5 or -1 give false.
     */
    @JavascriptInterface
    public boolean isFeatureSupport(int feature) {
        return feature >= 0
                && feature <= 4;
    }

    /**
     * Works on the request string startInstallAppDirectly cached under this package; the service
     * result is only logged, not sent to the page.
     */
    @JavascriptInterface
    public void pauseDownloadAppDirectly(String packageName, String channel, String callback) {
        String data = MarketHelper.dataCache.get(packageName);
        AdLog.debug("MimoJsCallee", "pauseDownloadAppDirectly data=", data);
        AdLog.debug("MimoJsCallee", "pauseDownloadAppDirectly success=",
                MarketClient.getInstance().service.pauseByFloat(data));
    }

    /**
     * Same cached lookup as the pause call; the service result is only logged.
     */
    @JavascriptInterface
    public void resumeDownloadAppDirectly(String packageName, String callback) {
        String data = MarketHelper.dataCache.get(packageName);
        AdLog.debug("MimoJsCallee", "resumeDownloadAppDirectly data=", data);
        AdLog.debug("MimoJsCallee", "resumeDownloadAppDirectly success=",
                MarketClient.getInstance().service.resumeByFloat(data));
    }

    /**
     * The launchCallback parameter overwrites the field, so download events from
     * BridgeDownloadCallback go to that function; callback is sent to the market as appClientId,
     * not used as a JavaScript callback.
     */
    @JavascriptInterface
    public void startInstallAppDirectly(String packageName, String installDt, String callback,
            String sign,
            String nonce, String marketUri, String extData, String launchCallback) {
        AdLog.info("MimoJsCallee", "startInstallAppInstantly in");
        this.launchCallback = launchCallback;
        appId = packageName;
        Uri uri = Uri.parse("market://details/detailfloat");
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("id",
                packageName);
        builder.appendQueryParameter("packageName",
                packageName);
        builder.appendQueryParameter("ref", installDt);
        builder.appendQueryParameter("appClientId", callback);
        builder.appendQueryParameter("senderPackageName",
                context.getPackageName());
        builder.appendQueryParameter("appSignature", sign);
        builder.appendQueryParameter("nonce", nonce);
        builder.appendQueryParameter("show_cta",
                Boolean.toString(true));
        builder.appendQueryParameter("overlayPosition",
                Integer.toString(1));
        builder.appendQueryParameter("startDownload",
                Boolean.toString(true));
        addExtraData(builder, extData);
        // Uri.decode undoes the query encoding, so the cached and sent string holds raw values.
        String data = Uri.decode(builder.toString());
        AdLog.debug("MimoJsCallee", "startInstallAppDirectly data=", data);
        // Cached so pause and resume can send the same string; onInstallSuccess removes it again.
        MarketHelper.dataCache.put(packageName, data);
        MarketHelper helper = marketHelper;
        DownloadCallback listener = downloadCallback;
        //注册应用商店下载安装结果广播
        AdLog.info("MiMarketHelper", "registerMarketReceiver");
        // Registered once per MarketHelper: while helper.receiver is set, a later call for another
        // package keeps the earlier receiver and its package.
        if (helper.receiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.xiaomi.market.DOWNLOAD_INSTALL_RESULT");
            DownloadReceiver receiver = helper.receiver = new DownloadReceiver(packageName);
            // Hands the receiver the BridgeDownloadCallback created in the constructor.
            if (listener != null) {
                receiver.callback = listener;
            }
            helper.context.registerReceiver(helper.receiver, filter);
        }
        AdLog.debug("MimoJsCallee", "startInstallAppDirectly success=",
                MarketClient.getInstance().service.downloadByFloat(data));
    }

    /**
     * With {"ext_launchWhenInstalled":true,"a":1} the request gets launchWhenInstalled=true and
     * extra_query_params={"a":1}, because the key is removed before the rest is sent. Empty input
     * adds nothing, and text that is not a JSON object is logged and passed on unchanged.
     */
    private void addExtraData(Uri.Builder builder, String extData) {
        if (TextUtils.isEmpty(extData)) {
            AdLog.info("MimoJsCallee", "addExtraData extraQueryParams is empty");
            return;
        }
        try {
            final String LAUNCH_WHEN_INSTALL_KEY = "ext_launchWhenInstalled";
            JSONObject extraQueryParamsObj = new JSONObject(extData);
            if (extraQueryParamsObj.optBoolean(LAUNCH_WHEN_INSTALL_KEY, false)) {
                builder.appendQueryParameter("launchWhenInstalled",
                        String.valueOf(true));
                extraQueryParamsObj.remove(LAUNCH_WHEN_INSTALL_KEY);
            }
            builder.appendQueryParameter("extra_query_params",
                    extraQueryParamsObj.toString());
        } catch (JSONException e) {
            builder.appendQueryParameter("extra_query_params",
                    extData);
            AdLog.error("MimoJsCallee", "addExtraData JSONException:", e);
        }
    }

    /**
     * Closes the page only when the context is an Activity; any other context makes this a no-op,
     * and exceptions from finish are logged.
     */
    @JavascriptInterface
    public void quitCurrentWebview() {
        AdLog.info("MimoJsCallee", "quitCurrentWebview");
        try {
            if (context != null && context instanceof Activity) {
                ((Activity) context).finish();
            }
        } catch (Exception e) {
            AdLog.error("MimoJsCallee", "quitCurrentWebview e:", e);
        }
    }
}
