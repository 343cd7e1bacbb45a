package com.nd.hy.android.sdp.qa.service.protocol;

import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * Every call returns a cold Observable, so no request goes out until it is subscribed.
 */
public interface ClientApi {
    /**
     * 获取提问列表
     *
     * @param type       问题类型
     * @param pageTarget 页数
     * @param pageIndex  每页数量
     * @return
     */
    @GET(ApiUrl.GET_QUESTION_LIST)
    Observable<QuestionList> getQuestionList(
            @Query(ApiField.TYPE) int type,
            @Query(ApiField.PAGE_INDEX) int pageTarget,
            @Query(ApiField.PAGE_SIZE) int pageIndex,
            @Query(ApiField.CUSTOM_ID) String customId
    );

    /**
     * 发表问题
     *
     * @param requestParams 请求参数
     * @return
     */
    @POST(ApiUrl.ADD_QUESTION)
    Observable<CreateQuestionVo> createQuestion(@Body CreateQuestionVo requestParams);

    /**
     * 编辑问题
     *
     * @param id
     * @param requestParams 请求参数
     * @return
     */
    @PUT(ApiUrl.EDIT_QUESTION)
    Observable<EditQuestionVo> editQuestion(@Path(value = ApiField.ID) String id, @Body EditQuestionVo requestParams);

    /**
     * 删除问题
     *
     * @param id
     * @return
     */
    @DELETE(ApiUrl.DELETE_QUESTION)
    Observable<String> deleteQuestion(@Path(value = ApiField.ID) String id);

    /**
     * 获取回答列表
     *
     * @param questionId
     * @param pageTarget 页数
     * @param pageIndex  每页数量
     * @return
     */
    @GET(ApiUrl.GET_REPLY_LIST)
    Observable<QuestionReplyList> getReplyList(@Query(ApiField.QUESTION_ID) String questionId, @Query(ApiField.PAGE_INDEX) int pageTarget, @Query(ApiField.PAGE_SIZE) int pageIndex);

    /**
     * 发表回答
     *
     * @param requestParams
     * @return
     */
    @POST(ApiUrl.ADD_REPLY)
    Observable<CreateReplyVo> createReply(@Body CreateReplyVo requestParams);

    /**
     * 编辑回答
     *
     * @param id
     * @param requestParams
     * @return
     */
    @PUT(ApiUrl.EDIT_REPLY)
    Observable<EditReplyVo> editReply(@Path(value = ApiField.ID) String id, @Body EditReplyVo requestParams);

    /**
     * 删除回答
     *
     * @param id
     * @return
     */
    @DELETE(ApiUrl.DELETE_REPLY)
    Observable<String> deleteReply(@Path(value = ApiField.ID) String id);
}
