/*
 * Ties a feed ad to one activity, identified by its canonical class name. Pausing or resuming that
 * activity pauses or resumes the controller's video, but only for a video ad with an existing
 * video view. Destroying it releases the controller. Other activities and all other lifecycle
 * events are ignored.
 */
package ad.feed.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

public class FeedActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public final FeedUIController controller;
    public final String activityName;

    public FeedActivityLifecycleCallbacks(FeedUIController controller, String activityName) {
        this.controller = controller;
        this.activityName = activityName;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (this.controller.videoView != null && this.controller.adInfo.isVideoAd()) {
            // Matching is by class name, so any instance of the same activity class triggers this,
            // not just the one hosting the ad.
            if (TextUtils.equals(this.activityName, activity.getClass().getCanonicalName())) {
                this.controller.videoView.pauseVideo();
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Release runs regardless of ad type or whether a video view exists.
        if (TextUtils.equals(this.activityName, activity.getClass().getCanonicalName())) {
            this.controller.release();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (this.controller.videoView != null && this.controller.adInfo.isVideoAd()) {
            if (TextUtils.equals(this.activityName, activity.getClass().getCanonicalName())) {
                this.controller.videoView.resumeVideo();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
}
