/*
 * Shows the about screen with the app version, a button that opens the app's market page for
 * rating, and an update check. The update path starts in UpdateManager.checkUpdate. Its callback
 * stores the download URL in apkUrl and calls installOrDownloadApk. On Android 8.0 and later
 * without permission to install packages, the user is sent to the unknown-sources settings screen
 * under requestCode, and onActivityResult then downloads from the stored URL. Older versions, or
 * an existing grant, download at once.
 */
package com.yj.healing.setting.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.kotlin.base.ui.activity.BaseActivity
import com.kotlin.base.utils.ToastUtils
import com.kotlin.base.view.bindClickAction
import com.yj.healing.R
import com.yj.healing.helper.ComHelper
import com.yj.healing.helper.UpdateManager
import kotlinx.android.synthetic.main.act_about.*

class AboutActivity : BaseActivity() {

    // Ties the unknown-sources settings request to its result in onActivityResult.
    private val requestCode = 1003

    // Keeps the URL from the last update check so onActivityResult can still download it; it is
    // null until a check has returned one.
    private var apkUrl : String?= null

    override fun getLayoutId(): Int = R.layout.act_about

    override fun isSwipeBackEnabled(): Boolean = false

    override fun initViews() {
        setStatusBarLightMode(true)

        bar_title_cl.setBackgroundColor(resources.getColor(R.color.white))
        bar_title_iv_left.bindClickAction { finish() }
        bar_title_tv_title.text = getString(R.string.setting_about_yujia)

        act_about_tv_version.text = getString(R.string.setting_version,ComHelper.getVersionName(this))

        act_about_btn_to_score.bindClickAction {
            // 打开应用市场的详情页进行评分
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            // With no market app to handle the intent, startActivity would throw
            // ActivityNotFoundException, so in that case the tap does nothing.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            }
        }

        act_about_btn_check_update.bindClickAction {
            UpdateManager.checkUpdate(this) { url ->
                apkUrl = url
                installOrDownloadApk(this, url)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // A confirmed return from the permission screen starts the download; as some builds
            // report a cancelled result either way, the grant itself also counts.
            requestCode== this.requestCode && (resultCode == Activity.RESULT_OK
                    || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && packageManager.canRequestPackageInstalls()) -> {
                UpdateManager.downLoadApk(this,apkUrl)
            }
        }
    }

    private fun installOrDownloadApk(context: Context, url: String) {
        // canRequestPackageInstalls exists only from Android 8.0; below it no per-app grant is
        // asked for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0后权限改变
            val res = context.packageManager.canRequestPackageInstalls()
            if (res) {
                UpdateManager.downLoadApk(context, url)
                return
            }

            ToastUtils.with(context).showShort(R.string.update_apk_permission)
            val packageURI = Uri.parse("package:com.zml.yujia")
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
            startActivityForResult(intent,requestCode)
        } else {
            UpdateManager.downLoadApk(context, url)
        }
    }

}
