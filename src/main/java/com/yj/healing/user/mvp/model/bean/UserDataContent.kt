/*
 * Holds one user data entry; only udData may be null.
 */
package com.yj.healing.user.mvp.model.bean

data class UserDataContent(val udData:String?, val udDataType: Int, val udId: String, val udRelevanceId: String,val createDate: String)
