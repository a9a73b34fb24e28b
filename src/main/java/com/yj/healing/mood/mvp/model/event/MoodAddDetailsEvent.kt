/*
 * Mutable event holding two string ids and a text content.
 */
package com.yj.healing.mood.mvp.model.event

class MoodAddDetailsEvent(var mId: String, var cId: String, var content: String) {
}
