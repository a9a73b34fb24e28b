/*
 * Runs a one-to-one chat screen over the EMClient chat SDK. The intent supplies the peer's ids,
 * nickname and avatar, and the local conversation is first filled to one page. Pull-to-refresh
 * pages older messages into the ChatMessageAdapter, and outgoing messages are stamped with the
 * sender's profile and push extras before sending. The presenter looks up shared labels and block
 * status, and the results update the header, title and avatar. Helper listener classes get `this`
 * and reach private state through the companion accessors. The SDK message listener is registered
 * only between onResume and onPause.
 */
package com.yj.healing.chat.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.aimiguo.chatlibrary.adapter.ChatMessageAdapter
import com.aimiguo.chatlibrary.utils.ChatUtils
import com.aimiguo.chatlibrary.widgets.ChatInputMenu
import com.alibaba.fastjson.JSON
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.utils.ToastUtils
import com.kotlin.base.view.bindClickAction
import com.kotlin.base.view.setVisibleOrGone
import com.kotlin.base.view.setVisibleOrInvisible
import com.kotlin.base.widgets.CommonDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yj.healing.R
import com.yj.healing.chat.mvp.model.bean.ImApnsInfo
import com.yj.healing.chat.mvp.model.bean.UserSameInfo
import com.yj.healing.chat.ui.fragment.ComplaintChatFragment
import com.yj.healing.db.ImUserInfo
import com.yj.healing.helper.DbHelper
import com.yj.healing.helper.ImInfoManager
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.chat.contract.ChatContract
import com.yj.healing.chat.presenter.ChatPresenterImpl
import de.hdodenhof.circleimageview.CircleImageView
import org.json.JSONObject

class ChatActivity : BaseMvpActivity<ChatPresenterImpl>(), ChatContract.View {

    /**
     * Peer open id, lowercased by parseIntent; set to empty when the intent lacks it, and
     * initData, loadData, onNewIntent and onDestroy all stop on that empty value.
     */
    private lateinit var mOpenId: String
    /** 被拉黑聊天 */
    private var mBlocked = false
    private lateinit var mMessageAdapter: ChatMessageAdapter
    /**
     * Assigned by loadConversation, so it must run before paging or any companion access.
     */
    private lateinit var conversation: EMConversation
    private var mInputMethodManager: InputMethodManager? = null
    /** 是否在加载更多，防止重复加载 */
    private var mLoadingMore = false
    private lateinit var mMyImUserInfo: ImUserInfo
    private var mComplaintMoodFragment: ComplaintChatFragment? = null
    /** 每次加载更多时获取的记录数 */
    private var mPageSize = 20
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity; onPause
     * clears every pending task on it.
     */
    private var mHandler = Handler()
    /**
     * Becomes true only once adapter listeners are wired, and gates adapter refreshes in onResume
     * and sendMessage.
     */
    private var mAdapterReady = false
    /** 标识聊天记录是否加载完毕 */
    private var mHasMoreMessages = true
    private lateinit var mUserId: String
    private lateinit var mNickName: String
    private lateinit var mAvatar: String
    /**
     * Always overwritten to 1 in initData, and that value also drives the conversation type and
     * the adapter.
     */
    private var mChatType = 0

    /**
     * These helpers take the activity itself, so they outlive nothing but it; the send callback
     * can be replaced through the companion.
     */
    private val mMessageListener = ChatMessageReceiver(this)
    private var mSendCallback: EMCallBack = MessageSendCallback(this)

    // ---- 辅助方法 ----

