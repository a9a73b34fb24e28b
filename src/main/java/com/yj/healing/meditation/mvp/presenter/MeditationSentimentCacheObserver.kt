/*
 * Saves at most the first three sentiment entries as JSON under one preferences key, then requests
 * sentiments again with the same refresh flag and filters; on an error the view shows the
 * sentiment error instead.
 */
package com.yj.healing.meditation.mvp.presenter

import com.alibaba.fastjson.JSON
import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.kotlin.base.utils.SpUtils
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo

//Cache

class MeditationSentimentCacheObserver(
    private var presenter: MindfulnessPresenter,
    private val refresh:Boolean,
    private val sentimentType:String,
    private val sortMode:String,
    private val tagName:String,
    private val searchKey:String,
    view:BaseView
) : BaseObserver<MutableList<MeditationSentimentInfo>>(view) {

    override fun onNext(t: MutableList<MeditationSentimentInfo>) {
        //最多缓存前三条
        val list = mutableListOf<MeditationSentimentInfo>()
        // For 5 items msCount is 4 and the loop stops after index 2, keeping three; for 2 items it
        // stops at index 1; for none the loop is skipped.
        var msCount = t.size - 1
        if(msCount>=0){
            for(msIndex in 0..msCount){
                list.add(t[msIndex])
                if(msIndex == 2 || msIndex == msCount){
                    break
                }
            }
        }
        SpUtils.getInstance().putString("sp_mind_cache_more", JSON.toJSONString(list))
        // Runs only after the cache has been written.
        presenter.requestSentimentFor(refresh,sentimentType,sortMode,tagName,searchKey)
    }

    override fun onError(e: Throwable){
        presenter.view.showLoading()
        presenter.view.showSentimentError()
    }
}
