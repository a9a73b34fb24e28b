/*
 * Handler callback behind the meteor animation of BaseMainActivity. Each meteor message id maps to
 * one anchor view, draws a single particle from it, and queues the same id again. Every id
 * therefore forms its own loop, which lasts until the handler's queue is cleared. The eight
 * branches differ only in speed, lifetime and anchor; the angle of 145 and the scale of 3.5 are
 * shared by all, and unknown ids are ignored.
 */
package com.yj.healing.main.ui.activity

import android.os.Handler
import android.os.Message
import com.plattysoft.leonids.ParticleSystem
import com.yj.healing.R

// Each message shoots one meteor from its anchor and schedules the next one in 4 seconds
internal class MeteorCallback(private val activity: BaseMainActivity<*>) : Handler.Callback {

    /**
     * Runs on the looper of the thread that built the handler in onCreate. Speeds per id are
     * 1→0.8, 2→0.5, 3→0.3, 4→0.4, 5→0.5, 6→0.7, 7→0.9 and 8→0.2. Ids 3 and 8 live 2000 ms and the
     * rest 1500 ms.
     */
    override fun handleMessage(message: Message): Boolean {
        when (message.what) {
            BaseMainActivity.MSG_METEOR_1 -> {
                // At most one particle is drawn from bg_meteor. Minimum and maximum are equal for
                // both speed and angle, so every meteor of this id flies the same path, scaled 3.5
                // times and emitted once from anchor 1.
                ParticleSystem(activity, 1, R.mipmap.bg_meteor, 1500)
                    .setSpeedModuleAndAngleRange(0.8f, 0.8f, 145, 145)
                    .setScaleRange(3.5f, 3.5f)
                    .oneShot(activity.getMeteorAnchor1(), 1)
                // Reposted after the shot is emitted. The 4000 ms delay exceeds the 1500 ms
                // lifetime, so one meteor from this anchor is gone before the next appears.
                activity.mHandler.sendEmptyMessageDelayed(BaseMainActivity.MSG_METEOR_1, 4000)
            }
            BaseMainActivity.MSG_METEOR_2 -> {
                ParticleSystem(activity, 1, R.mipmap.bg_meteor, 1500)
                    .setSpeedModuleAndAngleRange(0.5f, 0.5f, 145, 145)
                    .setScaleRange(3.5f, 3.5f)
                    .oneShot(activity.getMeteorAnchor2(), 1)
                activity.mHandler.sendEmptyMessageDelayed(BaseMainActivity.MSG_METEOR_2, 4000)
            }
            BaseMainActivity.MSG_METEOR_3 -> {
                // Like id 8, pairs a slow speed with a 2000 ms lifetime. That is still under the
                // 4000 ms repeat, so shots from anchor 3 do not overlap.
                ParticleSystem(activity, 1, R.mipmap.bg_meteor, 2000)
                    .setSpeedModuleAndAngleRange(0.3f, 0.3f, 145, 145)
                    .setScaleRange(3.5f, 3.5f)
                    .oneShot(activity.getMeteorAnchor3(), 1)
                activity.mHandler.sendEmptyMessageDelayed(BaseMainActivity.MSG_METEOR_3, 4000)
            }
            BaseMainActivity.MSG_METEOR_4 -> {
                ParticleSystem(activity, 1, R.mipmap.bg_meteor, 1500)
                    .setSpeedModuleAndAngleRange(0.4f, 0.4f, 145, 145)
                    .setScaleRange(3.5f, 3.5f)
                    .oneShot(activity.getMeteorAnchor4(), 1)
                activity.mHandler.sendEmptyMessageDelayed(BaseMainActivity.MSG_METEOR_4, 4000)
            }
            BaseMainActivity.MSG_METEOR_5 -> {
                ParticleSystem(activity, 1, R.mipmap.bg_meteor, 1500)
                    .setSpeedModuleAndAngleRange(0.5f, 0.5f, 145, 145)
                    .setScaleRange(3.5f, 3.5f)
                    .oneShot(activity.getMeteorAnchor5(), 1)
                activity.mHandler.sendEmptyMessageDelayed(BaseMainActivity.MSG_METEOR_5, 4000)
            }
            BaseMainActivity.MSG_METEOR_6 -> {
                ParticleSystem(activity, 1, R.mipmap.bg_meteor, 1500)
                    .setSpeedModuleAndAngleRange(0.7f, 0.7f, 145, 145)
                    .setScaleRange(3.5f, 3.5f)
                    .oneShot(activity.getMeteorAnchor6(), 1)
                activity.mHandler.sendEmptyMessageDelayed(BaseMainActivity.MSG_METEOR_6, 4000)
            }
            BaseMainActivity.MSG_METEOR_7 -> {
                ParticleSystem(activity, 1, R.mipmap.bg_meteor, 1500)
                    .setSpeedModuleAndAngleRange(0.9f, 0.9f, 145, 145)
                    .setScaleRange(3.5f, 3.5f)
                    .oneShot(activity.getMeteorAnchor7(), 1)
                activity.mHandler.sendEmptyMessageDelayed(BaseMainActivity.MSG_METEOR_7, 4000)
            }
            BaseMainActivity.MSG_METEOR_8 -> {
                ParticleSystem(activity, 1, R.mipmap.bg_meteor, 2000)
                    .setSpeedModuleAndAngleRange(0.2f, 0.2f, 145, 145)
                    .setScaleRange(3.5f, 3.5f)
                    .oneShot(activity.getMeteorAnchor8(), 1)
                activity.mHandler.sendEmptyMessageDelayed(BaseMainActivity.MSG_METEOR_8, 4000)
            }
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing
        // further for a plain Handler built from a callback.
        return false
    }
}
