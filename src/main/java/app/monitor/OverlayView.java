package app.monitor;

import android.view.View;
import android.view.ViewGroup;

/**
 * An empty view laid over an ad that tells its listener when the ad is attached to or detached from a window.
 */
public class OverlayView extends View {
    public Listener listener;

    public OverlayView(ViewGroup parent) {
        super(parent.getContext());
    }

    public void setOnShownListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onViewAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onViewDetached();
        }
    }

    public interface Listener {
        void onViewDetached();

        void onViewAttached();
    }
}
