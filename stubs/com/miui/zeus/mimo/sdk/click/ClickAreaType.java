package com.miui.zeus.mimo.sdk.click;

/** Stand-in for the MiMo SDK's click areas of an ad view (kept as a view tag). */
public enum ClickAreaType {
    TYPE_PICTURE, TYPE_BUTTON, TYPE_SUMMARY, TYPE_OTHER, TYPE_ADMARK, TYPE_FORWARD, TYPE_BRAND, TYPE_COUNTDOWN;

    public String getTag() {
        return name();
    }
}
