/*
 * Tracks whether the app is in the foreground by counting started but not yet stopped activities
 * across the whole application. registerActivityLifecycleCallbacks must be called once with the
 * Application before isRunInBackground reports anything useful. The count going from zero to one
 * runs back2App, and the count falling to zero runs leaveApp. Both paths update the shared
 * isRunInBackground flag, and leaveApp also records the leave time in calcTime.
 */
package com.yj.healing.helper

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * desc：处理整个应用的 Activity 的生命周期
 */
class ActivityLifecycleManager {

    companion object {
        //每次开锁屏的时间间隔
        const val UNLOCK_INTERVAL_TIME = 10 * 60 * 1000
    }

    /**
     * Rises on each onActivityStarted and falls on each onActivityStopped. Zero means no activity
     * is visible.
     */
    private var activityCount = 0
    /**
     * Wall-clock millis of the last move to the background, or 0 before any leave has been
     * recorded.
     */
    private var calcTime: Long = 0

    /**
     * Starts true, so the very first started activity counts as a return to the app.
     */
    private var isRunInBackground = true

    /**
     * 从后台切换回 App
     */
    private fun back2App(activity: Activity?) {
        // Clearing the flag makes later starts skip back2App until leaveApp sets it again.
        isRunInBackground = false
        if (activity != null && !activity.toString().contains("SplashActivity")
            && !activity.toString().contains("WelcomeGuideActivity")
            && activity.toString().contains("LoginActivity")
        ) {
        }
    }

    /**
     * 离开 App，切换到后台
     */
    private fun leaveApp(activity: Activity?) {
        // Stamped before the flag flips, so the time is in place by the time the app is reported
        // as in the background.
        calcTime = System.currentTimeMillis()
        isRunInBackground = true
    }

    fun isRunInBackground(): Boolean = isRunInBackground

    fun registerActivityLifecycleCallbacks(application: Application) {
        // Resets the leave time, so each registration starts with no recorded background period.
        calcTime = 0
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                activityCount += 1
                // Only a start that follows a leave counts as a return. Starting a second activity
                // while one is already visible does not.
                if (isRunInBackground) {
                    back2App(activity)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                activityCount -= 1
                // When one activity starts another, the new one usually starts before the old one
                // stops, so the count stays above zero and no leave is recorded.
                if (activityCount == 0) {
                    leaveApp(activity)
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }

}
