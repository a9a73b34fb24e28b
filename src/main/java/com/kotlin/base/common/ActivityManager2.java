/*
 * Keeps a process-wide list of live activities in the order they were added, so the last one added
 * is the top, and can finish them all at once. Activities join through addActivity and leave
 * through removeActivity. finishAll raises the clearing flag and posts a FinishActivitiesTask that
 * holds the current list, so the next addActivity starts a fresh list that the pending task will
 * not touch. exit also drops the singleton, so the next getInstance builds a new manager.
 */
package com.kotlin.base.common;

import android.app.Activity;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * activity manager
 */
public class ActivityManager2 {

    private static final String TAG = "ActivityManager";
    private static ActivityManager2 instance;

    List<Activity> activities;
    /**
     * new Handler() binds to the looper of the thread that first calls getInstance, so finish
     * tasks run on that thread.
     */
    private Handler handler = new Handler();
    private boolean clearing = false;
    private long startTime = 0;

    public static ActivityManager2 getInstance() {
        if (instance == null) {
            instance = new ActivityManager2();
        }
        return instance;
    }

    /**
     * add activity
     */
    public void addActivity(Activity activity) {
        if (activities == null) {
            // Recorded only when the first list is created, not when a list is replaced after
            // finishAll.
            startTime = System.currentTimeMillis();
        }
        if (activities == null || clearing) {
            activities = new CopyOnWriteArrayList<>();
            clearing = false;
        }
        activities.add(activity);
    }

    public int getActivityCount() {
        return activities == null ? 0 : activities.size();
    }

    /**
     * finish all activities
     */
    public void finishAll() {
        final List activities = this.activities;
        clearing = true;

        if (activities != null) {
            handler.post(new FinishActivitiesTask(this, activities));
        }
    }

    /**
     * exit app
     */
    public void exit() {
        finishAll();
        instance = null;
    }

    /**
     * remove activity
     */
    public void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }

        if (activities != null) {
            activities.remove(activity);
        }
    }

    /**
     * return the top of activity
     */

    public Activity getTopActivity() {
        Activity activity = null;
        if (activities == null || activities.isEmpty()) {
            return null;
        }
        activity = activities.get(activities.size() - 1);
        return activity;
    }

    /**
     * check if the activity exists
     */
    public boolean hasActivity(Class<? extends Activity> cls) {
        if (activities == null || activities.isEmpty()) {
            return false;
        }
        for (Activity activity : activities) {
            if (activity.getClass().getName().equals(cls.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取第一个activity 加入时的时间
     */
    public long getStartTime() {
        return startTime;
    }
}
