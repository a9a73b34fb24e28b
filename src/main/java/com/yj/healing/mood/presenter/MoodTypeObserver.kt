/*
 * Stores the fetched mood types as a JSON string in SpUtils under sp_mood_type, then starts a
 * fresh mood list load.
 */
package com.yj.healing.mood.presenter

import com.alibaba.fastjson.JSON
import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.kotlin.base.utils.SpUtils
import com.yj.healing.mood.mvp.model.bean.MoodTypeInfo

internal class MoodTypeObserver(private val presenter: MoodListPresenter, view: BaseView) : BaseObserver<List<MoodTypeInfo>>(view) {

    override fun onNext(t: List<MoodTypeInfo>) {
       var data= JSON.toJSONString(t)
        SpUtils.getInstance().putString("sp_mood_type",data)
        // The list request starts only after the types have been written.
        presenter.getMoodList(true,"0")
    }
}
