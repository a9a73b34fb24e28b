package com.yj.healing.chat.ui.activity

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.chat.ui.fragment.ComplaintChatFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Blocking a chat peer, from the send check and from ComplaintChatFragment. */
@RunWith(RobolectricTestRunner::class)
class ChatBlockingTest {

    @Before
    fun setUp() = TestBackend.start()

    @After
    fun tearDown() = TestBackend.stop()

    /**
     * The current session's black list from the chat client; entries are openIds, lowercased as
     * the assertions show.
     */
    private fun blackList() = EMClient.getInstance().contactManager().blackListFromServer

    /** The "more" icon opens ComplaintChatFragment, which looks the black list up off the main thread. */
    private fun openMenu(activity: ChatActivity): View {
        activity.findViewById<View>(R.id.bar_title_iv_more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The menu fragment is found by the tag it is added under.
        val menu = activity.fragmentManager.findFragmentByTag("complaintMoodFragment") as ComplaintChatFragment
        // The block row's text is set only after the black-list lookup returns, so empty text
        // means the menu is not ready yet.
        TestBackend.waitFor { menu.view!!.findViewById<TextView>(R.id.dia_complaint_chat_tv_bk).text.isNotEmpty() }
        return menu.view!!
    }

    @Test
    fun blockedPeer_isOfferedUnblockingInsteadOfASend() {
        val (me, peer) = meAndPeer("13900000710", "13900000711")
        TestBackend.chatLogin(me)
        // Me blocks peer before the chat opens.
        EMClient.getInstance().contactManager().addUserToBlackList(peer.openId, false)
        val controller = open(peer)
        controller.get().findViewById<EditText>(R.id.chat_input_menu_et).setText("在吗")
        controller.get().findViewById<TextView>(R.id.chat_input_menu_tv_send).performClick()
        // Instead of sending, the screen shows a dialog, and nothing was stored in the
        // conversation.
        TestBackend.waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialog_common_tv_positive) != null }
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(peer.openId, null, true).allMsgCount)

        // The positive button removes peer from the black list asynchronously, hence the wait.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_common_tv_positive).performClick()
        TestBackend.waitFor { blackList().isEmpty() }
        assertTrue(blackList().isEmpty())
        controller.pause().stop().destroy()
    }

    @Test
    fun reportBlockAndUnblockFromTheMoreMenu_blockedPeersMessagesDoNotArrive() {
        val (me, peer) = meAndPeer("13900000712", "13900000713")
        TestBackend.chatLogin(me)
        val controller = open(peer)
        val activity = controller.get()
        val menu = openMenu(activity)
        // Reporting picks the first complaint reason and ends with the success toast.
        menu.findViewById<TextView>(R.id.dia_complaint_chat_tv_complaint).performClick()
        menu.findViewById<TextView>(R.id.frag_complaint_chat_tv_content1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.complaint_success), ShadowToast.getTextOfLatestToast())

        val again = openMenu(activity)
        // While the peer is not blocked, the row reads accept_out_message, and tapping it asks for
        // confirmation in a dialog.
        assertEquals(activity.getString(R.string.accept_out_message), again.findViewById<TextView>(R.id.dia_complaint_chat_tv_bk).text.toString())
        again.findViewById<TextView>(R.id.dia_complaint_chat_tv_bk).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_common_tv_positive).performClick()
        // Confirming adds the peer to the black list and finishes the chat screen.
        TestBackend.waitFor { activity.isFinishing }
        assertEquals(listOf(peer.openId.toLowerCase()), blackList())
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()

        TestBackend.chatLogin(peer)
        // Sent while blocked, the peer's message never reaches my conversation.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("别拉黑我", me.openId))
        TestBackend.chatLogin(me)
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(peer.openId, null, true).allMsgCount)

        val reopened = open(peer)
        val last = openMenu(reopened.get())
        val unblock = last.findViewById<TextView>(R.id.dia_complaint_chat_tv_bk)
        // Once the peer is blocked, the row reads accept_in_message and unblocks on tap, with no
        // dialog.
        assertEquals(reopened.get().getString(R.string.accept_in_message), unblock.text.toString())
        unblock.performClick()
        TestBackend.waitFor { blackList().isEmpty() }
        assertTrue(blackList().isEmpty())
        reopened.pause().stop().destroy()
    }
}
