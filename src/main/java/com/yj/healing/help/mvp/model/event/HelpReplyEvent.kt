/*
 * Pairs a pId with a replyCount, and keeps the count as a string.
 */
package com.yj.healing.help.mvp.model.event

class HelpReplyEvent(
		val pId: String,
		val replyCount: String
)
