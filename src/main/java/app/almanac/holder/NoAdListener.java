/*
 * Operation-bar ad callback that discards every event and does not keep the holder it receives.
 */
package app.almanac.holder;

import androidx.annotation.Nullable;

import app.ad.callback.AdShowListener;

public class NoAdListener implements AdShowListener {

    public NoAdListener(AdPairHolder holder) {

    }

    @Override
    public void onAdError(int type, @Nullable String message) {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdDismiss() {

    }
}
