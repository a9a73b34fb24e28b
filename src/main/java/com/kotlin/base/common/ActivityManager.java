package com.kotlin.base.common;

/**
 * The activity stack of ActivityManager2 under the name its callers use
 * (ActivityManager.getInstance() is the ActivityManager2 instance).
 */
public class ActivityManager extends ActivityManager2 {
}
