/*
 * Carries only the pId string identifying the item the event concerns.
 */
package com.yj.healing.help.mvp.model.event

class HelpPariseEvent(val pId: String)
