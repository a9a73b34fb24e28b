/*
 * Shows one mood post with its author, text, pictures, praise avatars and a paged comment list,
 * and reacts to the presenter's results for praising, reporting, deleting and replying. initViews
 * reads the mood id from the intent and binds each control to a helper object that receives this
 * activity. loadData then asks the presenter for the mood, and the presenter answers through the
 * view callbacks below. showMoodDetail stores the mood in moodInfo and requests the first comment
 * page, so the praise, comment-delete and publish callbacks that read moodInfo must not run before
 * it. pendingScroll carries a scroll request from showMoodDetail or showPublishResult to the next
 * showComments call.
 */
package com.yj.healing.mood.ui.activity

import android.net.Uri
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.utils.StringUtils
import com.kotlin.base.utils.TimeUtils
import com.kotlin.base.utils.ToastUtils
import com.kotlin.base.view.bindClick
import com.kotlin.base.view.setVisibleOrGone
import com.kotlin.base.widgets.imagewatcher.ImageWatcher
import com.kotlin.base.widgets.swipeback.SwipeBackHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yj.healing.R
import com.yj.healing.mood.contract.MoodDetailContract
import com.yj.healing.mood.presenter.MoodDetailPresenter
import com.yj.healing.help.ui.adapter.MoodExperienceAdapter
import com.yj.healing.helper.ComHelper
import com.yj.healing.helper.MoodHelper
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.mood.mvp.model.bean.AvatarInfo
import com.yj.healing.mood.mvp.model.bean.MoodCommentInfo
import com.yj.healing.mood.mvp.model.bean.MoodDetailsCacheInfo
import com.yj.healing.mood.mvp.model.bean.MoodInfo
import com.yj.healing.mood.mvp.model.event.MoodAddDetailsEvent
import com.yj.healing.mood.mvp.model.event.MoodDetailsDeleteEvent
import com.yj.healing.mood.mvp.model.event.MoodDetailsEvent
import com.yj.healing.widgets.EllipsisTextView
import com.yj.healing.widgets.MessagePicturesLayout
import com.yj.healing.widgets.PileLayout
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus

