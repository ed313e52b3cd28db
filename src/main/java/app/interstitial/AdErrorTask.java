/*
 * Wraps a load failure in a Runnable so it can be posted to another thread, where it hands the
 * error to the owner's load listener.
 */
package app.interstitial;

import app.util.error.AdError;

public class AdErrorTask implements Runnable {
    public final InterstitialAdImpl owner;
    public final AdError error;

    public AdErrorTask(InterstitialAdImpl owner, AdError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        InterstitialAdImpl.notifyLoadFailed(owner, error);
    }
}
