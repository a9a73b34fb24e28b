/*
 * Closes the share dialog only when a share finishes; starting or cancelling a share changes
 * nothing, so the dialog stays open.
 */
package com.yj.healing.widgets

import com.kotlin.base.utils.ToastUtils
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 友盟分享结果：分享完成关闭弹框，失败时提示原因
 */
internal class ShareCallback constructor(private val dialog: UmShareDialog) : UMShareListener {
    override fun onStart(platform: SHARE_MEDIA?) {
    }

    override fun onResult(platform: SHARE_MEDIA?) {
        dialog.dismiss()
    }

    override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
        // A null error, or one without a message, shows an empty string.
        ToastUtils.getInstance(dialog.activity).show(t?.message ?: "")
    }

    override fun onCancel(platform: SHARE_MEDIA?) {
    }
}