class MoodDetailsActivity : BaseMoodDetailsActivity<MoodDetailPresenter>(),
    MoodDetailContract.MoodDetailView{

    val isRefreshEnabled: Boolean
        get() = false
    val isLoadMoreEnabled: Boolean
        get() = false
    override fun getLayoutId() = R.layout.activity_mood_details

    internal lateinit var mExperienceAdapter: MoodExperienceAdapter

    /**
     * Author details copied from the loaded mood in showMoodDetail; they stay empty strings until
     * that callback runs.
     */
    internal var avatar: String? = ""
    internal var username: String?= ""
    internal var openId: String? = ""
    internal var userId: String?= ""
    /**
     * Set from the "mood_id" intent extra in initViews and used by loadData, loadComments and
     * showCommentDeleted, so reading it before initViews throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mMoodId: String
    /**
     * Holds the mood last shown by showMoodDetail; the praise and comment-count handlers change
     * its counters in place, and every later on-screen count is computed from it.
     */
    private lateinit var moodInfo: MoodInfo
    /**
     * Set when the comment list should scroll once its next page arrives; showComments consumes
     * and clears it, so each request triggers at most one scroll.
     */
    private var pendingScroll: Boolean = false

    /**
     * When non-null, onBackPressed lets this viewer handle the back press first.
     */
    internal var imageWatcher: ImageWatcher? = null

    /**
     * Builds the comment RecyclerView with a vertical layout and the experience adapter; setting
     * the item animator's changeDuration to 0 makes item-change updates redraw a row without the
     * default cross-fade.
     */
    private fun initCommentList(){
        // 初始化列表
        mExperienceAdapter = MoodExperienceAdapter(this)
        findViewById<RecyclerView>(R.id.mood_details_comment_rv_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mood_details_comment_rv_list).adapter = mExperienceAdapter
        (findViewById<RecyclerView>(R.id.mood_details_comment_rv_list).itemAnimator as SimpleItemAnimator).changeDuration = 0
        mExperienceAdapter.setOnItemClickListener(CommentItemClickListener(this))
    }

    override fun initViews() {
        setTitleBarVisible(true)
        findViewById<ConstraintLayout>(R.id.bar_title_cl).setBackgroundColor(resources.getColor(R.color.white))
        findViewById<ImageView>(R.id.bar_title_iv_more).setVisibleOrGone(true)
        findViewById<ImageView>(R.id.bar_title_iv_left).bindClick(MoodDetailsBackAction(this))
        // loadData depends on this value, so initViews has to run before loadData.
        mMoodId =  intent.getStringExtra("mood_id")
        // 右边更多按钮处理
        findViewById<ImageView>(R.id.bar_title_iv_more).bindClick(MoodDetailsReplyAction(this))
        // 聊天
        findViewById<TextView>(R.id.mood_details_tv_chat).bindClick(MoodDetailsChatAction(this))
        // 开心 抱抱
        findViewById<TextView>(R.id.mood_details_tv_praise).bindClick(MoodDetailsLikeAction(this))
        // 刷新控件
        findViewById<SmartRefreshLayout>(R.id.act_mood_detail_refresh).setOnLoadMoreListener(MoodDetailsRefreshListener(this))
        // 发送回复
        findViewById<TextView>(R.id.act_mood_detail_tv_send).setOnClickListener(SendReplyClickListener(this))

        // The adapter is created here, so any callback that touches mExperienceAdapter needs
        // initViews to have finished.
        initCommentList()
    }

    /**
     * Only requests the mood; the presenter's answer arrives in showMoodDetail, or in showEmpty
     * when no mood comes back.
     */
    override fun loadData() {
        super.loadData()
        presenter.loadMoodDetail(mMoodId)
    }

    /**
     * Besides showing the hint, the input bar and refresh container are hidden, so no reply or
     * further page can be requested for a missing mood.
     */
    override fun showEmpty() {
        // 无心情数据，展示删除提示页面
        findViewById<ConstraintLayout>(R.id.act_mood_detail_cl_input).setVisibleOrGone(false)
        findViewById<SmartRefreshLayout>(R.id.act_mood_detail_refresh).setVisibleOrGone(false)
        findViewById<LinearLayout>(R.id.act_mood_detail_ll_delete_hint).setVisibleOrGone(true)
    }

    /**
     * If the image viewer consumes the back press, the activity stays open; otherwise normal back
     * handling follows.
     */
    override fun onBackPressed() {
        imageWatcher?.apply {
            if (handleBackPressed()) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        SwipeBackHelper.onPause(this)
    }

    /**
     * 更新赞的头像列表
     */
    private fun updatePraiseIcons(mPraiseList: MutableList<AvatarInfo>, praise: Boolean) {
        // 立马显示自己的头像在列表前面
        if (praise) {
            // The current user's avatar goes to the front of the list, so it is among the three
            // avatars drawn below.
            mPraiseList.add(0, AvatarInfo(UserPrefsHelper.userAvatar, UserPrefsHelper.userId))
        } else {
            // Only the first entry matching the current user is removed; the break is needed
            // because the index range was fixed before the removal and the list is now one
            // shorter.
            for (index in mPraiseList.indices) {
                if (mPraiseList[index].gpUserId == UserPrefsHelper.userId) {
                    mPraiseList.removeAt(index)
                    break
                }
            }
        }

        // 打气列表
        val inflater = LayoutInflater.from(this)
        // The pile is cleared and rebuilt from the list on every call, so repeated calls do not
        // stack duplicate avatar views.
        findViewById<PileLayout>(R.id.mood_details_list_icon).removeAllViews()
        mPraiseList.mapIndexed { index: Int, avatarInfo: AvatarInfo ->
            // 只显示3个头像列表
            if (index <= 2) {
                // Only indices 0 to 2 get a view, so at most three avatars are drawn however long
                // the list is.
                val view =
                    inflater.inflate(
                        R.layout.item_mood_icon,
                        findViewById<PileLayout>(R.id.mood_details_list_icon),
                        false
                    ) as CircleImageView
                ImageLoader.instance.loadWithDefaultPlaceholder(
                    this,
                    avatarInfo.avatar,
                    view
                )
                findViewById<PileLayout>(R.id.mood_details_list_icon).addView(view)
            }
        }
    }

    override fun createPresenter(): MoodDetailPresenter {
        return MoodDetailPresenter().apply {
            setView(this@MoodDetailsActivity)
            attachLifecycle(this@MoodDetailsActivity)
        }
    }

    /**
     * Flips the mood's praise state locally after the presenter reports success. It posts a
     * MoodDetailsEvent whose second argument is 0, while showToast posts 1 after deleting the
     * mood. Then it updates the count and avatars and redraws the praise button.
     */
    override fun showDeleteResult(gpRelevanceId: String) {
        EventBus.getDefault().post(MoodDetailsEvent(gpRelevanceId, 0))
        // The count is derived from the old status, so this line must precede the status flip:
        // status "0" and count "4" become count "5" and status "1".
        moodInfo.praiseCount = (if (moodInfo.praiseStatus == "0") (moodInfo.praiseCount.toInt() + 1) else (moodInfo.praiseCount.toInt() - 1)).toString()
        moodInfo.praiseStatus = if (moodInfo.praiseStatus == "0") "1" else "0"

        // With a null avatar list the pile keeps its current avatars.
        moodInfo.givePraiseUsers?.let {
            updatePraiseIcons(it, moodInfo.praiseStatus != "0")
        }

        // Keeps the count consistent with the new state: a praised mood shows at least 1, and an
        // unpraised one never drops below 0.
        if (moodInfo.praiseStatus == "1") {
            if (moodInfo.praiseCount.toInt() <= 0) {
                moodInfo.praiseCount = "1"
            }
        } else {
            if (moodInfo.praiseCount.toInt() < 0) {
                moodInfo.praiseCount = "0"
            }
        }

        // A missing mood type id is treated as "1" when choosing the happy or hug style.
        val isPositive = MoodHelper.isMoodTypePositive(moodInfo.mMoodTypeId ?: "1")
        val isPraise = moodInfo.praiseStatus == "1"
        if (isPositive) {
            findViewById<TextView>(R.id.mood_details_tv_praise).setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_happy_selector,
                0,
                0,
                0
            )
            // The count label is hidden at zero; for example count "0" hides it and "3" shows it
            // with the happy wording.
            findViewById<TextView>(R.id.mood_list_count).setVisibleOrGone(moodInfo.praiseCount.toInt() > 0)
            findViewById<TextView>(R.id.mood_list_count).text =
                getString(R.string.mood_praise_happy_num, moodInfo.praiseCount)
        } else {
            findViewById<TextView>(R.id.mood_details_tv_praise).setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_hug_selector,
                0,
                0,
                0
            )
            findViewById<TextView>(R.id.mood_list_count).setVisibleOrGone(moodInfo.praiseCount.toInt() > 0)
            findViewById<TextView>(R.id.mood_list_count).text =
                getString(R.string.mood_praise_hug_num, moodInfo.praiseCount)
        }
        // The selected state drives the selector drawable set above, so praised moods show the
        // selected icon.
        findViewById<TextView>(R.id.mood_details_tv_praise).isSelected = isPraise
    }

    // 显示举报结果(成功)
    override fun showLoading2() {
        // Ends the loading indicator before showing the complaint-success message.
        hideLoading()
        showMessage(R.string.complaint_success)
    }

    override fun hideLoading2() {
        // Stops the load-more footer animation.
        findViewById<SmartRefreshLayout>(R.id.act_mood_detail_refresh).finishLoadMore()
    }

    /**
     * Receives one comment page. A new page replaces the list and an older page is appended; a
     * short page also ends paging.
     */
    override fun showComments(info: MutableList<MoodCommentInfo>, isNew: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.act_mood_detail_refresh).finishLoadMore()
        // A refresh clears any earlier no-more-data flag so paging can resume; this runs before
        // the size check so a short first page still ends paging.
        if (isNew) findViewById<SmartRefreshLayout>(R.id.act_mood_detail_refresh).setNoMoreData(false)
        // Any page smaller than MoodDetailPresenter.PAGE_SIZE, including an empty one, is taken as
        // the last page.
        if (info.isEmpty() || info.size < MoodDetailPresenter.PAGE_SIZE) {
            findViewById<SmartRefreshLayout>(R.id.act_mood_detail_refresh).finishLoadMoreWithNoMoreData()
        }

        // An empty first page swaps the list for the no-comments hint view, while an empty later
        // page leaves the list visible.
        if (isNew) {
            if (info.size > 0) {
                findViewById<RecyclerView>(R.id.mood_details_comment_rv_list).setVisibleOrGone(true)
                findViewById<TextView>(R.id.act_mood_details_experience_record).setVisibleOrGone(false)
            } else {
                findViewById<RecyclerView>(R.id.mood_details_comment_rv_list).setVisibleOrGone(false)
                findViewById<TextView>(R.id.act_mood_details_experience_record).setVisibleOrGone(true)
            }

            mExperienceAdapter.replaceItems(info)
        } else {
            mExperienceAdapter.appendItems(info)
        }

        if (pendingScroll) {
            // The scroll is posted to run after the current main-thread message, so the items just
            // given to the adapter are already in place when it runs.
            Handler().post(ScrollToCommentRunnable(this))
            pendingScroll = false
        }
    }

    /**
     * 加载评论列表
     * @param mIsNew 是否刷新列表
     * @param lastCreateTime 创建时间
     */
    internal fun loadComments(mIsNew: Boolean, lastCreateTime: String) {
        // 加载显示评论列表
        presenter.setExperienceList(mIsNew, "0", mMoodId, lastCreateTime)
    }

    /**
     * Renders the mood and starts loading its first comment page; the "mtc" extra asks for a
     * scroll to the comments once that page arrives.
     */
    override fun showMoodDetail(info: MoodInfo) {
        val isToNotify = intent.hasExtra("mtc")
        // pendingScroll is set before loadComments so that the showComments answering this request
        // sees it.
        if (isToNotify) pendingScroll = true
        loadComments(true, "0")
        this.moodInfo = info
        this.avatar = info.avatar
        this.username = info.username
        this.openId = info.openId
        this.userId = info.mUserId

        // 显示是否有评论
        findViewById<TextView>(R.id.mood_details_comment_tv_count).text = if (info.commentCount.toInt() > 0) getString(R.string.mood_comment_py_count, info.commentCount) else getString(R.string.mood_comment_py)


        ImageLoader.instance.loadWithDefaultPlaceholder(this, info.avatar, findViewById<CircleImageView>(R.id.mood_details_iv_user_ic))
        findViewById<TextView>(R.id.mood_details_tv_nickname).text = info.username
        // createTime must be non-null and numeric; otherwise the !! or toLong throws.
        findViewById<TextView>(R.id.mood_details_tv_time).text = TimeUtils.formatTime(info.createTime!!.toLong())

        // 文字过多时显示全文/收起
        findViewById<EllipsisTextView>(R.id.mood_details_tv_content).text =
            StringUtils.formatContent(info.mMoodContent)
        // Resets the collapsed state for the new text; the listener then swaps between the full
        // and collapsed text on each ellipsis click.
        findViewById<EllipsisTextView>(R.id.mood_details_tv_content).resetEllipsis()
        findViewById<EllipsisTextView>(R.id.mood_details_tv_content).setOnEllipsisListener(object :
            EllipsisTextView.OnEllipsisClickListener {
            override fun onEllipsisClick() {
                if (!findViewById<EllipsisTextView>(R.id.mood_details_tv_content).isExpand()) {
                    findViewById<EllipsisTextView>(R.id.mood_details_tv_content).setText(
                        StringUtils.formatContent(
                            info.mMoodContent
                        ), true
                    )
                } else {
                    findViewById<EllipsisTextView>(R.id.mood_details_tv_content).setText(
                        StringUtils.formatContent(
                            info.mMoodContent
                        ), false
                    )
                }
            }

        })

        // The image field is a comma-separated list; "a.jpg,b.jpg" yields two Uris in each of the
        // two parallel lists handed to the pictures layout.
        if (!info.mImage1Url.isNullOrBlank()) {
            findViewById<MessagePicturesLayout>(R.id.mood_details_fl_pics).setVisibleOrGone(true)
            val data = info.mImage1Url?.split(",")
            val arrayList: MutableList<Uri> = ArrayList<Uri>()
            val arrayLists: MutableList<Uri> = ArrayList<Uri>()
            data?.forEach { s: String? ->
                arrayList.add(Uri.parse(s))
                arrayLists.add(Uri.parse(s))
            }
            findViewById<MessagePicturesLayout>(R.id.mood_details_fl_pics).setPictures(arrayList, arrayLists)
            findViewById<MessagePicturesLayout>(R.id.mood_details_fl_pics).setCallback(MoodPicturesClickListener(this))
        } else {
            findViewById<MessagePicturesLayout>(R.id.mood_details_fl_pics).setVisibleOrGone(false)
        }

        // 打气列表
        val inflater = LayoutInflater.from(this)
        // Same three-avatar rule as updatePraiseIcons, applied to the list as loaded from the
        // presenter.
        info.givePraiseUsers?.let {
            findViewById<PileLayout>(R.id.mood_details_list_icon).removeAllViews()
            it.mapIndexed { index: Int, avatarInfo: AvatarInfo ->

                // 只显示3个头像列表
                if (index <= 2) {
                    val view =
                        inflater.inflate(
                            R.layout.item_mood_icon,
                            findViewById<PileLayout>(R.id.mood_details_list_icon),
                            false
                        ) as CircleImageView
                    ImageLoader.instance.loadWithDefaultPlaceholder(
                        this,
                        avatarInfo.avatar,
                        view
                    )
                    findViewById<PileLayout>(R.id.mood_details_list_icon).addView(view)
                }
            }
        }

        // Same praise styling as showDeleteResult, but read directly from the freshly loaded mood.
        val isPositive = MoodHelper.isMoodTypePositive(info.mMoodTypeId ?: "1")
        val isPraise = info.praiseStatus == "1"
        if (isPositive) {
            findViewById<TextView>(R.id.mood_details_tv_praise).setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_happy_selector,
                0,
                0,
                0
            )
            findViewById<TextView>(R.id.mood_list_count).setVisibleOrGone(info.praiseCount.toInt() > 0)
            findViewById<TextView>(R.id.mood_list_count).text =
                getString(R.string.mood_praise_happy_num, info.praiseCount)
        } else {
            findViewById<TextView>(R.id.mood_details_tv_praise).setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_hug_selector,
                0,
                0,
                0
            )
            findViewById<TextView>(R.id.mood_list_count).setVisibleOrGone(info.praiseCount.toInt() > 0)
            findViewById<TextView>(R.id.mood_list_count).text =
                getString(R.string.mood_praise_hug_num, info.praiseCount)
        }
        findViewById<TextView>(R.id.mood_details_tv_praise).isSelected = isPraise

        // The chat button is selected only when the mood was posted by someone other than the
        // current user.
        findViewById<TextView>(R.id.mood_details_tv_chat).isSelected = info.openId != UserPrefsHelper.userOpenId
    }

    /**
     * Passes the comment id to the adapter's togglePraise; the change affects the comment list and
     * leaves moodInfo untouched.
     */
    override fun showCommentPublished(pId: String) {
        mExperienceAdapter.togglePraise(pId)
    }

    /**
     * Called after the mood itself is deleted: it shows the toast, posts a MoodDetailsEvent with
     * 1, then leaves through onBackPressed.
     */
    override fun showToast(mId: String) {
        ComHelper.showDeleteSuccessToast(this)
        EventBus.getDefault().post(MoodDetailsEvent(mId, 1))
        onBackPressed()
    }

    override fun showCommentDeleted(mId: String, info:MoodDetailsCacheInfo) {
        // Decrements the stored count, so "3" becomes "2" with the count wording and "1" becomes
        // "0" with the plain label.
        moodInfo.commentCount= (moodInfo.commentCount.toInt() - 1).toString()
        findViewById<TextView>(R.id.mood_details_comment_tv_count).text = if (moodInfo.commentCount.toInt() > 0) getString(R.string.mood_comment_py_count, moodInfo.commentCount) else getString(R.string.mood_comment_py)


        ComHelper.showDeleteSuccessToast(this)
        mExperienceAdapter.removeItemById(mId)
        // Other screens get the deleted comment's cache info together with this mood's id.
        EventBus.getDefault().post(MoodDetailsDeleteEvent(info, mMoodId))
    }

    /**
     * The input is cleared whether or not the comment was published.
     */
    override fun showPublishResult(cId: String, relationId: String, cContent: String) {
        findViewById<EditText>(R.id.act_mood_detail_et_input).setText("")
        // A cId of "0" is treated as a failed publish and only shows the failure toast.
        if (cId != "0") {
            showMessage(R.string.publish_success)
            // Set before reloading so the refreshed first page scrolls to the comments.
            pendingScroll = true
            moodInfo.commentCount= (moodInfo.commentCount.toInt() + 1).toString()
            findViewById<TextView>(R.id.mood_details_comment_tv_count).text = if (moodInfo.commentCount.toInt() > 0) getString(
                R.string.mood_comment_py_count, moodInfo.commentCount) else getString(R.string.mood_comment_py)
            // 刷新第一页
            loadComments(true, "0")
            // The event carries the new comment id and text so other screens can reflect the reply
            // without reloading.
            EventBus.getDefault().post(MoodAddDetailsEvent(relationId, cId, cContent))
        } else {
            ToastUtils.make(this).show("请求失败！")
        }
    }
}
