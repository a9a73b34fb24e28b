/*
 * Label text with a mutable selection flag that starts false.
 */
package com.yj.healing.user.mvp.model.bean

data class ChoiceLabelInfo(
        val label: String,
        var isSelected: Boolean = false)
