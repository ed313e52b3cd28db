// Stand-in for AgentWeb's AbsAgentWebSettings (io.github.justson:agentweb-core, not served): the WebView
// settings AgentWeb applies. Only getInstance() is called by the app; toSetting is what AgentWeb applies.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings {

    public static AbsAgentWebSettings getInstance() {
        return new AbsAgentWebSettings() {
        };
    }

    void toSetting(WebView webView) {
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
    }
}
