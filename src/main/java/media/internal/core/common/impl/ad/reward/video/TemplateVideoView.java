/*
 * Empty FrameLayout that serves as the reward template's video view.
 */
package media.internal.core.common.impl.ad.reward.video;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The reward template's video view.
 */
public class TemplateVideoView extends FrameLayout {
    public TemplateVideoView(Context context) {
        super(context);
    }
}
