/*
 * Shows a full-screen dialog with a first-visit hint for one of four list kinds. The kind is the
 * integer given to newInstance and stored in the arguments Bundle. bindViews runs from
 * onViewCreated. It picks a title and three detail strings for that kind and wires the confirm
 * button. The button writes false under a per-kind key through SpUtils.putBoolean, then dismisses.
 * The dialog is not cancelable, so that button is the only way to close it.
 */
package com.yj.healing.mood.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.kotlin.base.utils.SpUtils
import com.kotlin.base.view.bindClickAction
import com.trello.rxlifecycle3.components.RxDialogFragment
import com.yj.healing.R
import kotlinx.android.synthetic.main.frag_list_hint.*
import kotlin.jvm.JvmStatic

class ListHintFragment : RxDialogFragment() {


    private fun bindViews() {
        // The type comes from the Bundle set in newInstance; if the key is absent it falls back to
        // TYPE_MOOD (0).
        val type = arguments.getInt(LIST_TYPE_KEY, TYPE_MOOD)

        frag_list_hint_btn_know.bindClickAction {
            // The default is the mood key, so a type outside 0..3, such as 7, writes
            // sp_is_first_to_mood_list.
            var key: String = "sp_is_first_to_mood_list"
            if (type == TYPE_MOOD) {
                key = "sp_is_first_to_mood_list"
            }else if (type == TYPE_HELP) {
                 key = "sp_is_first_to_help_list"
            }else if (type == TYPE_MINDFULNESS) {
                key = "sp_is_first_to_mind_list"
            }else if (type == TYPE_MEDITATION) {
                key = "sp_is_first_to_meditation_list"
            }
            // The flag is written before dismiss, so it is stored even though the dialog closes
            // right after.
            SpUtils.getInstance().putBoolean(key,false)
            dismiss()
        }

        // The title and each detail text start from the mood strings and switch by type; any
        // unknown type shows the mood texts.
        var id=R.string.mood_communication_etiquette_title
        if (type == TYPE_MOOD) {
            id=R.string.mood_communication_etiquette_title
        }else if (type == TYPE_HELP) {
            id=R.string.help_tips
        }else if (type == TYPE_MINDFULNESS) {
            id=R.string.mindfulness_tips
        }else if (type == TYPE_MEDITATION) {
            id=R.string.meditation_tips
        }
        frag_list_hint_tv_title.text=getString(id)

        // Resource names do not line up across kinds. Help uses detail1 to detail3, while
        // mindfulness and meditation begin with an unsuffixed detail, then detail1 and detail2.
        var did1=R.string.mood_communication_etiquette_detail1
        if (type == TYPE_MOOD) {
            did1=R.string.mood_communication_etiquette_detail1
        }else if (type == TYPE_HELP) {
            did1=R.string.help_tips_detail1
        }else if (type == TYPE_MINDFULNESS) {
            did1=R.string.mindfulness_tips_detail
        }else if (type == TYPE_MEDITATION) {
            did1=R.string.meditation_tips_detail
        }
        frag_list_hint_tv_detail1.text=getString(did1)

        var did2=R.string.mood_communication_etiquette_detail2
        if (type == TYPE_MOOD) {
            did2=R.string.mood_communication_etiquette_detail2
        }else if (type == TYPE_HELP) {
            did2=R.string.help_tips_detail2
        }else if (type == TYPE_MINDFULNESS) {
            did2=R.string.mindfulness_tips_detail1
        }else if (type == TYPE_MEDITATION) {
            did2=R.string.meditation_tips_detail1
        }
        frag_list_hint_tv_detail2.text=getString(did2)

        var did3=R.string.mood_communication_etiquette_detail3
        if (type == TYPE_MOOD) {
            did3=R.string.mood_communication_etiquette_detail3
        }else if (type == TYPE_HELP) {
            did3=R.string.help_tips_detail3
        }else if (type == TYPE_MINDFULNESS) {
            did3=R.string.mindfulness_tips_detail2
        }else if (type == TYPE_MEDITATION) {
            did3=R.string.meditation_tips_detail2
        }
        frag_list_hint_tv_detail3.text=getString(did3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.frag_list_hint, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Set here so that back presses and outside taps cannot close the hint; only the button's
        // action dismisses it.
        isCancelable = false
        val dialog = dialog
        val window = dialog.window
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.BOTTOM)
        val windowLp = window.attributes
        // MATCH_PARENT in both directions fills the screen. With the transparent window
        // background, only the inflated layout is drawn.
        windowLp.width = ViewGroup.LayoutParams.MATCH_PARENT
        windowLp.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = windowLp

    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because the synthetic views can be looked up only after onCreateView has
        // returned the layout.
        bindViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {

        @JvmStatic
        fun newInstance(type: Int): ListHintFragment {
            val f = ListHintFragment ()
            // 将数据放入bundle
            val bundle = Bundle()
            // The type goes into arguments, not a field, so it survives when the system recreates
            // the fragment.
            bundle.putInt(LIST_TYPE_KEY, type)
            f.arguments= bundle
            return f
        }

        /**
         * Bundle key shared by newInstance and bindViews.
         */
        const val LIST_TYPE_KEY = "list_type"

        /**
         * List kinds. bindViews maps each one to a preferences key and a set of strings, and
         * treats any other value like TYPE_MOOD.
         */
        const val TYPE_MOOD = 0
        const val TYPE_HELP = 1
        const val TYPE_MINDFULNESS = 2
        const val TYPE_MEDITATION = 3
    }
}
