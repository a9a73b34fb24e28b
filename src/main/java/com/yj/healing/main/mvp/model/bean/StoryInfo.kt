/*
 * Holds three Int ids as a data class, so instances compare and copy by value.
 */
package com.yj.healing.main.mvp.model.bean

data class StoryInfo constructor(val titleId: Int, val contentId: Int, val bgId: Int)
