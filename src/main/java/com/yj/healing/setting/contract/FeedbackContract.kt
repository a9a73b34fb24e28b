/*
 * MVP contract for feedback. The presenter loads past feedback or submits new text, and the view
 * gets the list or a sent callback.
 */
package com.yj.healing.setting.contract

import com.kotlin.base.mvp.view.BaseView
import com.yj.healing.setting.mvp.model.bean.FeedbackInfo

interface FeedbackContract {

    interface FeedbackView : BaseView {
        fun showFeedbackList(feedbackList: List<FeedbackInfo>)
        fun onFeedbackSent()
    }

    interface FeedbackPresenterContract {

        fun loadFeedbacks()

        fun submitFeedback(feedback: String)

    }

}
