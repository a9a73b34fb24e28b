/*
 * Shows the end-of-meditation screen: a count and time taken from the launching intent, a
 * background and share data from loaded share info, and a short list of experience entries.
 * initView wires the views, creates the adapter and attaches the click listeners. initData then
 * asks the presenter for the experience list and the share info. The presenter answers through the
 * MoodView callbacks, which update the adapter or the share fields. shareUrl and shareText stay
 * empty strings until showShareInfo runs.
 */
package com.yj.healing.meditation.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.helper.ComHelper
import com.yj.healing.meditation.contract.MoodContract
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo
import com.yj.healing.meditation.mvp.model.bean.ShareInfo
import com.yj.healing.meditation.presenter.MoodPresenterImpl
import com.yj.healing.meditation.ui.adapter.ExperienceAdapter

class MeditationEndActivity : BaseExperienceActivity<MoodPresenterImpl>(), MoodContract.MoodView {

    private lateinit var mAdapter: ExperienceAdapter
    /**
     * Set by showShareInfo; the same URL is also loaded as the background image.
     */
    var shareUrl: String = ""
    var shareText: String = ""

    override fun initView() {
        super.initView()

        setTransparentStatusBar(true)

        // Title.
        findViewById<ConstraintLayout>(R.id.bar_title_cl).background.alpha = 0
        findViewById<ImageView>(R.id.bar_title_iv_left).setOnClickListener(FinishClickListener(this))
        findViewById<ImageView>(R.id.bar_title_right_icon).setVisibleOrGone(true)
        findViewById<ImageView>(R.id.bar_title_right_icon).setImageResource(R.mipmap.share_icon)
        findViewById<ImageView>(R.id.bar_title_right_icon).setOnClickListener(ShareClickListener(this))

        // Count and time arrive as string extras from the launching intent and are inserted into
        // format string resources.
        findViewById<TextView>(R.id.meditation_end_tv_count).text = getString(R.string.meditation_end_count, intent.getStringExtra("meditation_end_count"))
        findViewById<TextView>(R.id.meditation_end_tv_time).text = getString(R.string.meditation_end_time, intent.getStringExtra("meditation_end_time"))

        findViewById<TextView>(R.id.meditation_more_tv_experience).setOnClickListener(ExperienceClickListener(this))
        findViewById<ConstraintLayout>(R.id.lay_add_experience).setOnClickListener(AddExperienceClickListener(this))

        mAdapter = ExperienceAdapter(this)
        findViewById<RecyclerView>(R.id.list_meditation_experience).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.list_meditation_experience).adapter = mAdapter
        // mAdapter is lateinit, and showSentimentList, onPraiseSuccess and onDeleteSuccess all use
        // it, so it has to be assigned here before those callbacks can arrive.
        mAdapter.setOnItemClickListener(CommentItemClickListener(this))
    }

    override fun initData() {
        super.initData()
        // The music id comes from the meditation_music_mid extra; the other arguments are fixed
        // literals.
        presenter.setExperienceList(true, "1", intent.getStringExtra("meditation_music_mid"), "3", "0")
        presenter.loadShareInfo(intent.getStringExtra("meditation_mtid"))
    }

    /**
     * Clears the loading indicator before reporting that the complaint succeeded.
     */
    override fun onComplaintSuccess() {
        hideLoading()
        showMessage(R.string.complaint_success)
    }

    override fun getTopBarView(): View? {
        return this.findViewById<ConstraintLayout>(R.id.bar_title_cl)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_meditation_end
    }

    override fun createPresenter(): MoodPresenterImpl {
        val presenter = MoodPresenterImpl()
        presenter.setView(this)
        presenter.attachLifecycle(this)
        return presenter
    }

    override fun showSentimentList(info: List<MeditationSentimentInfo>, hasMore: Boolean) {
        // Show at most the first three entries.
        if (info.size > 3) {
            val subList = mutableListOf<MeditationSentimentInfo>()
            // The loop copies indices 0 to 2 and breaks at i == 2. For example, 5 entries give
            // entries 0, 1 and 2. Because this branch needs more than 3 entries, the i ==
            // info.size - 1 test never ends the loop here.
            for (i in 0..info.size - 1) {
                subList.add(info[i])
                if (i == 2 || i == info.size - 1) {
                    break
                }
            }
            mAdapter.refreshData(subList)
        } else {
            mAdapter.refreshData(info)
        }
    }

    /**
     * Toggles praise on the adapter item with this id in place, without reloading the list.
     */
    override fun onPraiseSuccess(id: String) {
        mAdapter.togglePraise(id)
    }

    /**
     * Removes the deleted item from the adapter locally, then shows the shared delete toast.
     */
    override fun onDeleteSuccess(mId: String) {
        mAdapter.removeItem(mId)
        ComHelper.showDeleteSuccessToast(this)
    }

    override fun showShareInfo(info: ShareInfo) {
        shareUrl = info.mtShareUrl
        shareText = info.mtShareText
        // The share URL also serves as the source of the background image.
        ImageLoader.instance.loadImage(this, shareUrl, findViewById(R.id.meditation_end_im_bg))
    }

    /**
     * A failed list load leaves the adapter showing whatever it already held.
     */
    override fun showSentimentError() {
    }
}
