/*
 * Screen where the user writes a short experience text and publishes it. initView styles the title
 * bar and shows the tip passed in the intent. It also starts the publish button disabled, enables
 * it only while the content field passes the validation lambda, and ties a 140-character counter
 * to that field. initData asks the presenter for the meditation count of the music id from the
 * intent. The presenter answers through showMeditationCount and onExperiencePushed, and a back
 * press asks for confirmation while text is entered.
 */
package com.yj.healing.meditation.ui.activity

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.kotlin.base.view.bindClickAction
import com.kotlin.base.view.bindLengthCounter
import com.kotlin.base.view.enableWhen
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.base.BasePublishMvpActivity
import com.yj.healing.helper.ComHelper
import com.yj.healing.meditation.contract.ExperienceContract
import com.yj.healing.meditation.presenter.ExperiencePresenterImpl

class AddExperienceActivity : BasePublishMvpActivity<ExperiencePresenterImpl>(), ExperienceContract.ExperienceView {
    /**
     * Last count delivered by the presenter; it stays 0 until showMeditationCount runs.
     */
    var count: Int = 0

    override fun initView() {
        super.initView()
        applyStatusBarMode(true)
        findViewById<ConstraintLayout>(R.id.bar_title_cl).setBackgroundColor(resources.getColor(R.color.white))
        findViewById<ImageView>(R.id.bar_title_iv_left).setImageResource(R.mipmap.ic_arrow_left_black)
        findViewById<TextView>(R.id.bar_title_tv_title).text = getString(R.string.experience_talk)
        findViewById<TextView>(R.id.bar_title_tv_title).setTextColor(resources.getColor(R.color.fc_black1))
        // Starts disabled so an empty form can't be published before enableWhen below begins
        // tracking the content field.
        findViewById<Button>(R.id.bar_title_btn_publish).isEnabled = false
        findViewById<Button>(R.id.bar_title_btn_publish).setVisibleOrGone(true)

        findViewById<ImageView>(R.id.bar_title_iv_left).bindClickAction(AddExperienceBackLambda(this))
        // The tip text comes from the launching intent; a missing extra yields null and leaves the
        // view empty.
        findViewById<TextView>(R.id.act_add_experience_type_tip).text = intent.getStringExtra("recode_music_end_context")
        findViewById<Button>(R.id.bar_title_btn_publish)
                .bindClickAction(AddExperienceSubmitLambda(this))
        // Seeds the counter with 0/140 before any text is typed; bindLengthCounter then links this
        // view to the content field with a limit of 140.
        findViewById<TextView>(R.id.act_add_experience_tv_length).text = getString(R.string.content_length, "0/140")
        findViewById<TextView>(R.id.act_add_experience_tv_length)
                .bindLengthCounter(this, findViewById(R.id.act_add_experience_et_content), 140)
        findViewById<Button>(R.id.bar_title_btn_publish).enableWhen(
                findViewById<EditText>(R.id.act_add_experience_et_content),
                AddExperienceValidLambda(this)
        )
    }

    override fun initData() {
        super.initData()
        val musicId = intent.getStringExtra("meditation_music_mid")
        // The music id is passed to the presenter as read, so a missing extra reaches
        // loadMeditationCount as null.
        mPresenter.loadMeditationCount(musicId)
    }

    override fun showMeditationCount(count: Int) {
        this.count = count
        findViewById<TextView>(R.id.act_add_experience_type_count).text =
                getString(R.string.experience_end_count, this.count.toString())
    }

    override fun onBackPressed() {
        // Any non-empty text, even only spaces since it is not trimmed, triggers the confirmation
        // dialog instead of closing.
        if (hasContent()) {
            ComHelper.showAddExperienceBackDialog(this)
        } else {
            super.onBackPressed()
        }
    }

    fun hasContent(): Boolean {
        return findViewById<EditText>(R.id.act_add_experience_et_content).text.toString().isNotEmpty()
    }

    /**
     * The presenter gets this view and the activity lifecycle before it is returned, so its
     * callbacks reach this activity.
     */
    override fun createPresenter(): ExperiencePresenterImpl = ExperiencePresenterImpl().apply {
        setView(this@AddExperienceActivity)
        attachLifecycle(this@AddExperienceActivity)
    }

    override fun onExperiencePushed(state: Boolean) {
        // Only a true state shows the success message and closes the screen; otherwise the entered
        // text stays in place.
        if (state) {
            showMessage(R.string.publish_success)
            finish()
        } else {
            showLoadingDialog()
        }
    }

    /**
     * Swipe-back is off for this screen, leaving the back press and its unsaved-text check as the
     * way out.
     */
    override fun isSwipeBackEnabled(): Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_add_experience


}
