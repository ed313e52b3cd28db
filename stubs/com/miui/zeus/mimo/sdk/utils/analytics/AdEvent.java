package com.miui.zeus.mimo.sdk.utils.analytics;

/** Stand-in for the MiMo SDK's ad event names. */
public enum AdEvent {
    CLOSE, VIEW, CLICK, SKIP;

    public String value() {
        return name();
    }
}
