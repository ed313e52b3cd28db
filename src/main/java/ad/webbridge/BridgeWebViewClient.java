/*
 * WebView client for the bridge page: web links load in place, any other scheme is handed to the
 * system as a view intent, and main-page load errors are logged.
 */
package ad.webbridge;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.AdLog;

public class BridgeWebViewClient extends WebViewClient {

    public final JsBridge bridge;

    public BridgeWebViewClient(JsBridge bridge) {
        super();
        this.bridge = bridge;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AdLog.debug("MimoWebView", "shouldOverrideUrlLoading : url ", url);
        // The check is case-sensitive: only lowercase http: and https: stay in the WebView, and
        // anything else, such as an app scheme, goes to an ACTION_VIEW intent.
        if (url.startsWith("http:") || url
                .startsWith("https:")) {
            return false;
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // NEW_TASK lets startActivity work when bridge.context is not an Activity; a
                // failure such as no app handling the scheme is only logged, and true is returned
                // either way, so the WebView never loads the link itself.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                bridge.context.startActivity(intent);
            } catch (Exception e) {
                AdLog.error("MimoWebView", "shouldOverrideUrlLoading e : ", e);
            }
            return true;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The two overloads split by platform version: this one logs only below M and the newer
        // one only from M on, so each error is logged once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            AdLog.warn("MimoWebView",
                    String.format("onReceivedError failingUrl : %s,errorCode : %s", failingUrl,
                            errorCode));
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors for subresources are ignored; only the main-frame request is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
            AdLog.warn("MimoWebView",
                    String.format("onReceivedError failingUrl : %s, errorCode : %s",
                            request.getUrl().toString(), error.getErrorCode()));
        }
    }
}
