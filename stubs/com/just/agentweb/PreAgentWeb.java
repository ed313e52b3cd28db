// Stand-in for AgentWeb's PreAgentWeb (io.github.justson:agentweb-core, not served): the built AgentWeb, before
// its first page. Only the members WebpageActivity calls.
package com.just.agentweb;

public final class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        return this;
    }

    /** Loads the URL (nothing when it is null or empty). */
    public AgentWeb go(String url) {
        agentWeb.go(url);
        return agentWeb;
    }
}
