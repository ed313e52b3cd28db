package app.countdown;

import java.util.Timer;

/**
 * The interstitial's count-down timer.
 */
public class CountDownTask {
    public final Timer timer = new Timer();
}
