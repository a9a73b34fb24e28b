/*
 * Contract in which the presenter loads privacy text using a Context, and the view displays it as
 * a string.
 */
package com.yj.healing.setting.contract

import android.content.Context
import com.kotlin.base.mvp.view.BaseView

interface PrivacyContract {
    interface PrivacyView : BaseView {
        fun showPrivacyText(privacyText: String)
    }

    interface PrivacyPresenterContract {

        fun loadPrivacy(context: Context)
    }

}
