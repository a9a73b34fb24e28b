/*
 * A label with a type code and text; its mutable isSelected flag starts false.
 */
package com.yj.healing.user.mvp.model.bean

class UserLabelInfo(
    val ulId : String,
    val ulLabelType : Int,
    val ulLabelContent : String,
    var isSelected : Boolean = false
)
