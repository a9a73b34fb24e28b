/*
 * Shows a user's activity timeline in a RecyclerView, one row per UserDataContent record, choosing
 * the layout by the record's udDataType and filling it from the JSON in udData. That JSON is
 * parsed into a type-specific bean on every bind. getItemViewType and onBindViewHolder both key on
 * udDataType, so a record's layout and the branch that fills it agree for every type both handle.
 * Each row shows the day and month from createDate. The more button appears only when isUser is
 * false, and the bottom connector appears on all but the last row. Taps leave through
 * dispatchItemClick. removeByRelevanceId deletes one record and rebinds the rows after it, and
 * setPictureCallback must be called before rows with pictures are bound for those rows to receive
 * the callback.
 */
package com.yj.healing.user.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.DateUtils
import com.kotlin.base.utils.StringUtils
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.user.mvp.model.bean.RecordExperienceInfo
import com.yj.healing.user.mvp.model.bean.RecordFeedbackInfo
import com.yj.healing.user.mvp.model.bean.RecordHelpInfo
import com.yj.healing.user.mvp.model.bean.RecordMoodInfo
import com.yj.healing.user.mvp.model.bean.RecordMoodReplyInfo
import com.yj.healing.user.mvp.model.bean.RecordReplyInfo
import com.yj.healing.user.mvp.model.bean.UserDataContent
import com.yj.healing.widgets.EllipsisTextView
import com.yj.healing.widgets.MessagePicturesLayout
import kotlinx.android.synthetic.main.item_record_experience.view.*
import kotlinx.android.synthetic.main.item_record_feedback.view.*
import kotlinx.android.synthetic.main.item_record_help.view.*
import kotlinx.android.synthetic.main.item_record_mood.view.*
import kotlinx.android.synthetic.main.item_record_mood_reply.view.*
import kotlinx.android.synthetic.main.item_record_register.view.*
import kotlinx.android.synthetic.main.item_record_reply.view.*

