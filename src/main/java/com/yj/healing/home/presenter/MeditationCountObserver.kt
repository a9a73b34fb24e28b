/*
 * Subscribes to the meditation count result with no overrides, so BaseObserver alone handles it.
 */
package com.yj.healing.home.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

class MeditationCountObserver(private val presenter: MainPresenter, view: BaseView) :
    BaseObserver<Boolean>(view) {

}
