/*
 * Shows a full-screen dialog anchored to the bottom that presents a title, body text and
 * background image passed to the constructor. The constructor arguments are copied into private
 * fields, and onCreateView inflates the layout. onStart styles the dialog window, and
 * onViewCreated calls initViews. initViews fills the views and binds the close icon to
 * MeditationDetailsDismissListener.
 */
package com.yj.healing.widgets

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.kotlin.base.utils.ImageLoader
import com.trello.rxlifecycle3.components.RxDialogFragment
import com.yj.healing.R

/**
 * MeditationDetailsDialog
 */
@SuppressLint("ValidFragment")
class MeditationDetailsDialog constructor(strTitle: String
                                          , content: String
                                          , bgUrl: String
) : RxDialogFragment() {

    private var title: String = ""
    private var content: String = ""
    private var bgUrl: String = ""

    /**
     * Copies the constructor arguments into the fields that initViews reads later; all three hold
     * empty strings until this runs.
     */
    init {
        this.title = strTitle
        this.content = content
        this.bgUrl = bgUrl
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.frag_meditation_dialog, container, false)
        return view
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start of the dialog; the attributes object is edited and then assigned
        // back, so the full width and height and the 0.3 dim amount reach the window.
        dialog.window!!.apply {
            setWindowAnimations(R.style.bottom_menu_animation)  // 添加动画
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            val lp = attributes
            setGravity(Gravity.BOTTOM)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT

            lp.dimAmount = 0.3f
            attributes = lp
        }

    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun initViews() {
        // Each lookup asserts that view is non-null, so this relies on onCreateView having
        // returned the inflated layout before onViewCreated calls it.
        view!!.findViewById<ImageView>(R.id.introduce_close).setOnClickListener(
            MeditationDetailsDismissListener(this)
        )
        view!!.findViewById<TextView>(R.id.introduce_name).text=this.title
        view!!.findViewById<TextView>(R.id.introduce_context).text=this.content
        // context is null once the fragment is detached, so the image load must stay inside
        // the view lifecycle.
        ImageLoader.instance.loadImage(context,this.bgUrl,view!!.findViewById<ImageView>(R.id.introduce_bg))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
