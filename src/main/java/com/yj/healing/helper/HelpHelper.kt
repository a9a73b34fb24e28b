/*
 * Reads the problem-type list cached as a JSON array under the "sp_help_problem_type" preference
 * key, and either returns it parsed or looks up one type's name by id.
 */
package com.yj.healing.helper

import com.alibaba.fastjson.JSON
import com.kotlin.base.utils.SpUtils
import com.yj.healing.help.mvp.model.bean.ProblemTypeInfo

object HelpHelper {


    /**
     * 获取问题类型信息列表
     */
    fun getProblemTypeList(): List<ProblemTypeInfo>? {
        val problemTypeInfoStr = SpUtils.getInstance().get<String>("sp_help_problem_type", "")
        return if (problemTypeInfoStr.isEmpty()) {
            null
        } else {
            JSON.parseArray<ProblemTypeInfo>(problemTypeInfoStr, ProblemTypeInfo::class.java)
        }
    }


    fun getProblemTypeName(typeId: String): String {
        val problemTypeInfoStr = SpUtils.getInstance().get<String>("sp_help_problem_type", "")
        return if (problemTypeInfoStr.isEmpty()) {
            ""
        } else {
            val typeList = JSON.parseArray<ProblemTypeInfo>(problemTypeInfoStr, ProblemTypeInfo::class.java)
            // The string is parsed again on every call; the first entry whose ptId matches wins,
            // and no match or an empty preference yields an empty name.
            for (info in typeList) {
                if (info.ptId == typeId) {
                    return info.ptTypeName
                }
            }
            ""
        }

    }
}
