/*
 * Opens AddExperienceActivity when onDone is called, copying two string extras from the end
 * screen's intent.
 */
package com.yj.healing.meditation.ui.activity

import com.yj.healing.listener.EmptyCallback
import org.jetbrains.anko.startActivity

class AddExperienceCallback(private val clickListener: AddExperienceClickListener): EmptyCallback {
    override fun onDone() {
        // A missing extra yields null here and is forwarded under the same key.
        clickListener.activity.startActivity<AddExperienceActivity>(
            "recode_music_end_context"
            to clickListener.activity.intent.getStringExtra("recode_music_end_context"),
            "meditation_music_mid"
            to clickListener.activity.intent.getStringExtra("meditation_music_mid"))
    }

}
