/*
 * Holds an ad load error's code and message, either given directly or copied from a MimoAdError's
 * ERROR_CODE and ERROR_MSG.
 */
package app.util.error;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

/**
 * An ad load error: code and message.
 */
public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public AdError(MimoAdError error) {
        this(error.ERROR_CODE, error.ERROR_MSG);
    }
}