    private fun loadConversation() {
        // The final argument asks the SDK to create the conversation if none exists yet.
        val emConversation = EMClient.getInstance().chatManager().getConversation(mOpenId, ChatUtils.getConversationType(mChatType), true)
        conversation = emConversation
        emConversation.markAllMessagesAsRead()
        val msgs = conversation.allMessages
        val msgCount = msgs?.size ?: 0
        // Tops up the in-memory list only when the database holds more than is loaded and less
        // than a page is loaded. For example, 5 loaded of 50 stored with a page of 20 loads 15
        // more.
        if (msgCount < conversation.allMsgCount && msgCount < mPageSize) {
            // The oldest loaded message is the anchor for older records; with nothing loaded, null
            // is passed.
            val msgId: String? = if (msgs != null && msgs.size > 0) {
                msgs[0].msgId
            } else {
                null
            }
            conversation.loadMoreMsgFromDB(msgId, mPageSize - msgCount)
        }
    }

    private fun hideKeyboard() {
        val win = window
        // Skips the call when the window already starts with the keyboard hidden or nothing has
        // focus, since the focused view's token is needed.
        if (win.attributes.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && currentFocus != null) {
            if (mInputMethodManager == null) {
                mInputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            }
            mInputMethodManager!!.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private fun scrollToBottom() {
        // The 50 ms delay lets the list lay out new rows first; pending posts are dropped in
        // onPause.
        mHandler.postDelayed(HintViewUpdater(this), 50)
    }

    private fun loadMoreMessages() {
        val listView = findViewById<ListView>(R.id.act_chat_rv_msg)
        // Pages only when the list is scrolled to its top row, no page is in flight and earlier
        // pages were not short.
        if (listView.firstVisiblePosition == 0 && !mLoadingMore && mHasMoreMessages) {
            val messages: List<EMMessage>
            try {
                // Older records are fetched before the first message currently held in the
                // conversation.
                val msgId = if (conversation.allMessages.size == 0) "" else conversation.allMessages[0].msgId
                messages = conversation.loadMoreMsgFromDB(msgId, mPageSize)
            } catch (e: Exception) {
                return
            }
            if (messages.isNotEmpty()) {
                // Passes the index of the last row of the new batch, e.g. 19 for a full page of
                // 20.
                mMessageAdapter.refreshSeekTo(messages.size - 1)
                // A short page means the database is exhausted. For example, 12 rows against a
                // page of 20 turns off further paging and the footer's load-more state.
                if (messages.size != mPageSize) {
                    findViewById<SmartRefreshLayout>(R.id.act_chat_refresh).finishRefreshWithNoMoreData()
                    mHasMoreMessages = false
                }
            } else {
                findViewById<SmartRefreshLayout>(R.id.act_chat_refresh).finishRefreshWithNoMoreData()
                mHasMoreMessages = false
            }
            mLoadingMore = false
        } else {
            ToastUtils.getInstance(this@ChatActivity).showToast(R.string.no_more_messages)
        }
        // Stops the refresh indicator on every path that does not return early.
        findViewById<SmartRefreshLayout>(R.id.act_chat_refresh).finishRefresh()
    }

    private fun setupListViewListeners() {
        setupAdapterListener()
        findViewById<ListView>(R.id.act_chat_rv_msg).setOnTouchListener(ChatTouchListener(this))
        // Set last so nothing refreshes the adapter before its click and touch listeners exist.
        mAdapterReady = true
    }

    private fun setupAdapterListener() {
        mMessageAdapter.setItemClickListener(ChatEventListener(this))
    }

    private fun setupRefreshListener() {
        findViewById<SmartRefreshLayout>(R.id.act_chat_refresh).setOnRefreshListener(ChatRefreshListener(this))
    }

    // ---- Activity core methods ----

    override fun initData() {
        setDarkStatusBar(true)
        val intent = intent
        // Must run first: it fills the peer fields read below and may finish the activity.
        parseIntent(intent)
        if (mOpenId.isEmpty()) {
            return
        }
        val openId = UserPrefsHelper.userOpenId
        val userName = UserPrefsHelper.userNickname
        val userIcon = UserPrefsHelper.userAvatar
        val userId = UserPrefsHelper.userId!!
        // The sender's profile, attached to every outgoing message. The user id and open id must
        // be present in prefs or the `!!` throws.
        mMyImUserInfo = ImUserInfo(userId, userIcon, userName, openId!!.toLowerCase())
        mChatType = 1
        findViewById<ConstraintLayout>(R.id.bar_title_cl).setBackgroundColor(resources.getColor(R.color.white))
        setVisibleOrGone(findViewById<ImageView>(R.id.bar_title_iv_more), true)
        findViewById<ImageView>(R.id.bar_title_iv_more).bindClickAction(SendChatRequestAction(this))
        findViewById<ImageView>(R.id.bar_title_iv_left).bindClickAction(BackPressAction(this))
        val headView = layoutInflater.inflate(R.layout.layout_chat_head, null)
        // The header is added before the adapter is set, an order ListView has long required.
        findViewById<ListView>(R.id.act_chat_rv_msg).addHeaderView(headView)
        mMessageAdapter = ChatMessageAdapter(this, mOpenId, userIcon, mAvatar, mChatType, findViewById(R.id.act_chat_rv_msg))
        findViewById<ListView>(R.id.act_chat_rv_msg).adapter = mMessageAdapter
        findViewById<ChatInputMenu>(R.id.act_chat_input_menu).initView()
        findViewById<ChatInputMenu>(R.id.act_chat_input_menu).setChatInputMenuListener(ChatInputMenuListener(this))
        // The conversation must be loaded before the listeners that page through it are attached.
        loadConversation()
        setupListViewListeners()
        setupRefreshListener()
    }

    override fun loadData() {
        if (mOpenId.isEmpty()) {
            return
        }
        // Clears any previous peer's block state; only onUserStatusLoaded sets it again.
        mBlocked = false
        val presenter = getPresenter()
        // Both requests use the peer's user id; the first also passes the local user id.
        presenter.getUserSame(mUserId, mMyImUserInfo.userId)
        presenter.checkUserStatus(mUserId)
        ImageLoader.loadWithDefaultPlaceholder(this, mAvatar, findViewById<CircleImageView>(R.id.layout_chat_head_iv_from))
        ImageLoader.loadWithDefaultPlaceholder(this, mMyImUserInfo.avatar, findViewById<CircleImageView>(R.id.layout_chat_head_iv_to))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the open id that parseIntent recorded as the active chat.
        ImInfoManager.getInstance().curChatOpenId = ""
        // Blocked peers are not saved to the cache or the database when the screen closes, nor is
        // a screen closed for a missing open id.
        if (!mBlocked && mOpenId.isNotEmpty()) {
            ImInfoManager.getInstance().putImUserInfo(mUserId, mNickName, mAvatar, mOpenId)
            DbHelper.insertImUserInfoWhenChatDestroy(mUserId, mNickName, mAvatar, mOpenId)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            parseIntent(intent)
            if (mOpenId.isEmpty()) {
                return
            }
            // A new peer starts with paging re-enabled; otherwise a previous short page would
            // block loading.
            mHasMoreMessages = true
            loadConversation()
            loadData()
            // The reused adapter is pointed at the new peer; mChatType keeps the value set in
            // initData.
            mMessageAdapter.resetChat(mOpenId, mAvatar, mChatType)
            scrollToBottom()
        }
    }

    override fun onPause() {
        super.onPause()
        // Incoming messages reach this screen only while it is resumed; onResume registers the
        // listener again.
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener)
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        if (mAdapterReady) {
            // Re-reads the conversation to show messages that arrived while paused.
            mMessageAdapter.refresh()
        }
        scrollToBottom()
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener)
    }

