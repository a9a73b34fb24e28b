/*
 * On invoke, fetches the newest app version on an io thread and handles it on the main thread. If
 * that version is newer than the installed one, the About screen's update dialog opens with the
 * download address; otherwise a toast says the current version is the newest. Any error shows the
 * request-error toast.
 */
package com.yj.healing.setting.ui.activity

import android.annotation.SuppressLint
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.utils.AppUtils2
import com.kotlin.base.utils.ToastUtils
import com.yj.healing.R
import com.yj.healing.helper.UpdateManager
import com.yj.healing.main.mvp.model.MainModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 版本更新按钮点击事件
 */
class VersionCheckAction(private val activity:AboutActivity) : (()->Unit) {
    override fun invoke() {
        doAction()
    }

    /**
     * The returned Disposable is ignored; bindToLifecycle ties the stream to the activity's
     * lifecycle, so a result that arrives after the screen ends is not delivered.
     */
    @SuppressLint("CheckResult")
    private fun doAction(){
        val mainModel = MainModel()
        mainModel.getAppNewestVersion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindToLifecycle())
            .subscribe(Consumer {
                val curVersion = AppUtils2.getVersionName(BaseApplication.context)
                val newestVersion = it.vAppVersion
                //如果有最新版本
                if (UpdateManager.isNewer(newestVersion, curVersion)) {
                    AboutActivity.showUpdateDialog(activity ,it.vDownloadUrl)
                } else {
                    ToastUtils.getInstance(activity ).showMessage(R.string.setting_cur_version_newest)
                }
            },Consumer { ToastUtils.getInstance(activity ).showMessage(R.string.base_request_error) })
    }
}
