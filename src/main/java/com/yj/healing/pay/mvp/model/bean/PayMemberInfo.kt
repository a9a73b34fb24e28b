/*
 * Holds one entry of the member price list emitted by getMemberList. Prices are strings, the
 * member type and flag are ints, and mState is the only mutable field.
 */
package com.yj.healing.pay.mvp.model.bean

data class PayMemberInfo(
        val createDate: String,
        val createTime: String,
        val mpMoneyPrice: String,
        val mpId: String,
        val updateTime: String,
        val mpChannel: String,
        val mpChannelPayType: String,
        val mpOriginalPrice: String,
        val mpFirstPrice: String,
        val productId: String,
        val mpMemberType: Int,
        val mpPayPrice: String,
        val updateDate:String,
        val mpFlag:Int,
        var mState:Int,
        val mpMarketingText:String,
        val mpButtonText:String
)
