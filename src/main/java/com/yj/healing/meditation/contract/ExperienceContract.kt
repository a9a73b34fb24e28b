/*
 * Pairs the meditation-experience screen's view callbacks with the presenter calls that feed them:
 * loadMeditationCount ends in showMeditationCount, and pushExperience ends in onExperiencePushed
 * with true or false.
 */
package com.yj.healing.meditation.contract

import com.kotlin.base.mvp.view.BaseView

/**
 * 冥想区-冥想体验
 */
interface ExperienceContract {

    interface ExperienceView : BaseView {

        /**
         * 显示推送结果
         */
        fun onExperiencePushed(success: Boolean)

        /**
         * 显示冥想数量
         */
        fun showMeditationCount(count: Int)

    }

    interface ExperiencePresenter {

        /**
         * 加载冥想数量
         */
        fun loadMeditationCount(mId: String)

        /**
         * 推送体验记录
         */
        fun pushExperience(mId: String, msContent: String, meditationCount: String, meditationTitle: String)

    }

}
