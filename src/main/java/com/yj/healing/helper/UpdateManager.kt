package com.yj.healing.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.kotlin.base.utils.AppUtils2
import com.kotlin.base.utils.ToastUtils
import com.yj.healing.R
import com.yj.healing.main.mvp.model.MainModel
import com.yj.healing.main.ui.fragment.CheckVersionFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object UpdateManager {

    /**
     * Asks the server for the newest version; when it is newer than this app, the update dialog
     * hands its download url to onUpdate, otherwise a "newest version" hint is shown; a failed
     * request says so.
     */
    @SuppressLint("CheckResult")
    fun checkUpdate(activity: Activity, onUpdate: (url: String) -> Unit) {
        MainModel().getAppNewestVersion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.vUpdateStatus == 1 && isNewer(it.vAppVersion, AppUtils2.getVersionName(activity))) {
                    CheckVersionFragment.newInstance(object : CheckVersionFragment.UpdateUrlCallback {
                        override fun onUpdateUrl(updateUrl: String) = onUpdate(updateUrl)
                    }, it.vAppVersion, it.vUpdateContent, it.vDownloadUrl, it.vUpdateType).show(activity.fragmentManager, "CheckVersionFragment")
                } else {
                    ToastUtils.getInstance(activity).showMessage(R.string.setting_cur_version_newest)
                }
            }, { ToastUtils.getInstance(activity).showMessage(R.string.base_request_error) })
    }

    /**
     * Downloads the APK with the system download manager; its notification opens the installer.
     */
    fun downLoadApk(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(context.getString(R.string.app_name))
            .setMimeType("application/vnd.android.package-archive")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update.apk")
        (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }

    // Compares dotted versions part by part, so "1.10.0" is newer than "1.9.0".
    fun isNewer(newest: String, current: String): Boolean {
        val a = newest.split(".").map { it.toIntOrNull() ?: 0 }
        val b = current.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val d = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
            if (d != 0) return d > 0
        }
        return false
    }
}
