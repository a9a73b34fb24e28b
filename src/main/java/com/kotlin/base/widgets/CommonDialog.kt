package com.kotlin.base.widgets

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.kotlin.base.R

/**
 * 通用提示对话框：标题、内容、取消/确定两个按钮；点击按钮先执行监听再关闭对话框
 */
class CommonDialog(context: Context) : Dialog(context, R.style.Widgets_CommonDialog) {

    open class Builder(private val context: Context?) {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var cancelable = true
        private var style = 0
        private var positiveText: CharSequence? = null
        private var negativeText: CharSequence? = null
        private var positiveListener: ((CommonDialog) -> Unit)? = null
        private var negativeListener: ((CommonDialog) -> Unit)? = null

        fun setTitle(titleId: Int) = setTitle(context!!.getString(titleId))

        fun setTitle(title: CharSequence) = apply { this.title = title }

        fun setMessage(messageId: Int) = setMessage(context!!.getString(messageId))

        fun setMessage(message: CharSequence) = apply { this.message = message }

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        /**
         * 1 为深色样式（冥想、正念页面的结束练习提示），其它为默认浅色
         */
        fun setStyle(style: Int) = apply { this.style = style }

        fun setMode(mode: Int) = setStyle(mode)

        fun setPositiveButton(textId: Int, listener: View.OnClickListener) = apply {
            positiveText = context!!.getString(textId)
            positiveListener = { listener.onClick(it.findViewById(R.id.dialog_common_tv_positive)) }
        }

        fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener) = apply {
            positiveText = context!!.getString(textId)
            positiveListener = { listener.onClick(it, DialogInterface.BUTTON_POSITIVE) }
        }

        fun setNegativeButton(textId: Int, listener: View.OnClickListener) = apply {
            negativeText = context!!.getString(textId)
            negativeListener = { listener.onClick(it.findViewById(R.id.dialog_common_tv_negative)) }
        }

        fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener) = apply {
            negativeText = context!!.getString(textId)
            negativeListener = { listener.onClick(it, DialogInterface.BUTTON_NEGATIVE) }
        }

        fun create(): CommonDialog {
            val dialog = CommonDialog(context!!)
            dialog.setContentView(R.layout.dialog_common)
            dialog.setCancelable(cancelable)
            val titleView = dialog.findViewById<TextView>(R.id.dialog_common_tv_title)!!
            val messageView = dialog.findViewById<TextView>(R.id.dialog_common_tv_message)!!
            titleView.text = title
            titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
            messageView.text = message
            // Lets ClickableSpans in the message (agreement links) receive taps.
            messageView.movementMethod = LinkMovementMethod.getInstance()
            bindButton(dialog, R.id.dialog_common_tv_positive, positiveText, positiveListener)
            bindButton(dialog, R.id.dialog_common_tv_negative, negativeText, negativeListener)
            if (style == 1) {
                dialog.findViewById<View>(R.id.dialog_common_ll_root)!!.setBackgroundResource(R.drawable.widget_sp_dialog_bg_dark)
                val light = ContextCompat.getColor(context, R.color.widgets_dialog_text_dark_style)
                titleView.setTextColor(light)
                messageView.setTextColor(light)
            }
            return dialog
        }

        fun build() = create()

        private fun bindButton(dialog: CommonDialog, id: Int, text: CharSequence?, action: ((CommonDialog) -> Unit)?) {
            val button = dialog.findViewById<TextView>(id)!!
            button.text = text
            button.visibility = if (text == null) View.GONE else View.VISIBLE
            button.setOnClickListener {
                action?.invoke(dialog)
                dialog.dismiss()
            }
        }
    }
}
