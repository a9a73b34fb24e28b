package com.yj.healing.user.contract

import com.kotlin.base.mvp.view.BaseView

/**
 * Contract for binding or changing the phone number with an SMS code.
 */
interface PhoneBindContract {

    interface View : BaseView {

        /** 手机号修改成功 */
        fun onPhoneChanged()
    }

    interface Presenter {

        /** 绑定或修改手机号 */
        fun changePhone(phone: String, code: String)

        /** 发送验证码 */
        fun sendCode(phone: String)
    }
}
