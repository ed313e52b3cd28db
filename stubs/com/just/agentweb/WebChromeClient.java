// Stand-in for AgentWeb's WebChromeClient (io.github.justson:agentweb-core, not served): an android.webkit
// WebChromeClient that also drives its AgentWeb's progress indicator.
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {
    AgentWeb agentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (agentWeb != null) {
            agentWeb.onProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
