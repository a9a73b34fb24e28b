/*
 * Response body of the sentiment count request; the count starts at 0 by default.
 */
package com.yj.healing.mindfulness.mvp.model.bean

data class MindCountInfo(
        var sentimentCount: Int = 0
)
