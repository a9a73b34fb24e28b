package com.yj.healing.listener

import com.yj.healing.user.mvp.model.bean.MemberInfo

// Receives a member's info once it is available
interface MemberInfoListener {
    /**
     * Called with the member info once it is available; there is no failure path in this
     * interface.
     */
    fun onMemberInfo(memberInfo: MemberInfo)
}
