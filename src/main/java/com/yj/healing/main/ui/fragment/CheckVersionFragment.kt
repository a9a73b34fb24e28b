/*
 * Shows the app update dialog. newInstance puts version, description, download url and update type
 * into the arguments and sets the callback on the instance. onViewCreated reads the arguments back
 * into fields, and bindViews shapes the dialog as a forced update (type 1) or an optional one.
 * Taps go to UpdateClickAction and RefuseClickAction, which read version, downloadUrl and callback
 * from this fragment and then dismiss it.
 */
package com.yj.healing.main.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.kotlin.base.utils.DensityUtils
import com.kotlin.base.utils.StringUtil
import com.kotlin.base.view.bindClickAction
import com.kotlin.base.view.setVisibleOrGone
import com.trello.rxlifecycle3.components.RxDialogFragment
import com.yj.healing.R

class CheckVersionFragment : RxDialogFragment() {
    /**
     * Internal so RefuseClickAction can record it; assigned in onViewCreated, so reading it before
     * then throws.
     */
    internal lateinit var version: String
    private lateinit var description: String
    internal lateinit var downloadUrl: String
    /**
     * 1 means a forced update; any other value, including the default 0, gives the optional
     * layout.
     */
    private var updateType: Int = 0

    /**
     * Kept only on this instance, not in the arguments, so it is null after the system recreates
     * the fragment.
     */
    internal var callback: UpdateUrlCallback? = null

    companion object {
        const val ARG_PARM_VERSION = "version"
        const val ARG_PARM_DESCRIPTION = "description"
        const val ARG_PARM_DOWNLOAD_URL = "download_url"
        const val KEY_UPDATE_TYPE = "update_type"

        @JvmStatic
        fun newInstance(updateUrlApk: UpdateUrlCallback, appVersion: String, description: String, downloadUrl: String, updateType: Int): CheckVersionFragment {
            val bundle = Bundle()
            bundle.putString(ARG_PARM_VERSION, appVersion)
            bundle.putString(ARG_PARM_DESCRIPTION, description)
            bundle.putString(ARG_PARM_DOWNLOAD_URL, downloadUrl)
            bundle.putInt(KEY_UPDATE_TYPE, updateType)
            val fragment = CheckVersionFragment().apply {
                callback = updateUrlApk
                arguments = bundle
            }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frag_check_version, container, false)
    }


    override fun onStart() {
        super.onStart()
        // Back presses and outside taps do not close the dialog; only the button actions dismiss
        // it, and in forced mode only the update button is visible.
        dialog.setCancelable(false)
        val window = dialog.window
        // The transparent window background leaves only the layout's own drawing; the window is
        // centered, sized to its content, and dims the screen behind to 0.3.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.CENTER)
        val wlp = window.attributes
        wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        wlp.dimAmount = 0.3f
        window.attributes = wlp
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        // Missing keys fall back to empty strings and to type 0.
        version = arguments.getString(ARG_PARM_VERSION, "")
        description = StringUtil.parseContentText(arguments.getString(ARG_PARM_DESCRIPTION, ""))
        downloadUrl = arguments.getString(ARG_PARM_DOWNLOAD_URL, "")
        updateType = arguments.getInt(KEY_UPDATE_TYPE, 0)

        bindViews()
    }

    private fun bindViews() {
        val fragCheckVersionTvDescription = view!!.findViewById<TextView>(R.id.frag_check_version_tv_description)
        fragCheckVersionTvDescription.text = description
        if (updateType == 1) {
            //强制更新
            val fragCheckVersionBtnUpdate = view!!.findViewById<Button>(R.id.frag_check_version_btn_update)
            fragCheckVersionBtnUpdate.setText(R.string.home_update_immediately)
            val tvRefuse = view!!.findViewById<TextView>(R.id.frag_check_version_tv_refuse)
            setVisibleOrGone(tvRefuse, false)
            val updateBtn = view!!.findViewById<Button>(R.id.frag_check_version_btn_update)
            val lp = updateBtn.layoutParams as LinearLayout.LayoutParams
            // With the refuse text gone, the update button gets a 28dp bottom margin converted to
            // pixels.
            lp.bottomMargin = DensityUtils.dip2px(activity, 28f)
        } else {
            //不强制更新
            val updateBtn = view!!.findViewById<Button>(R.id.frag_check_version_btn_update)
            updateBtn.setText(R.string.home_try_immediately)
            val tvRefuse = view!!.findViewById<TextView>(R.id.frag_check_version_tv_refuse)
            setVisibleOrGone(tvRefuse, true)
        }
        val btnUpdate = view!!.findViewById<Button>(R.id.frag_check_version_btn_update)
        bindClickAction(btnUpdate, UpdateClickAction(this))

        val tvRefuse = view!!.findViewById<TextView>(R.id.frag_check_version_tv_refuse)
        // Bound in both modes; in forced mode the view is gone and cannot be tapped.
        bindClickAction(tvRefuse, RefuseClickAction(this))
    }

    /**
     * Implemented by the host to receive the download url when the user chooses to update.
     */
    interface UpdateUrlCallback {
        fun onUpdateUrl(updateUrl: String)
    }
}