    override fun createPresenter(): ChatPresenterImpl {
        // The presenter gets the view and lifecycle provider before the base class uses it.
        return ChatPresenterImpl().let {
            it.setView(this)
            it.setLifecycleProvider(this)
            it
        }
    }

    override fun onUserStatusLoaded(isBlack: Boolean) {
        mBlocked = isBlack
        // Nickname and avatar are replaced only by non-empty cached values that differ. An avatar
        // change is pushed to the adapter and redrawn.
        val cachedInfo = ImInfoManager.getInstance().getImUserInfo(mOpenId)
        if (cachedInfo != null) {
            if (!cachedInfo.nickName.isNullOrEmpty() && cachedInfo.nickName != mNickName) {
                mNickName = cachedInfo.nickName!!
                findViewById<TextView>(R.id.bar_title_tv_title).text = cachedInfo.nickName
            }
            if (!cachedInfo.avatar.isNullOrEmpty() && cachedInfo.avatar != mAvatar) {
                mAvatar = cachedInfo.avatar!!
                mMessageAdapter.setToAvatar(cachedInfo.avatar)
                mMessageAdapter.refresh()
            }
        }
    }

    fun showComplaintDialog(chatUserId: String, ucRelevanceId: String, type: String) {
        // Keeps the fragment so onComplaintSuccess can dismiss it; the submit listener carries the
        // chat user id, type and relevance id.
        mComplaintMoodFragment = ComplaintChatFragment.create(mOpenId)
        mComplaintMoodFragment?.setOnComplaintListener(ComplaintSubmitListener(this, chatUserId, type, ucRelevanceId))
        mComplaintMoodFragment?.show(fragmentManager, "complaintMoodFragment")
    }

