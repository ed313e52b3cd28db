/*
 * A single instance, built on first access to Holder.INSTANCE, registers itself for the
 * Application's activity callbacks and keeps a reference to the last resumed activity. Pausing or
 * stopping that activity keeps the reference; only destroying that same activity clears it.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.util.MainHandler;

/**
 * The activity last resumed in the app.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public Activity currentActivity;

    private ActivityTracker() {
        // This runs once: if no Application is available at that moment, the tracker never
        // registers and currentActivity stays null.
        Application app = MainHandler.getApplication();
        if (app != null) {
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // This is an identity check: after A and then B resume, destroying A leaves B in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public static class Holder {
        public static final ActivityTracker INSTANCE = new ActivityTracker();
    }
}
