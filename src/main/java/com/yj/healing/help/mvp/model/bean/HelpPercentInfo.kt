/*
 * Holds a percentage as text plus a problem count, both defaulting to zero.
 */
package com.yj.healing.help.mvp.model.bean

data class HelpPercentInfo(
		val percent: String = "0",
		val totalProblemCount: Int = 0
)
