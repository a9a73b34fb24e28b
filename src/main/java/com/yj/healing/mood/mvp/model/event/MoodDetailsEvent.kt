/*
 * Mutable event pairing a string id with an integer type.
 */
package com.yj.healing.mood.mvp.model.event

class MoodDetailsEvent(var id: String, var type: Int)
