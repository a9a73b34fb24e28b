/*
 * Mutable event pairing a cached details record with a string id.
 */
package com.yj.healing.mood.mvp.model.event

import com.yj.healing.mood.mvp.model.bean.MoodDetailsCacheInfo

class MoodDetailsDeleteEvent(var info: MoodDetailsCacheInfo, var id: String)
