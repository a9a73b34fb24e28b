/*
 * Defines the mood publishing screen. The presenter takes the text, type, label, an optional image
 * string and local file paths, and can cancel or be destroyed. The view receives the available
 * mood types and the publish outcome.
 */
package com.yj.healing.mood.contract

import com.kotlin.base.mvp.view.BaseView
import com.yj.healing.mood.mvp.model.bean.MoodTypeInfo
import com.yj.healing.mood.mvp.model.event.AddMoodEvent

interface MoodPublishContract {
    /**
     * 动态发布界面
     */
    interface MoodPublishView : BaseView {
        // 发布动态的处理逻辑
        fun onMoodAdded(isSuccess: Boolean, event: AddMoodEvent)

        fun showMoodTypes(typeList: List<MoodTypeInfo>)
    }

    /**
     * imageList may be null while localPathList is always a list, so callers without uploaded
     * images pass null there.
     */
    interface MoodPublishPresenter {
        /**
         * 发布动态
         */
        fun publishMood(
            content: String,
            moodTypeId: String,
            labelId: String,
            imageList: String?,
            localPathList: List<String>
        )

        /**
         * Declared separately from cancelPublish, so implementations decide how the two differ.
         */
        fun onDestroy()
        fun cancelPublish()//退出清理
    }
}
