package com.bytedance.msdk.api;

/** Stand-in for the GroMore ad SDK's error record (not rebuilt): a code and a message. */
public class AdError {
    /** The stand-in's code for a request answered with no ad. */
    public static final int ERROR_CODE_NO_AD = 20005;

    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
