/*
 * Hands each page of answers to HelpDetailPresenter's view together with the flag captured at
 * construction, which is the mode given to loadAnswers.
 */
package com.yj.healing.help.mvp.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.help.mvp.model.bean.ProblemAnswerInfo

class AnswersObserver(private val presenter: HelpDetailPresenter, private val refresh: Boolean, view: BaseView) : BaseObserver<List<ProblemAnswerInfo>>(view) {

    override fun onNext(t: List<ProblemAnswerInfo>) {
        presenter.view.showAnswers(t, refresh)
    }

}
