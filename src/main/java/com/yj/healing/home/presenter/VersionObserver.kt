/*
 * Decides whether to offer an app update after checkVersion, and does nothing when the request
 * fails.
 */
package com.yj.healing.home.presenter

import com.kotlin.base.common.BaseApplication
import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.kotlin.base.utils.AppUtils2
import com.kotlin.base.utils.MmkvUtil
import com.yj.healing.helper.UpdateManager
import com.yj.healing.main.mvp.model.bean.VersionInfo

class VersionObserver(private val presenter: MainPresenter, view: BaseView) :
    BaseObserver<VersionInfo>(view) {

    override fun onNext(t: VersionInfo) {
        // A prompt needs vUpdateStatus 1 and a server version newer than the installed one. A
        // version in the refused set is skipped unless vUpdateType is 1, and a missing set never
        // blocks. Example: with server 2.1 refused, vUpdateType 0 gives no prompt and vUpdateType
        // 1 prompts anyway.
        if (t.vUpdateStatus == 1) {
            val versions = MmkvUtil.getInstance().getStringSet("sp_version_refuse_set")
            val curVersion = AppUtils2.getAppVersionName(BaseApplication.context)
            if (UpdateManager.isNewer(t.vAppVersion, curVersion)) {
                if (versions == null || !versions.contains(t.vAppVersion) || t.vUpdateType == 1) {
                    presenter.view.showVersionUpdate(t)
                }
            }
        }
    }

    override fun onError(e: Throwable) {

    }

}
