/*
 * Shows a full-width dialog at the bottom of the screen where the user can block or unblock one
 * chat peer, identified by openId, or complain about them with one of five reasons. onCreate reads
 * back the openId that create stored. onViewCreated wires the click handlers and asks the server
 * blacklist whether the peer is already blocked, which sets mode and the block button's label.
 * onClick then hands openId or a chosen reason to the host listener, or removes the peer from the
 * blacklist itself.
 */
package com.yj.healing.chat.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.hyphenate.chat.EMClient
import com.kotlin.base.utils.LogUtils
import com.kotlin.base.view.setVisibleOrGone
import com.trello.rxlifecycle3.components.RxDialogFragment
import com.yj.healing.R
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import kotlin.jvm.JvmStatic

@SuppressLint("ValidFragment")
class ComplaintChatFragment : RxDialogFragment(), View.OnClickListener {

    private var openId: String? = null
    /**
     * Stays 0 until the background blacklist lookup in initListeners answers, so an early tap on
     * the block button takes the block path.
     */
    private var mode = 0//0 加入黑名单，1移除黑名单
    /**
     * Set through setOnComplaintListener before the dialog is shown; a dialog that the system
     * recreated has none, and its block and complaint taps then do nothing.
     */
    private lateinit var  mOnComplaintListener : OnComplaintListener
    /**
     * Host callbacks: blocking and complaint submission are left to the host, while unblocking is
     * done here directly.
     */
    interface OnComplaintListener {
        fun  onComplaintSubmitted(content: String,type: String)
        fun  onBlockRequested(openId: String)
    }

    companion object {
        @JvmStatic
        fun create(openId: String)=ComplaintChatFragment().apply {
            arguments = Bundle().apply {
                putString("param1", openId)
            }
        }
    }

    @RequiresApi(23)
    override fun onClick(v: View) {
        // Each branch compares v with views looked up by id at tap time, and the first match wins.
        when (v) {
            view!!.findViewById<TextView>(R.id.dia_complaint_chat_tv_bk) -> {
                if (mode==0){
                    dismiss()
                    // With no openId, the dialog closes without calling the listener.
                    openId?.let {
                        if (::mOnComplaintListener.isInitialized) mOnComplaintListener.onBlockRequested(it)
                    }
                }else{
                    // The unblock call runs off the main thread; the dialog closes without waiting
                    // for it, and no result reaches the listener.
                    doAsync {
                        EMClient.getInstance().contactManager().removeUserFromBlackList(openId)
                    }
                    dismiss()
                }
            }
            view!!.findViewById<TextView>(R.id.dia_complaint_chat_tv_cancel) -> {
                dismiss()
            }
            // The reason list replaces the complaint button; nothing is reported until a reason is
            // tapped.
            view!!.findViewById<TextView>(R.id.dia_complaint_chat_tv_complaint) -> {
                view!!.findViewById<TextView>(R.id.dia_complaint_chat_tv_complaint).setVisibleOrGone(false)
                view!!.findViewById<LinearLayout>(R.id.frag_complaint_chat_ll_content).setVisibleOrGone(true)
            }
            view!!.findViewById<TextView>(R.id.frag_complaint_chat_tv_content1) ,
            view!!.findViewById<TextView>(R.id.frag_complaint_chat_tv_content2),
            view!!.findViewById<TextView>(R.id.frag_complaint_chat_tv_content3),
            view!!.findViewById<TextView>(R.id.frag_complaint_chat_tv_content4),
            view!!.findViewById<TextView>(R.id.frag_complaint_chat_tv_content5)
                ,->{
                // The index follows row order; for example, tapping the third reason gives 2.
                var  type=when(v){
                    view!!.findViewById<TextView>(R.id.frag_complaint_chat_tv_content1) ->0
                    view!!.findViewById<TextView>(R.id.frag_complaint_chat_tv_content2) ->1
                    view!!.findViewById<TextView>(R.id.frag_complaint_chat_tv_content3) ->2
                    view!!.findViewById<TextView>(R.id.frag_complaint_chat_tv_content4) ->3
                    view!!.findViewById<TextView>(R.id.frag_complaint_chat_tv_content5) ->4
                    else->{4}
                }
                LogUtils.log(">>>>>>>>>>>>>>>>0324,type=${type}")
                // Earlier selections are not cleared, and the dialog stays open after a reason is
                // chosen.
                v.isSelected=true

                // Sends the row's visible text and its index as a string, such as "2".
                if (::mOnComplaintListener.isInitialized) mOnComplaintListener.onComplaintSubmitted((v as TextView).text.toString(),type.toString())

            }
        }
    }





    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            openId = it.getString("param1")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.frag_complaint_chat, container, false)
    }

    /**
     * This runs in onStart because the dialog and its window are created before the view, so both
     * exist by now.
     */
    override fun onStart() {
        super.onStart()
        // 设置弹窗样式
        dialog.window.apply {
            setWindowAnimations(R.style.bottom_menu_animation)  // 添加过渡动画
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))    // 背景透明
            setGravity(Gravity.BOTTOM)    // 底部对齐（确保生效）
            attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT  // 强制宽度填满屏幕
                height = ViewGroup.LayoutParams.WRAP_CONTENT // 高度自适应内容
                dimAmount = 0.3f // 设置阴影强度
                // Reassigning notifies the window that its layout params changed, so the new size
                // and dimming are applied.
                attributes = this // 应用布局参数
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
    }

    /**
     * Must run after the view exists, since every handler lookup dereferences view.
     */
    private fun initListeners() {
        doAsync {
            // The blacklist is fetched on a background thread, and uiThread passes the result back
            // to the main thread.
            val blackListFromServer = EMClient.getInstance().contactManager().blackListFromServer
            uiThread {
                // If the dialog was closed before the lookup returned, the view is null and the
                // update is skipped.
                val root = view ?: return@uiThread
                // For example, a peer found in the list sets mode 1 and the accept_in_message
                // label, so the next tap on that button removes the block.
                if (blackListFromServer.contains(openId)) {
                    mode=1
                    root.findViewById<TextView>(R.id.dia_complaint_chat_tv_bk).setText(getString(R.string.accept_in_message))
                }else {
                    mode=0
                    root.findViewById<TextView>(R.id.dia_complaint_chat_tv_bk).setText(getString(R.string.accept_out_message))
                }
            }
        }
        view!!.findViewById<TextView>(R.id.dia_complaint_chat_tv_cancel).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.dia_complaint_chat_tv_complaint).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.dia_complaint_chat_tv_bk).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.frag_complaint_chat_tv_content1).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.frag_complaint_chat_tv_content2).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.frag_complaint_chat_tv_content3).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.frag_complaint_chat_tv_content4).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.frag_complaint_chat_tv_content5).setOnClickListener(this)
        }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnComplaintListener(lisenter: OnComplaintListener) {
        this.mOnComplaintListener=lisenter
    }
}
