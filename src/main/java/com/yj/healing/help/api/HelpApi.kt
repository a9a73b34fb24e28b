/*
 * Retrofit declaration of the help section's HTTP endpoints. Each method is a POST that sends its
 * request object as the body and returns an RxJava Observable of a BaseResp wrapper, so nothing is
 * sent until the Observable is subscribed. The read calls (types, percent, list, detail and
 * answers) and the two add calls take a BaseReq. The add and delete calls declare BaseResp<Any>,
 * so callers receive an untyped payload and must cast it themselves.
 */
package com.yj.healing.help.api

import com.kotlin.base.data.protocal.BaseResp
import com.yj.healing.help.mvp.model.bean.DeleteHelpAnswerReq
import com.yj.healing.help.mvp.model.bean.DeleteHelpReq
import com.yj.healing.help.mvp.model.bean.HelpDetailInfo
import com.yj.healing.help.mvp.model.bean.HelpListInfo
import com.yj.healing.help.mvp.model.bean.HelpPercentInfo
import com.yj.healing.help.mvp.model.bean.ProblemAnswerInfo
import com.yj.healing.help.mvp.model.bean.ProblemTypeInfo
import com.yj.healing.helper.BaseReq
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface HelpApi {
    @POST("api/help/problemtype/getProblemTypesSign?")
    fun getProblemTypes(@Body req: BaseReq): Observable<BaseResp<List<ProblemTypeInfo>>>

    @POST("api/help/problem/getProblemPercentSign?")
    fun getHelpPercent(@Body req: BaseReq): Observable<BaseResp<HelpPercentInfo>>

    @POST("api/help/problem/getHelpProblemsSign?")
    fun getHelpList(@Body req: BaseReq): Observable<BaseResp<List<HelpListInfo>>>

    @POST("api/help/problem/getHelpProblemSign?")
    fun getHelpDetail(@Body req: BaseReq): Observable<BaseResp<HelpDetailInfo>>

    @POST("api/help/problemanswer/getProblemAnswersSign?")
    fun getAnswers(@Body req: BaseReq): Observable<BaseResp<List<ProblemAnswerInfo>>>

    @POST("api/help/problem/addHelpProblem?")
    fun addHelp(@Body req: BaseReq): Observable<BaseResp<Any>>

    @POST("api/help/problemanswer/addProblemAnswer?")
    fun addAnswer(@Body req: BaseReq): Observable<BaseResp<Any>>

    /**
     * The two deletes are the only calls that take dedicated request classes instead of BaseReq.
     */
    @POST("api/help/problem/deleteProblem?")
    fun deleteHelp(@Body req: DeleteHelpReq): Observable<BaseResp<Any>>

    @POST("api/help/problemanswer/deleteProblemAnswer?")
    fun deleteAnswer(@Body req: DeleteHelpAnswerReq): Observable<BaseResp<Any>>
}
