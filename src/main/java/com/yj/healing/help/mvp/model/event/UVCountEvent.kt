/*
 * Carries a pointId together with its pointName, both kept as plain strings.
 */
package com.yj.healing.help.mvp.model.event

class UVCountEvent(
		val pointId: String,
		val pointName: String
)
