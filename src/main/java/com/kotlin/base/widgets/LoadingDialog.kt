package com.kotlin.base.widgets

import android.app.Dialog
import android.content.Context
import com.kotlin.base.R

/**
 * 请求进行中的加载框：居中的圆形进度条，不能点外部取消
 */
class LoadingDialog(context: Context?) : Dialog(context!!, R.style.BaseLoadingDialog) {
    init {
        setContentView(R.layout.base_dialog_loading)
        setCanceledOnTouchOutside(false)
    }
}