    override fun onComplaintSuccess() {
        mComplaintMoodFragment?.dismiss()
        showMessage(R.string.complaint_success)
    }

    fun showBlacklistDialog(context: Context, openId: String) {
        // Non-cancelable, so the dialog closes only through one of its two buttons; the positive
        // one receives the open id to block.
        CommonDialog.Builder(context)
            .setTitle(R.string.black_list_title)
            .setMessage(R.string.black_list_message)
            .setCancelable(false)
            .setNegativeButton(R.string.black_list_no, NoOpClickListener)
            .setPositiveButton(R.string.black_list_yes, BlockUserClickListener(this, openId))
            .create()
            .show()
    }

    fun showUnblockDialog(context: Context) {
        CommonDialog.Builder(context)
            .setTitle(R.string.black_list_open_title)
            .setMessage(R.string.black_list_open_message)
            .setCancelable(false)
            .setNegativeButton(R.string.black_list_no, NoOpViewClickListener)
            .setPositiveButton(R.string.black_list_yes, UnblockUserClickListener(this))
            .create()
            .show()
    }

    private fun parseIntent(intent: Intent) {
        // A missing or empty open id finishes the screen and returns before the other fields are
        // read, leaving them unset on a first launch.
        if (intent.getStringExtra("chat_open_id").isNullOrEmpty()) {
            mOpenId = ""
            finish()
            return
        }
        mUserId = intent.getStringExtra("chat_user_id")
        mNickName = intent.getStringExtra("chat_nickname")
        mAvatar = intent.getStringExtra("chat_avatar")
        // Lowercased so it matches the lowercased open id in mMyImUserInfo and the cache keys.
        mOpenId = intent.getStringExtra("chat_open_id")!!.toLowerCase()
        findViewById<TextView>(R.id.bar_title_tv_title).text = mNickName
        ImInfoManager.getInstance().curChatOpenId = mOpenId
    }

    override fun onUserSameLoaded(userSameInfo: UserSameInfo?) {
        if (userSameInfo != null && !userSameInfo.lableName.isNullOrEmpty()) {
            findViewById<TextView>(R.id.layout_chat_head_tv0).text = getString(R.string.chat_same_info0)
            findViewById<TextView>(R.id.layout_chat_head_tv1).text = getString(R.string.chat_same_info1, userSameInfo.lableName)
            findViewById<TextView>(R.id.layout_chat_head_tv2).text = getString(R.string.chat_same_info2, userSameInfo.lableNum)
        } else {
            setVisibleOrInvisible(findViewById<TextView>(R.id.layout_chat_head_tv0), false)
            setVisibleOrInvisible(findViewById<TextView>(R.id.layout_chat_head_tv2), false)
            findViewById<TextView>(R.id.layout_chat_head_tv1).text = getString(R.string.chat_same_info0)
        }
    }

