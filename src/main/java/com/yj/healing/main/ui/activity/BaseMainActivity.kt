/*
 * Drives a repeating meteor animation on a main screen. onCreate builds a Handler whose callback
 * is MeteorCallback, and onResume posts one delayed message per anchor. Each handled message
 * shoots a particle from an anchor view that the subclass supplies, then reposts itself. onPause
 * removes every pending message, so the loop stops while the screen is hidden and restarts from
 * the staggered delays on the next resume.
 */
package com.yj.healing.main.ui.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.plattysoft.leonids.ParticleSystem

abstract class BaseMainActivity<P : BasePresenter<*>> : BaseMvpActivity<P>() {

    /**
     * Created in onCreate. MeteorCallback reads it to reschedule, so it must exist before onResume
     * posts anything.
     */
    internal lateinit var mHandler: Handler

    private var meteorSystem1: ParticleSystem? = null
    private var meteorSystem2: ParticleSystem? = null
    private var meteorSystem3: ParticleSystem? = null
    private var meteorSystem4: ParticleSystem? = null

    /**
     * Message what codes 1 to 8, each handled by MeteorCallback and tied to the anchor getter of
     * the same number.
     */
    companion object {
        const val MSG_METEOR_1 = 1
        const val MSG_METEOR_2 = 2
        const val MSG_METEOR_3 = 3
        const val MSG_METEOR_4 = 4
        const val MSG_METEOR_5 = 5
        const val MSG_METEOR_6 = 6
        const val MSG_METEOR_7 = 7
        const val MSG_METEOR_8 = 8
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mHandler = Handler(MeteorCallback(this))
    }

    override fun onPause() {
        super.onPause()
        // A null token clears every pending message and runnable on this handler, which breaks
        // each self-repeating loop. Without it, meteors keep firing while paused, and every resume
        // would add a second copy of each loop.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Staggered first meteor for each anchor; each one then repeats itself
        mHandler.sendEmptyMessageDelayed(MSG_METEOR_2, 1000)
        mHandler.sendEmptyMessageDelayed(MSG_METEOR_4, 2000)
        mHandler.sendEmptyMessageDelayed(MSG_METEOR_3, 3000)
        mHandler.sendEmptyMessageDelayed(MSG_METEOR_1, 4000)
        // Anchors 5 to 8 fill the half-second gaps, so the first eight meteors fall 500 ms apart
        // from 1 s to 4.5 s. Each then repeats 4 s after it is handled, so the spacing roughly
        // holds.
        mHandler.sendEmptyMessageDelayed(MSG_METEOR_5, 1500)
        mHandler.sendEmptyMessageDelayed(MSG_METEOR_6, 2500)
        mHandler.sendEmptyMessageDelayed(MSG_METEOR_7, 3500)
        mHandler.sendEmptyMessageDelayed(MSG_METEOR_8, 4500)
    }

    /**
     * Called by MeteorCallback on every shot rather than cached, so each call should return a view
     * in the current layout.
     */
    abstract fun getMeteorAnchor1(): View
    abstract fun getMeteorAnchor2(): View
    abstract fun getMeteorAnchor3(): View
    abstract fun getMeteorAnchor4(): View
    abstract fun getMeteorAnchor5(): View
    abstract fun getMeteorAnchor6(): View
    abstract fun getMeteorAnchor7(): View
    abstract fun getMeteorAnchor8(): View
}
