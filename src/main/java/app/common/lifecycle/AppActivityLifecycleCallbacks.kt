/*
 * Every Application.ActivityLifecycleCallbacks method has an empty body, so registering this has
 * no effect until one is filled in. Each body would run on the main thread for every activity in
 * the process.
 */
package app.common.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 应用内 Activity 生命周期回调（SdkInitApplication 注册）
 */
class AppActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