    override fun isSwipeEnabled(): Boolean {
        return false
    }

    fun isLazyLoadEnabled(): Boolean {
        return false
    }

    override fun getLayoutResId(): Int {
        return R.layout.act_chat
    }

    private fun sendMessage(emMessage: EMMessage?) {
        if (emMessage == null) {
            return
        }
        // fastjson serializes the sender info and org.json parses it again, because setAttribute
        // takes a JSONObject.
        emMessage.setAttribute("userInfo", JSONObject(JSON.toJSONString(mMyImUserInfo)))
        val apnsInfo = JSON.toJSONString(ImApnsInfo(getString(R.string.app_name), getString(R.string.notification_chat)))
        // The push extension carries the app name and a generic chat notification text.
        emMessage.setAttribute("em_apns_ext", JSONObject(apnsInfo))
        emMessage.setMessageStatusCallback(mSendCallback)
        EMClient.getInstance().chatManager().sendMessage(emMessage)
        if (mAdapterReady) {
            // The adapter is refreshed and moved to the last row only after its listeners exist.
            mMessageAdapter.refreshSelectLast()
        }
        scrollToBottom()
    }

    private fun sendTextMessage(text: String) {
        // Text messages always go to the current peer's open id.
        sendMessage(EMMessage.createTxtSendMessage(text, mOpenId))
    }

    // ---- Companion for callback access ----
    companion object {
        // Internal field accessors for callback classes

        internal fun getConversation(activity: ChatActivity): EMConversation = activity.conversation
        /**
         * These accessors expose private state and methods to the helper listener classes
         * constructed with the activity.
         */
        internal fun getHandler(activity: ChatActivity): Handler = activity.mHandler
        internal fun getMessageAdapter(activity: ChatActivity): ChatMessageAdapter = activity.mMessageAdapter
        internal fun getOpenId(activity: ChatActivity): String = activity.mOpenId
        internal fun getUserId(activity: ChatActivity): String = activity.mUserId
        internal fun getSendCallback(activity: ChatActivity): EMCallBack = activity.mSendCallback
        // Field mutators
        internal fun setOpenId(activity: ChatActivity, v: String) { activity.mOpenId = v }
        internal fun setUserId(activity: ChatActivity, v: String) { activity.mUserId = v }
        internal fun setSendCallback(activity: ChatActivity, v: EMCallBack) { activity.mSendCallback = v }
        /**
         * Replacing the conversation or adapter here bypasses loadConversation and initData, so
         * the replacement must already match mOpenId.
         */
        internal fun setConversation(activity: ChatActivity, v: EMConversation) { activity.conversation = v }
        internal fun setHandler(activity: ChatActivity, v: Handler) { activity.mHandler = v }
        internal fun setMessageAdapter(activity: ChatActivity, v: ChatMessageAdapter) { activity.mMessageAdapter = v }
        internal fun setAdapterReady(activity: ChatActivity, v: Boolean) { activity.mAdapterReady = v }
        internal fun isAdapterReady(activity: ChatActivity): Boolean = activity.mAdapterReady
        internal fun hideKeyboard(activity: ChatActivity) { activity.hideKeyboard() }
        internal fun scrollToBottom(activity: ChatActivity) { activity.scrollToBottom() }
        internal fun sendMessage(activity: ChatActivity, message: EMMessage?) { activity.sendMessage(message) }
        internal fun sendTextMessage(activity: ChatActivity, text: String) { activity.sendTextMessage(text) }
        internal fun loadMoreMessages(activity: ChatActivity) { activity.loadMoreMessages() }
    }
}
