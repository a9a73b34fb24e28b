/*
 * Shows a full-screen dialog anchored to the bottom that lists music through an adapter and title
 * supplied by the caller. The constructor stores both in fields, and onCreateView inflates the
 * layout. onStart gives the window a transparent background and a 0.3 dim. onViewCreated then sets
 * the title and attaches the adapter to the RecyclerView with a vertical LinearLayoutManager. It
 * also binds the toolbar click to MindMusicDismissAction.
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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.base.view.bindClickAction
import com.trello.rxlifecycle3.components.RxDialogFragment
import com.yj.healing.R
import com.yj.healing.mindfulness.ui.adapter.MindMusicListAdapter

/**
 * MindMusicListDialog
 */
@SuppressLint("ValidFragment")
class MindMusicListDialog constructor(strTitle: String,mAdapter: MindMusicListAdapter) : RxDialogFragment() {

    private var title: String = ""
    /**
     * Declared without an initializer; the init block below assigns it, which Kotlin requires
     * before this non-null property can be used.
     */
    private var adapter: MindMusicListAdapter

    init {
        this.title = strTitle
        this.adapter = mAdapter
    }


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.dia_end_meditation, container, false)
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

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun initViews() {
        view!!.findViewById<TextView>(R.id.mind_play_dia_tv_title).text=title
        // context!! throws if the fragment is not attached; it is attached while onViewCreated
        // runs, which is the only caller here.
        view!!.findViewById<RecyclerView>(R.id.mind_music_music_list).layoutManager=LinearLayoutManager(context!!)
        view!!.findViewById<RecyclerView>(R.id.mind_music_music_list).adapter=adapter

        view!!.findViewById<LinearLayout>(R.id.toolbar_mind).bindClickAction(
            MindMusicDismissAction(this)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
