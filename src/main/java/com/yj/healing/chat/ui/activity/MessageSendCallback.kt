/*
 * Send-status callback that refreshes the message list on success, on every progress update and on
 * error; errors are also logged with their code and text.
 */
package com.yj.healing.chat.ui.activity

import com.hyphenate.EMCallBack
import com.kotlin.base.utils.LogUtils

class MessageSendCallback (val activity: ChatActivity) : EMCallBack{
    override fun onSuccess() {
        // Each handler refreshes only when isAdapterReady returns true; otherwise the event
        // changes nothing on screen.
        if (ChatActivity.isAdapterReady(activity)) ChatActivity.getMessageAdapter(activity).refresh()
    }

    override fun onProgress(progress: Int, status: String) {
        if (ChatActivity.isAdapterReady(activity)) ChatActivity.getMessageAdapter(activity).refresh()
    }

    override fun onError(code: Int, error: String) {
        LogUtils.log(">>>>>>>>>>>>>>>>0228,code=$code,error=$error")
        if (ChatActivity.isAdapterReady(activity)) ChatActivity.getMessageAdapter(activity).refresh()
    }

}
