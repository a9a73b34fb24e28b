/*
 * Background task started by ChatInputMenuListener.onSendMessage that fetches the blacklist from
 * the server and hands it to BlacklistCheckAction on the UI thread.
 */
package com.yj.healing.chat.ui.activity

import com.hyphenate.chat.EMClient
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class BlacklistFetchAction(val listener:ChatInputMenuListener,val userId: String?) : (AnkoAsyncContext<ChatInputMenuListener>)->Unit{
    override fun invoke(async: AnkoAsyncContext<ChatInputMenuListener>) {
        // The Ref box is the holder that BlacklistCheckAction reads after the thread switch.
        var blacklist= Ref.ObjectRef<List<String>>()
        // This call returns the list directly and so blocks, which is why it runs on the doAsync
        // worker.
        blacklist.element=EMClient.getInstance().contactManager().blackListFromServer
        async.uiThread(BlacklistCheckAction(this, blacklist))
    }

}
