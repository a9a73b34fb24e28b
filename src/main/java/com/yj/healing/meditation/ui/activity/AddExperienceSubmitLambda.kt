/*
 * Collects the meditation music id from the intent, the typed text from the content field and the
 * activity's count, and passes them with the intent's end-context extra to the presenter to push
 * an experience.
 */
package com.yj.healing.meditation.ui.activity

import com.yj.healing.R
import com.yj.healing.helper.Utils
import android.widget.EditText

internal class AddExperienceSubmitLambda(val activity: AddExperienceActivity) : () -> Unit {
    override fun invoke() {
        // Pushes only when Utils.isClickAllowed() returns true; the same gate is used in
        // MeditationTouchListener.
        if(Utils.isClickAllowed()){
            // getStringExtra gives null when the extra is absent, so a missing id reaches
            // pushExperience as null.
            val mediMid = activity.intent.getStringExtra("meditation_music_mid")
            val content = activity.findViewById<EditText>(R.id.act_add_experience_et_content).text.toString()
            // count is sent as text, for example 3 becomes "3".
            activity.mPresenter.pushExperience(mediMid, content, activity.count.toString(), activity.intent.getStringExtra("recode_music_end_context"))
        }
    }
}
