/*
 * Finishes each activity in the list it was given and removes it from the manager's current list.
 * Removing during the loop works on the copy-on-write list; a list installed later by addActivity
 * is left alone.
 */
package com.kotlin.base.common;

import android.app.Activity;

import java.util.List;

class FinishActivitiesTask implements Runnable {
    final ActivityManager2 manager;
    final List activities;

    FinishActivitiesTask(ActivityManager2 manager,
                                List activities) {
        this.manager = manager;
        this.activities = activities;
    }

    @Override
    public void run() {
        if (activities != null) {
            for (Activity a : (List<Activity>) activities) {
                a.finish();
                if (manager.activities != null) {
                    manager.activities.remove(a);
                }
            }

        }
    }
}
