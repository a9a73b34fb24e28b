/*
 * Shows the fingerprint check dialog on top of AFingerDialog. onCreateView inflates the dialog's
 * own layout, and onViewCreated wires the cancel button. onStart, which runs after the dialog
 * exists, makes the window transparent, centres it, sizes it from dimens and dims what lies behind
 * it. The class is limited to API 23 (M) and above.
 */
package com.yj.healing.widgets

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.codersun.fingerprintcompat.AFingerDialog
import com.kotlin.base.ext.widngClick
import com.yj.healing.R

/*
 * 指纹校对 DialogFragment
 */
@RequiresApi(Build.VERSION_CODES.M)
class FingerprintCheckDialog : AFingerDialog() {

    override fun onHelp(msg: String?) {
    }

    override fun onFailed() {
    }

    override fun onError(msg: String?) {
    }

    /**
     * This override only closes the dialog; onHelp, onFailed, onError and onDestroyView add nothing
     * beyond the base class.
     */
    override fun onSucceed() {
        dismiss()

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base setup still runs, but the view it returns is ignored and this layout is used
        // instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.dia_fingerprint_check, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onStart() {
        // The window is adjusted only after super.onStart, where DialogFragment has created the
        // dialog. Both dialog!! and window!! throw if the dialog or its window is missing.
        super.onStart()
        //透明背景、居中并设置宽高
        dialog!!.window!!.apply {
            // Colour 0 is fully transparent, so only the layout's own background shows.
            setBackgroundDrawable(ColorDrawable(0))
            setGravity(Gravity.CENTER)
            val layoutParams = attributes.apply {
                width = requireContext().resources.getDimensionPixelSize(R.dimen.fingerprint_dialog_w)
                height = requireContext().resources.getDimensionPixelSize(R.dimen.fingerprint_dialog_h)
                dimAmount = 0.3f
            }
            // Assigning the attributes back is what applies the new width, height and dim amount
            // to the window.
            attributes = layoutParams
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //取消
        requireView().findViewById<TextView>(R.id.dia_fingerprint_check_tv_cancel).widngClick(CancelClickListener(this))

    }

}
