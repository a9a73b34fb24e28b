/*
 * Handles the first step of MoodDetailPresenter's comment loading. It stores at most the first
 * three received comments as JSON under "sp_mood_cache_more", then starts the paged load with the
 * arguments it was built with.
 */
package com.yj.healing.mood.presenter

import com.alibaba.fastjson.JSON
import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.kotlin.base.utils.SpUtils
import com.yj.healing.mood.mvp.model.bean.MoodCommentInfo

class CommentCacheObserver(
    private val presenter: MoodDetailPresenter,
    val refresh: Boolean,
    val type: String,
    val mId: String,
    val createTime: String,
    baseView : BaseView
) : BaseObserver<List<MoodCommentInfo>>(baseView) {
    override fun onNext(list: List<MoodCommentInfo>) {
        val listTemp = ArrayList<MoodCommentInfo>()
        var num = 0
        val lastIndex = list.size - 1
        // Copies indices 0 up to min(2, lastIndex): a 5-item list keeps 0..2, a 2-item list keeps
        // 0..1, and an empty list still writes an empty JSON array.
        if(lastIndex >= 0) {
            // 只缓存前三条评论
            while (true) {
                listTemp.add(list[num])
                if (num >= 2 || num == lastIndex) break
                num++
            }
        }

        SpUtils.getInstance().putString(
            "sp_mood_cache_more",
            JSON.toJSONString(listTemp)
        )
        // Runs only after the cache write, so an error here means no page is loaded.
        presenter.loadComments(refresh, type, mId, createTime)
    }

    override fun onError(e: Throwable) {
        presenter.view.showLoading()
        presenter.view.hideLoading2()
    }
}
