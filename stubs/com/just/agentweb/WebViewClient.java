// Stand-in for AgentWeb's WebViewClient (io.github.justson:agentweb-core, not served): an android.webkit
// WebViewClient that also tells its AgentWeb of main-frame starts, errors and finishes (for the error view) and
// swallows links the WebView cannot load when AgentWeb intercepts unknown URLs.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    AgentWeb agentWeb;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (agentWeb != null && agentWeb.interceptsUnknownUrl()) {
            String scheme = request.getUrl().getScheme();
            if (scheme != null && !scheme.matches("(?i)https?|file|about|data|javascript|blob")) {
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (agentWeb != null) {
            agentWeb.onMainFrameStarted();
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (agentWeb != null && request.isForMainFrame()) {
            agentWeb.onMainFrameError();
        }
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (agentWeb != null) {
            agentWeb.onMainFrameFinished();
        }
        super.onPageFinished(view, url);
    }
}
