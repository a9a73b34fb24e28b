/*
 * Carries no data, so the event type alone is the whole message.
 */
package com.yj.healing.help.mvp.model.event

class CloseActivityEvent
