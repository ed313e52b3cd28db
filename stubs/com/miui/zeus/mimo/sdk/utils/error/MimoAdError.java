package com.miui.zeus.mimo.sdk.utils.error;

/** Stand-in for the MiMo SDK's error table (codes only; the messages are plain). */
public enum MimoAdError {
    ERROR_2001(2001, "no ad"),
    ERROR_3000(3000, "resource error"),
    ERROR_3001(3001, "render error"),
    ERROR_3008(3008, "ad data error");

    public final int ERROR_CODE;
    public final String ERROR_MSG;

    MimoAdError(int code, String msg) {
        ERROR_CODE = code;
        ERROR_MSG = msg;
    }
}
