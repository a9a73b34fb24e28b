/*
 * Payload posted on EventBus after a successful mood publish; both fields have defaults.
 */
package com.yj.healing.mood.mvp.model.event

import com.yj.healing.mood.mvp.model.bean.MoodInfo

class AddMoodEvent(val distance: Int = 0, val mood: MoodInfo? = null)
