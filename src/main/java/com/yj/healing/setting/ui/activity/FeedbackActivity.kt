/*
 * Lists the user's past feedback and submits new feedback through FeedbackPresenter, which is
 * attached to this activity as both view and context. loadData asks the presenter for the list,
 * which comes back through showFeedbackList. A submit sends the text field's content, and the
 * presenter answers through onFeedbackSent. There the sent text is added to the top of the list
 * locally rather than by reloading it.
 */
package com.yj.healing.setting.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.view.bindClickAction
import com.kotlin.base.view.enableWhen
import com.yj.healing.R
import com.yj.healing.setting.contract.FeedbackContract
import com.yj.healing.setting.mvp.model.bean.FeedbackInfo
import com.yj.healing.setting.presenter.FeedbackPresenter
import com.yj.healing.setting.ui.adapter.FeedbackAdapter
import kotlinx.android.synthetic.main.act_feedback.*

class FeedbackActivity : BaseMvpActivity<FeedbackPresenter>(), FeedbackContract.FeedbackView {

    private var adapter: FeedbackAdapter? = null

    override fun getLayoutId(): Int = R.layout.act_feedback

    override fun isSwipeBackEnabled(): Boolean = false

    override fun createPresenter() = FeedbackPresenter().apply {
        attachView(this@FeedbackActivity)
        attachContext(this@FeedbackActivity)
    }

    override fun initViews() {
        setStatusBarLightMode(true)

        bar_title_cl.setBackgroundColor(resources.getColor(R.color.white))
        bar_title_iv_left.setImageResource(R.mipmap.ic_arrow_left_black)
        bar_title_tv_title.setText(R.string.setting_problem_feedback)
        bar_title_tv_title.setTextColor(resources.getColor(R.color.fc_black1))

        bar_title_iv_left.bindClickAction { finish() }
        act_feedback_btn_submit.bindClickAction {
            presenter.submitFeedback(act_feedback_et_content.text.toString())
        }
        // The button starts disabled and enableWhen is given a non-empty-text condition, so an
        // empty message cannot be submitted from here.
        act_feedback_btn_submit.isEnabled = false
        act_feedback_btn_submit.enableWhen(act_feedback_et_content) {
            act_feedback_et_content.text.isNotEmpty()
        }

        act_feedback_rv.layoutManager = LinearLayoutManager(this)
        adapter = FeedbackAdapter(this)
        act_feedback_rv.adapter = adapter
    }

    override fun loadData() {
        presenter.loadFeedbacks()
    }

    override fun showFeedbackList(infos: List<FeedbackInfo>) {
        adapter?.setList(infos)
    }

    override fun onFeedbackSent() {
        showToast(R.string.setting_feedback_success)

        // Read before the field is cleared below, otherwise the new entry would have empty
        // content.
        val content = act_feedback_et_content.text.toString()
        // The entry is built locally from the sent text and the current time, so nothing is
        // fetched again after a submit.
        val feedbackInfo = FeedbackInfo("", 0, System.currentTimeMillis(), content, null)
        adapter?.prependFeedback(feedbackInfo)

        act_feedback_et_content.text = null
    }

}
