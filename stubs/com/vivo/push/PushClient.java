package com.vivo.push;

import android.content.Context;
import com.vivo.push.util.VivoPushException;

/** Stand-in for the vivo push SDK (not rebuilt): no push channel here, so turning push on reports failure. */
public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void initialize() throws VivoPushException {
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(-1);
    }
}
