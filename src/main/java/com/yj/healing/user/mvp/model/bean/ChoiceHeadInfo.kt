/*
 * One selectable avatar from getAvatarList: its image URL and id.
 */
package com.yj.healing.user.mvp.model.bean

data class ChoiceHeadInfo(
    val uaAvatarUrl:String,
    val uaId:Number
)