class DynamicRecordAdapter (context: Context,private val isUser:Boolean)
    : BaseRecyclerViewAdapter<UserDataContent, DynamicRecordAdapter.ViewHolder>(context)  {


    // Keeps no view references of its own, so every bind reaches the row's children through the
    // synthetic properties on itemView.
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
    // Stays null until setPictureCallback runs. Each mood row with pictures reads it at bind time,
    // so rows bound earlier keep whatever value was current then.
    private var pictureCallback : MessagePicturesLayout.PicturesCallback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Types 0, 1, 2, 4, 5 and 6 each get their own layout. Type 3 and any other value fall to
        // else and share the register layout, which onBindViewHolder fills in its branch 3.
        val itemView =
                when (viewType) {
                    0 -> {     //情绪
                        LayoutInflater.from(getAdapterContext()).inflate(R.layout.item_record_mood, parent, false)
                    }

                    1 -> {     //求助
                        LayoutInflater.from(getAdapterContext()).inflate(R.layout.item_record_help, parent, false)
                    }
                    2 -> {     //回复
                        LayoutInflater.from(getAdapterContext()).inflate(R.layout.item_record_reply, parent, false)
                    }

                    4 -> {     //反馈
                        LayoutInflater.from(getAdapterContext()).inflate(R.layout.item_record_feedback, parent, false)
                    }

                    5 -> {
                        LayoutInflater.from(getAdapterContext()).inflate(R.layout.item_record_experience, parent, false)
                    }
                    6 -> {
                        LayoutInflater.from(getAdapterContext()).inflate(R.layout.item_record_mood_reply, parent, false)
                    }
                    else -> {     //注册
                        LayoutInflater.from(getAdapterContext()).inflate(R.layout.item_record_register, parent, false)
                    }
                }
        return ViewHolder(itemView)
    }

    override fun getItemViewType(position: Int): Int {
        // Returns the stored number unchanged, so the same value picks the layout in
        // onCreateViewHolder and the branch in onBindViewHolder.
        return getDataList()[position].udDataType
    }

    // Every click listener below captures this bind-time position and the data item and hands
    // both, with the tapped view, to the item child click listener. The position only stays correct if items are
    // rebound after a removal, which is why removeByRelevanceId notifies the following range.
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        super.onBindViewHolder(holder, position)

        var data = getDataList()[position]
        // day and month are computed once per bind. They are shared by the date labels and by the
        // text the ellipsis callbacks append. month is the user_month string filled with
        // DateUtils.getMonth.
        var day = DateUtils.getDay(data.createDate)
        var month = getAdapterContext().getString(R.string.user_month, DateUtils.getMonth(data.createDate))
        // item is the inflated root, and each branch runs in item.apply so the synthetic view
        // names resolve against this row.
        var item = holder.itemView

        // Branch 3 is the register record, which has no payload and only sets its date labels and
        // connector.
        when(data.udDataType){
            0 -> {    //发布情绪
                item.apply {
                    item_record_mood_tv_day.text = day
                    item_record_mood_tv_month.text = month

                    // Nothing is cached between binds, so scrolling back to a row parses its
                    // udData again.
                    var info = JSON.parseObject(data.udData, RecordMoodInfo::class.java)

                    if(!info.getmMoodContent().isNullOrBlank()){
                        item_record_mood_tv_content.setVisibleOrGone(true)
                        item_record_mood_tv_content.text = StringUtils.toDisplayText(info.getmMoodContent())
                        item_record_mood_tv_content.checkEllipsis()
                        item_record_mood_tv_content.setOnEllipsisListener(object :
                                EllipsisTextView.EllipsisListener {
                            // This callback fires after the text view has measured whether the
                            // content overflows. When it is cut off, the text is trimmed to the
                            // visible end and "..." is added. The date is then appended as "
                            // <month>月<day>日" in both cases. The callback also sets the click
                            // listener again, with the same dispatch as the one set after this block.
                            override fun onEllipsisStateChanged(isEllipsis: Boolean, end: Int) {
                                item_record_mood_tv_content.text?.let {
                                    if(isEllipsis){
                                        // Example: if the callback reports end 40 for a long post,
                                        // the first 40 characters are kept and "..." is added,
                                        // which gives 43 characters before the date suffix is
                                        // appended.
                                        item_record_mood_tv_content.text = StringUtils.toDisplayText(it.substring(0, end).toString() + "...")
                                    }
                                }

                                item_record_mood_tv_content.setTextColor(Color.BLACK)
                                item_record_mood_tv_content.append(StringUtils.toDisplayText(" $month"))
                                item_record_mood_tv_content.append(StringUtils.toDisplayText(day))
                                item_record_mood_tv_content.append(StringUtils.toDisplayText("日"))
                                item_record_mood_tv_content.setTextColor(getAdapterContext().getColor(R.color.color_accent))
                                item_record_mood_tv_content.setOnClickListener {
                                    dispatchItemClick(it, data, position)
                                }
                            }
                        })
                    }else{
                        item_record_mood_tv_content.setVisibleOrGone(false)
                    }

                    // Set outside the callback as well, so the content is clickable even before or
                    // without the ellipsis callback. When the content is blank the view is gone,
                    // and this listener cannot be reached.
                    item_record_mood_tv_content.setOnClickListener {
                        dispatchItemClick(it, data, position)
                    }

                    // Both lists are filled from the same comma-separated image string, so they
                    // hold equal URIs in the same order. For "a.jpg,b.jpg", each list gets two
                    // entries: the first list goes in as the zoom list and the second as the
                    // display list.
                    var zoomPicturesUrl = ArrayList<Uri>()
                    var picturesUrl = ArrayList<Uri>()

                    if(!info.getmImage1Url().isNullOrBlank()){
                        item_record_mood_fl_pics.setVisibleOrGone(true)
                        var urlArr = info.getmImage1Url().split(",")
                        urlArr.forEach {
                            var uri = Uri.parse(it)
                            zoomPicturesUrl.add(uri)
                        }
                        urlArr.forEach {
                            var uri = Uri.parse(it)
                            picturesUrl.add(uri)
                        }
                        item_record_mood_fl_pics.setPictures(zoomPicturesUrl,picturesUrl)
                        // Passes the field as it is now, which is null if setPictureCallback has
                        // not been called yet.
                        item_record_mood_fl_pics.setCallback(pictureCallback)

                    }else{
                        item_record_mood_fl_pics.setVisibleOrGone(false)
                    }

                    // The click listener below is attached even when the button is gone, but a
                    // gone view receives no taps.
                    if(!isUser){
                        item_record_mood_per_iv_more.setVisibleOrGone(true)
                    }else{
                        item_record_mood_per_iv_more.setVisibleOrGone(false)
                    }

                    item_record_mood_per_iv_more.setOnClickListener {
                        dispatchItemClick(it, data, position)
                    }

                    // The last row hides its bottom connector so the timeline ends at the final
                    // record. Other rows set it back to visible.
                    if(position == itemCount - 1){
                        item_record_mood_view_bottom_com.setVisibleOrGone(false)
                    }else{
                        item_record_mood_view_bottom_com.setVisibleOrGone(true)
                    }
                }
            }

            1 -> {    //发布求助
                item.apply {
                    item_record_help_tv_day.text = day
                    item_record_help_tv_month.text = month
                    // The !! makes a null udData throw here, while an empty string takes the else
                    // branch, so only a non-empty payload is parsed.
                    if(data.udData!!.length > 0){
                        var info = JSON.parseObject(data.udData, RecordHelpInfo::class.java)
                        item_record_help_tv_help_title.text = info.getpProblemTitle()
                        item_record_help_tv_help_content.text = StringUtils.toDisplayText(info.getpProblemContent())

                        // Title and content taps reach the listener with their own views.
                        item_record_help_tv_help_title.setOnClickListener {
                            dispatchItemClick(it, data, position)
                        }

                        item_record_help_tv_help_content.setOnClickListener {
                            dispatchItemClick(it, data, position)
                        }

                        if(!isUser){
                            item_help_mood_per_iv_more.setVisibleOrGone(true)
                        }else{
                            item_help_mood_per_iv_more.setVisibleOrGone(false)
                        }

                        item_help_mood_per_iv_more.setOnClickListener {
                            dispatchItemClick(it, data, position)
                        }

                        if(position == itemCount - 1){
                            item_record_help_view_bottom_com.setVisibleOrGone(false)
                        }else{
                            item_record_help_view_bottom_com.setVisibleOrGone(true)
                        }
                    }else{
                        // A recycled holder may still carry the text and listeners of another help
                        // record, so the empty case clears all of them instead of leaving stale
                        // values and taps.
                        item_record_help_tv_help_title.text = ""
                        item_record_help_tv_help_content.text = ""
                        item_record_help_tv_help_title.setOnClickListener(null)
                        item_record_help_tv_help_content.setOnClickListener(null)
                        item_help_mood_per_iv_more.setVisibleOrGone(false)
                        item_help_mood_per_iv_more.setOnClickListener(null)
                        // The same last-row rule as the other branches, written as one boolean:
                        // the connector is visible unless this is the final position.
                        item_record_help_view_bottom_com.setVisibleOrGone(position != itemCount - 1)
                    }
                }
            }

            2 -> {     //回复帖子
                item.apply {
                    item_record_reply_tv_day.text = day
                    item_record_reply_tv_month.text = month

                    // The reply text is read from problemAnswer without a null check, while
                    // problem is checked. A record whose problem is null shows an empty title.
                    var info = JSON.parseObject(data.udData, RecordReplyInfo::class.java)
                    item_record_reply_tv_content.text = StringUtils.toDisplayText(info.problemAnswer.paProblemAnswerContent)
                    if(info.problem!= null){
                        item_record_reply_tv_help_title.text = info.problem!!.getpProblemTitle()
                    }else{
                        item_record_reply_tv_help_title.text = ""
                    }
                    item_record_reply_tv_content.setOnClickListener {
                        dispatchItemClick(it, data, position)
                    }
                    item_record_reply_tv_help_title.setOnClickListener {
                        dispatchItemClick(it, data, position)
                    }

                    if(!isUser){
                        item_help_reply_per_iv_more.setVisibleOrGone(true)
                    }else{
                        item_help_reply_per_iv_more.setVisibleOrGone(false)
                    }

                    item_help_reply_per_iv_more.setOnClickListener {
                        dispatchItemClick(it, data, position)
                    }

                    // Unlike the mood and experience rows, the reply content is measured and gets
                    // the date suffix without any blank check around this block.
                    item_record_reply_tv_content.checkEllipsis()
                    item_record_reply_tv_content.setOnEllipsisListener(object :
                            EllipsisTextView.EllipsisListener {
                        // Follows the same trim-and-append steps as the mood callback, ending with
                        // the content click listener set again.
                        override fun onEllipsisStateChanged(isEllipsis: Boolean, end: Int) {
                            item_record_reply_tv_content.text?.let {
                                if(isEllipsis){
                                    item_record_reply_tv_content.text = StringUtils.toDisplayText(it.substring(0, end).toString() + "...")
                                }
                            }

                            item_record_reply_tv_content.setTextColor(Color.BLACK)
                            item_record_reply_tv_content.append(StringUtils.toDisplayText(" $month"))
                            item_record_reply_tv_content.append(StringUtils.toDisplayText(day))
                            item_record_reply_tv_content.append(StringUtils.toDisplayText("日"))
                            item_record_reply_tv_content.setTextColor(getAdapterContext().getColor(R.color.color_accent))
                            item_record_reply_tv_content.setOnClickListener {
                                dispatchItemClick(it, data, position)
                            }
                        }
                    })

                    if(position == itemCount - 1){
                        item_record_reply_view_bottom_com.setVisibleOrGone(false)
                    }else{
                        item_record_reply_view_bottom_com.setVisibleOrGone(true)
                    }

                }
            }

            3 -> {     //注册
                item.apply {
                    item_record_register_tv_day.text = day
                    item_record_register_tv_month.text = month

                    if(position == itemCount - 1){
                        item_record_register_view_bottom_com.setVisibleOrGone(false)
                    }else{
                        item_record_register_view_bottom_com.setVisibleOrGone(true)
                    }
                }
            }

            5 -> {     //体验
                item.apply {
                    item_record_experience_tv_day.text = day
                    item_record_experience_tv_month.text = month

                    // The bean is read for a count, a title and optional content.
                    var info = JSON.parseObject(data.udData, RecordExperienceInfo::class.java)

                    // context here is the item view's context because item.apply makes the View
                    // the receiver. The constructor's context is not a property and cannot be
                    // reached from this method. msCount fills the experience_end_count format.
                    item_record_experience_type_count.text =
                        context.getString(R.string.experience_end_count, info.msCount)

                    item_record_experience_type_tip.text = info.getmTitle()

                    // A null or blank msContent hides the text view and skips the ellipsis
                    // listener, so that row shows no date suffix. The content gets its click
                    // listener only inside the callback, unlike the mood row, which also sets it
                    // directly.
                    if(!info.msContent.isNullOrBlank()){
                        item_record_experience_tv_content.setVisibleOrGone(true)
                        item_record_experience_tv_content.text = StringUtils.toDisplayText(info.msContent)
                        item_record_experience_tv_content.checkEllipsis()
                        item_record_experience_tv_content.setOnEllipsisListener(object :
                                EllipsisTextView.EllipsisListener {
                            override fun onEllipsisStateChanged(isEllipsis: Boolean, end: Int) {
                                item_record_experience_tv_content.text?.let {
                                    if(isEllipsis){
                                        item_record_experience_tv_content.text = StringUtils.toDisplayText(it.substring(0, end).toString() + "...")
                                    }
                                }

                                item_record_experience_tv_content.setTextColor(Color.BLACK)
                                item_record_experience_tv_content.append(StringUtils.toDisplayText(" $month"))
                                item_record_experience_tv_content.append(StringUtils.toDisplayText(day))
                                item_record_experience_tv_content.append(StringUtils.toDisplayText("日"))
                                item_record_experience_tv_content.setTextColor(getAdapterContext().getColor(R.color.color_accent))
                                item_record_experience_tv_content.setOnClickListener {
                                    dispatchItemClick(it, data, position)
                                }
                            }
                        })
                    }else{
                        item_record_experience_tv_content.setVisibleOrGone(false)
                    }

                    // Same isUser rule as the other rows: the more button is shown only when
                    // isUser is false.
                    if(!isUser){
                        item_record_experience_per_iv_more.setVisibleOrGone(true)
                    }else{
                        item_record_experience_per_iv_more.setVisibleOrGone(false)
                    }

                    item_record_experience_per_iv_more.setOnClickListener {
                        dispatchItemClick(it, data, position)
                    }

                    if(position == itemCount - 1) {
                        item_record_experience_view_bottom_com.setVisibleOrGone(false)
                    }else{
                        item_record_experience_view_bottom_com.setVisibleOrGone(true)
                    }
                }
            }

            4 -> {     //反馈
                item.apply {
                    item_record_feedback_tv_day.text = day
                    item_record_feedback_tv_month.text = month

                    var info = JSON.parseObject(data.udData, RecordFeedbackInfo::class.java)

                    // Feedback text is shown as it is, without toDisplayText and without the
                    // ellipsis handling that the other text rows get.
                    item_record_feedback_tv_content.text = info.systemText

                    // The feedback row has no more button, so the content is its only click
                    // target.
                    item_record_feedback_tv_content.setOnClickListener {
                        dispatchItemClick(it, data, position)
                    }

                    if(position == itemCount - 1){
                        item_record_feedback_view_bottom_com.setVisibleOrGone(false)
                    }else{
                        item_record_feedback_view_bottom_com.setVisibleOrGone(true)
                    }
                }
            }

            6 -> {     //回复情绪评论
                item.apply {
                    item_mood_record_reply_tv_day.text = day
                    item_mood_record_reply_tv_month.text = month

                    var info = JSON.parseObject(data.udData, RecordMoodReplyInfo::class.java)
                    // comment and mood are each optional. When either is null, the matching text
                    // view is cleared.
                    if(info.comment != null){
                        item_mood_record_reply_tv_content.text = StringUtils.toDisplayText(info.comment!!.getcContent())
                    }else{
                        item_mood_record_reply_tv_content.text = ""
                    }
                    if(info.mood != null){
                        // The title line shows the mood content carried in the mood object.
                        item_mood_record_reply_tv_help_title.text = info.mood!!.getmMoodContent()
                    }else{
                        item_mood_record_reply_tv_help_title.text = ""
                    }
                    item_mood_record_reply_tv_content.setOnClickListener {
                        dispatchItemClick(it, data, position)
                    }
                    item_mood_record_reply_tv_help_title.setOnClickListener {
                        dispatchItemClick(it, data, position)
                    }
                    if(!isUser){
                        item_mood_help_reply_per_iv_more.setVisibleOrGone(true)
                    }else{
                        item_mood_help_reply_per_iv_more.setVisibleOrGone(false)
                    }
                    item_mood_help_reply_per_iv_more.setOnClickListener {
                        dispatchItemClick(it, data, position)
                    }

                    // This runs even when comment was null and the text was cleared above, so the
                    // measure then works on an empty string.
                    item_mood_record_reply_tv_content.checkEllipsis()
                    item_mood_record_reply_tv_content.setOnEllipsisListener(object :
                            EllipsisTextView.EllipsisListener {
                        override fun onEllipsisStateChanged(isEllipsis: Boolean, end: Int) {
                            item_mood_record_reply_tv_content.text?.let {
                                if(isEllipsis){
                                    item_mood_record_reply_tv_content.text = StringUtils.toDisplayText(it.substring(0, end).toString() + "...")
                                }
                            }

                            item_mood_record_reply_tv_content.setTextColor(Color.BLACK)
                            item_mood_record_reply_tv_content.append(StringUtils.toDisplayText(" $month"))
                            item_mood_record_reply_tv_content.append(StringUtils.toDisplayText(day))
                            item_mood_record_reply_tv_content.append(StringUtils.toDisplayText("日"))
                            item_mood_record_reply_tv_content.setTextColor(getAdapterContext().getColor(R.color.color_accent))
                            item_mood_record_reply_tv_content.setOnClickListener {
                                dispatchItemClick(it, data, position)
                            }
                        }
                    })


                    if(position == itemCount - 1){
                        item_mood_record_reply_view_bottom_com.setVisibleOrGone(false)
                    }else{
                        item_mood_record_reply_view_bottom_com.setVisibleOrGone(true)
                    }

                }
            }
        }
    }

    // Finds the first record whose udRelevanceId equals mId and removes only that one. Later
    // duplicates stay, and when nothing matches, the list and the view are left untouched.
    fun removeByRelevanceId(mId: String) {
        var deletePosition = -1
        // size is the last valid index, not the count, which is why the loop uses <=. An empty
        // list gives -1, so the loop never runs.
        val size = getDataList().size - 1

        var i = 0

        while (i <= size) {
            if (getDataList()[i].udRelevanceId == mId) {
                deletePosition = i
                break
            }
            i++
        }

        if (deletePosition != -1) {
            // The list is changed before the notifications so the adapter's count already matches
            // when the RecyclerView asks for it.
            getDataList().removeAt(deletePosition)
            notifyItemRemoved(deletePosition)
            // Example: with 5 rows and a match at index 1, the list shrinks to 4, and rows 1 to 3
            // are rebound (count 4 - 1 = 3). Their captured positions and last-row checks are then
            // recomputed.
            notifyItemRangeChanged(deletePosition, getDataList().size - deletePosition)
        }
    }

    // Only stores the callback. It reaches a picture layout the next time a mood row with images
    // is bound, and rows already on screen keep the value they were bound with.
    fun setPictureCallback(callback : MessagePicturesLayout.PicturesCallback){
        this.pictureCallback = callback
    }
}
