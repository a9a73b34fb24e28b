/*
 * Reports a submit result to the view, and on an error tells a sensitive-word rejection apart from
 * any other failure.
 */
package com.yj.healing.meditation.mvp.presenter

import com.kotlin.base.common.AppConfig
import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseException
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.R

 //Submit冥想记录提交
class MindSubmitObserver(
    private  var presenter: MindfulnessPresenter,
    view:BaseView
) : BaseObserver<Boolean>(view) {

    override fun onNext(t: Boolean) {
        presenter.view.showSubmitResult(t)
    }

    override  fun onError(e: Throwable){
        presenter.view.showLoading()
        // Only a BaseException whose code equals AppConfig.sensitiveWordCode gets the hint
        // message; any other throwable shows a false result.
        if(e is BaseException && e.code == AppConfig.sensitiveWordCode){
            presenter.view.showMessage(R.string.publish_sensitive_words_hint)
        }else{
            presenter.view.showSubmitResult(false)
        }
    }
}
