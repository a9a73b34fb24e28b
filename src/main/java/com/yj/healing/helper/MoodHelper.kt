/*
 * Reads mood types cached as a JSON array under the "sp_mood_type" preference key and tells
 * whether a mood type id is positive.
 */
package com.yj.healing.helper

import com.alibaba.fastjson.JSON
import com.kotlin.base.utils.SpUtils
import com.yj.healing.mood.mvp.model.bean.MoodTypeInfo

object MoodHelper {


    /**
     * 获取心情类型信息列表
     */
    fun getMoodTypeList(): List<MoodTypeInfo>? {
        val moodTypeInfoStr = SpUtils.getInstance().get<String>("sp_mood_type", "")
        return if (moodTypeInfoStr.isEmpty()) {
            null
        } else {
            JSON.parseArray<MoodTypeInfo>(moodTypeInfoStr, MoodTypeInfo::class.java)
        }
    }


    /**
     * 通过心情类型id判断该心情是正面还是负面的
     * 默认返回负面
     */
    fun isMoodTypePositive(mtId: String): Boolean {
        val moodTypeList = getMoodTypeList()
        if (moodTypeList == null || moodTypeList.isEmpty()) {
            return false
        }
        for (info in moodTypeList) {
            if (info.mtId == mtId) {
                // Only the string "1" in mtForwardStatus counts as positive; a missing list, an
                // empty list or an unknown id all give false.
                return info.mtForwardStatus == "1"
            }
        }
        return false

    }
}
