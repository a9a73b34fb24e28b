/*
 * Shows a full-screen dialog anchored to the bottom for choosing a payment type, holding the
 * caller's PayTypeChoseListener and a selectedPayType that starts at 0. onCreateView inflates the
 * layout and onStart styles the window. initViews then wires the confirm button to
 * PayCheckConfirmListener and the two payment rows to PayCheckWechatSelector and
 * PayCheckAlipaySelector. It also wires the dismiss area to PayCheckDismissAction, and each
 * handler is given this dialog.
 */
package com.yj.healing.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.kotlin.base.view.bindClickAction
import com.trello.rxlifecycle3.components.RxDialogFragment
import com.yj.healing.R

/**
 * 支付单独弹出框 选择支付方式
 */
@SuppressLint("ValidFragment")
class PayCheckDialog constructor(context: Context
                                          , onChoseListener: PayTypeChoseListener

) : RxDialogFragment() {

    val listener : PayTypeChoseListener;

    /**
     * Starts at 0 and is never reassigned inside this class, so any other value is set by code
     * holding a reference to this dialog.
     */
    var selectedPayType = 0

    init {
        this.listener = onChoseListener
    }
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.frag_pay_member_dialog, container, false)
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog.window!!.apply {
            setWindowAnimations(R.style.bottom_menu_animation)  // 添加动画
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val lp = attributes
            setGravity(Gravity.BOTTOM)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT

            lp.dimAmount = 0.3f
            attributes = lp
        }

    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        view!!.findViewById<TextView>(R.id.pay_member_dia_sure_btn).setOnClickListener(
                PayCheckConfirmListener(this)
        )
        view!!.findViewById<LinearLayout>(R.id.pay_dia_wx_lv).bindClickAction(
                PayCheckWechatSelector(this)
        )
        view!!.findViewById<LinearLayout>(R.id.pay_dia_zfb_lv).bindClickAction(
                PayCheckAlipaySelector(this)
        )
        view!!.findViewById<LinearLayout>(R.id.act_root_pay_dismiss).bindClickAction(
                PayCheckDismissAction(this)
        )
    }

    /**
     * Looks up a view in the inflated layout so that code holding the dialog can reach its views;
     * it throws if called before onCreateView has returned a view or after the view has been
     * destroyed.
     */
    fun <T : View> findViewById(id: Int): T = view!!.findViewById(id)

    override fun onDestroyView() {
        super.onDestroyView()
    }


    interface PayTypeChoseListener{
        fun onPayTypeChosen(payType :Int)
    }

}
