/*
 * Shows a bottom dialog for reporting a mood post. The user first taps the complaint entry, which
 * hides itself and reveals five reason rows. Tapping a reason passes its text and index to the
 * registered OnComplaintListener. onStart styles the window, and onViewCreated attaches handlers
 * so that every click goes through the single onClick. A listener must be set with
 * setComplaintListener before a reason is tapped, or the choice reaches no one. The dialog does
 * not dismiss itself after a selection.
 */
package com.yj.healing.mood.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.kotlin.base.utils.LogUtils
import com.kotlin.base.view.setVisibleOrGone
import com.trello.rxlifecycle3.components.RxDialogFragment
import com.yj.healing.R
import kotlinx.android.synthetic.main.frag_complaint_mood.*
import kotlin.jvm.JvmStatic

class ComplaintMoodFragment : RxDialogFragment(), View.OnClickListener {
    /**
     * 监听接口
     *
     */
    private lateinit var mOnComplaintListener: OnComplaintListener

    interface OnComplaintListener {

        /**
         *
         * 功能描述：举报原因
         * @param type   举报类型值
         */
        fun onComplaintSelected(content: String, type: String)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.frag_complaint_mood, container, false)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog.window
        // window!! throws if the dialog has no window. The animation, transparent background and
        // bottom gravity are applied again on every start.
        window!!.setWindowAnimations(R.style.bottom_menu_animation)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.BOTTOM)
        val windowLp = window.attributes
        // Full width and content height make a sheet across the screen bottom. A dimAmount of 0.3f
        // darkens what lies behind it by 30 percent.
        windowLp.width = ViewGroup.LayoutParams.MATCH_PARENT
        windowLp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        windowLp.dimAmount = 0.3f
        window.attributes = windowLp

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Synthetic view properties resolve against the fragment's view, so listeners can be bound
        // only after onCreateView has returned the inflated layout.
        bindClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Routes cancel, the complaint entry and all five reason rows to this fragment's onClick.
     */
    private fun bindClickListeners() {
        dia_complaint_mood_tv_cancel.setOnClickListener(this)

        dia_complaint_mood_tv_complaint.setOnClickListener(this)

        frag_complaint_mood_tv_content1.setOnClickListener(this)
        frag_complaint_mood_tv_content2.setOnClickListener(this)
        frag_complaint_mood_tv_content3.setOnClickListener(this)
        frag_complaint_mood_tv_content4.setOnClickListener(this)
        frag_complaint_mood_tv_content5.setOnClickListener(this)

    }

    /**
     *
     * 功能描述：绑定监听事件方法
     * @param lisenter
     */
    fun setComplaintListener(lisenter: OnComplaintListener) {
        // Replaces any earlier listener; only the last one set receives selections.
        this.mOnComplaintListener = lisenter
    }

    /**
     * Dispatches by comparing v with the synthetic views. Cancel dismisses, the complaint entry
     * swaps itself for the reason list, and a reason row reports a selection.
     */
    override fun onClick(v: View) {
        if (v == dia_complaint_mood_tv_cancel) {
            dismiss()

        } else if (v == dia_complaint_mood_tv_complaint) {
            // Second step of the flow: hide the entry and show the container of reason rows.
            dia_complaint_mood_tv_complaint.setVisibleOrGone(false)
            frag_complaint_mood_ll_content.setVisibleOrGone(true)

        } else if (v == frag_complaint_mood_tv_content1 || v == frag_complaint_mood_tv_content2
                || v == frag_complaint_mood_tv_content3 || v == frag_complaint_mood_tv_content4
                || v == frag_complaint_mood_tv_content5) {

            // Maps the tapped row to its index: content1 gives 0 and content5 gives 4, so tapping
            // the third row sends type "2".
            var type = 0

            if (v == frag_complaint_mood_tv_content1) {
                type = 0
            } else if (v == frag_complaint_mood_tv_content2) {
                type = 1
            } else if (v == frag_complaint_mood_tv_content3) {
                type = 2
            } else if (v == frag_complaint_mood_tv_content4) {
                type = 3
            } else if (v == frag_complaint_mood_tv_content5) {
                type = 4
            }

            LogUtils.log(">>>>>>>>>>>>>>>>0324,type=$type")
            // Marks the tapped row selected so its selected-state appearance shows.
            v.isSelected = true
            // The isInitialized check means that, with no listener set, the tap is logged and
            // marked but not reported, and no UninitializedPropertyAccessException is thrown.
            if (::mOnComplaintListener.isInitialized) {
                // The cast expects the reason rows to be TextViews. The listener gets the row's
                // shown text and the index as a decimal string.
                mOnComplaintListener.onComplaintSelected((v as TextView).text.toString(),type.toString())
            }
        }


    }

    companion object {

        /**
         * JvmStatic lets Java callers use newInstance as a static method. It takes no arguments,
         * so the fragment carries no Bundle.
         */
        @JvmStatic
        fun newInstance(): ComplaintMoodFragment {
            return ComplaintMoodFragment()
        }
    }
}
