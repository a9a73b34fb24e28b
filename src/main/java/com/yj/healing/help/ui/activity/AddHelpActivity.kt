/*
 * Screen for composing a help post: the user picks a problem type from a horizontal list, enters a
 * title of up to 25 characters and a background of up to 2000, then publishes. loadData asks the
 * presenter for the problem types, and the result comes back through showProblemTypes into the
 * adapter. The publish button is bound to both text fields through enableWhen and to type
 * selection, with canPublish as the shared condition. A successful result posts HelpPublishEvent
 * and closes the screen. Leaving with typed text goes through a confirmation dialog instead.
 */
package com.yj.healing.help.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.kotlin.base.view.bindClick
import com.kotlin.base.view.bindLengthCounter
import com.kotlin.base.view.enableWhen
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.base.BasePublishMvpActivity
import com.yj.healing.help.contract.AddHelpContract
import com.yj.healing.help.mvp.model.bean.ProblemTypeInfo
import com.yj.healing.help.mvp.model.event.HelpPublishEvent
import com.yj.healing.help.mvp.presenter.AddHelpPresenter
import com.yj.healing.help.ui.adapter.ProblemTypeAdapter
import com.yj.healing.helper.ComHelper
import kotlinx.android.synthetic.main.act_add_help.*
import org.greenrobot.eventbus.EventBus

class AddHelpActivity : BasePublishMvpActivity<AddHelpPresenter>(), AddHelpContract.AddHelpView {
    override fun getLayoutId(): Int {
        return R.layout.act_add_help
    }

    lateinit var mProblemTypeAdapter: ProblemTypeAdapter

    override fun initViews() {
        showStatusBar(true)
        bar_title_cl.setBackgroundColor(resources.getColor(R.color.white))
        bar_title_iv_left.setImageResource(R.mipmap.ic_arrow_left_black)
        bar_title_tv_title.text = getString(R.string.help_add_help)
        bar_title_tv_title.setTextColor(resources.getColor(R.color.fc_black1))
        // Starts disabled because no type is selected and both fields are empty, so canPublish
        // would be false.
        bar_title_btn_publish.isEnabled = false

        bar_title_btn_publish.setVisibleOrGone(true)

        bar_title_iv_left.bindClick { onBackPressed() }

        act_add_help_rv_problem_type.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mProblemTypeAdapter = ProblemTypeAdapter(this)
        // 选择问题类型后刷新发布按钮状态
        mProblemTypeAdapter.setOnItemClickListener(ProblemTypeSelectListener(this))
        act_add_help_rv_problem_type.adapter = mProblemTypeAdapter

        // Shows "0/25" before any typing; the 25 here must match the limit passed to
        // bindLengthCounter below.
        act_add_help_tv_title_length.text = getString(R.string.content_length, "0/${25}")

        act_add_help_tv_title_length.bindLengthCounter(this, act_add_help_et_title, 25) //为编辑框设置输入字符总数限制监听


        // Same pattern for the background field; keep 2000 in step with the counter limit on the
        // next call.
        act_add_help_tv_bg_length.text = getString(R.string.content_length, "0/${2000}")

        act_add_help_tv_bg_length.bindLengthCounter(this, act_add_help_et_problem_bg, 2000)

        bar_title_btn_publish.enableWhen(act_add_help_et_title) { canPublish() }

        bar_title_btn_publish.enableWhen(act_add_help_et_problem_bg) { canPublish() }

        bar_title_btn_publish.bindClick(PublishHelpAction(this))
    }

    /**
     * All three must hold: a null selected id, or an empty title or background, keeps publish off.
     * Whitespace-only text still counts as non-empty.
     */
    fun canPublish() = mProblemTypeAdapter.getSelectedId() != null &&
            act_add_help_et_title.text.toString().isNotEmpty() &&
            act_add_help_et_problem_bg.text.toString().isNotEmpty()

    override fun loadData() {
        presenter.loadProblemTypes()
    }


    override fun showProblemTypes(list: List<ProblemTypeInfo>) {
        mProblemTypeAdapter.setList(list)
    }

    override fun onAddResult(success: Boolean) {
        if (success) {
            showMessage(R.string.publish_success)
            // Subscribers are notified before finish() so they receive the event while this screen
            // still exists.
            EventBus.getDefault().post(HelpPublishEvent())
            finish() //关闭页面
        } else {
            showLoadingDialog()
        }
    }

    override fun createPresenter(): AddHelpPresenter {
        // The view and lifecycle are attached before the presenter is returned, so presenter calls
        // from loadData can reach this screen.
        return AddHelpPresenter().apply {
            setView(this@AddHelpActivity)
            attachLifecycle(this@AddHelpActivity)
        }
    }

    override fun onBackPressed() {
        // Only typed text triggers the dialog; a selected problem type alone lets the screen close
        // directly.
        if (act_add_help_et_title.text.toString().isNotEmpty() || act_add_help_et_problem_bg.text.toString().isNotEmpty()) {
            ComHelper.showAddHelpBackDialog(this)
        } else {
            super.onBackPressed()
        }
    }

    fun isTitleBarVisible(): Boolean {
        return false
    }
}
