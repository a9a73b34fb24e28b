/*
 * Handles the add-experience click: when Utils.isClickAllowed permits it, logs an analytics event,
 * then hands AddExperienceCallback to ComHelper.getSelfStatus.
 */
package com.yj.healing.meditation.ui.activity

import android.view.View
import com.umeng.analytics.MobclickAgent
import com.yj.healing.helper.ComHelper
import com.yj.healing.helper.Utils

class AddExperienceClickListener(val activity: MeditationEndActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(Utils.isClickAllowed()){
            MobclickAgent.onEvent(activity,"event_btn_add_experience")
            ComHelper.getSelfStatus(activity,activity,activity,AddExperienceCallback(this))
        }
    }
}
