package ad.monitor;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The exposure check of an ad: posted on the main thread, it tells its listener once that the ad's container is
 * shown on screen.
 */
public class AdSwitchController implements Runnable {
    public final Context context;
    public final ViewGroup container;
    public final VisibilityListener listener;
    public boolean shown;

    public AdSwitchController(Context context, ViewGroup container, VisibilityListener listener) {
        this.context = context;
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!shown && container != null && container.isShown() && listener != null) {
            shown = true;
            listener.onAdShow();
        }
    }

    public interface VisibilityListener {
        void onAdShow();
    }
}
