/*
 * Declares the exam REST endpoints as a Retrofit interface. Each method's HTTP annotation names a
 * URL template, @Path arguments fill its braced placeholders, @Query arguments become query
 * parameters and @Body arguments are serialized as the request body. Every method except
 * getServerDate returns an RxJava Observable of the parsed response; getServerDate returns
 * ServerDate directly and so runs synchronously. Question ids travel as a repeated qid query
 * parameter on the v1 reads but as a body list on the v2 POST reads. The constant strings are
 * shared by the URL templates and the annotations, so placeholder and parameter names must stay
 * spelled alike.
 */
package com.nd.hy.android.ele.exam.data.service.api;

import com.nd.hy.android.ele.exam.data.model.AnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerResultInfo;
import com.nd.hy.android.ele.exam.data.model.CorrectQuestion;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.ModuleSettings;
import com.nd.hy.android.ele.exam.data.model.ProjectInfo;
import com.nd.hy.android.ele.exam.data.model.QtiAnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.Question;
import com.nd.hy.android.ele.exam.data.model.ServerDate;
import com.nd.hy.android.ele.exam.data.model.UploadInfo;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.body.PrepareExamBody;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * 考试客户端接口服务
 */
public interface ClientApi {

    /**
     * 题目组卷
     */
    String URL_PAPER_QUESTIONS = "/v1/m/exams/{exam_id}/paper/{paper_id}/questions";

    /**
     * path和query参数: 考试id
     */
    String FIELD_EXAM_ID = "exam_id";

    String FIELD_PAPER_ID = "paper_id";

    /**
     * 模块id
     */
    String FIELD_PROJECT_ID = "project_id";

    /**
     * 场次Id
     */
    String FIELD_SESSION_ID = "session_id";

    /**
     * 题目uuid
     */
    String FIELD_QUESTION_ID = "qid";

    /**
     * 是否强制提交
     */
    String AUTO_SUBMIT = "auto_submit";

    /**
     * 开始考试接口
     */
    String URL_EXAM_START = "/v1/m/exams/{exam_id}/sessions/{session_id}/start";

    /**
     * 主动提交答案接口
     */
    String URL_SUBMIT_EXAM = "/v1/m/exams/{exam_id}/sessions/{session_id}/submit";

    /**
     * 获取考试信息接口
     */
    String URL_GET_USER_EXAM = "/v1/m/exams/{exam_id}/sessions/{session_id}";

    /**
     * 考试题目请求接口
     */
    String URL_QUESTIONS = "/v1/m/exams/{exam_id}/sessions/{session_id}/questions";

    /**
     * 考试结果统计接口
     */
    String URL_EXAM_DETAIL = "/v1/m/exams/{exam_id}/mine";

    /**
     * 本场考试学生上传答案GET和PUT接口
     */
    String URL_USER_RESULT = "/v1/m/exams/{exam_id}/sessions/{session_id}/answers";

    /**
     * 学生答案v2接口
     */
    String URL_USER_RESULT_V2 = "/v2/m/exams/{exam_id}/sessions/{session_id}/answers";

    /**
     * 获取考试答案结果接口
     */
    String URL_ANSWER_RESULT_LIST = "/v1/exams/{exam_id}/sessions/{session_id}/mark";

    /**
     * 获取考试答案结果v2接口
     */
    String URL_ANSWER_RESULT_LIST_V2 = "/v2/exams/{exam_id}/sessions/{session_id}/mark";

    /**
     * 考试错题分析
     */
    String URL_ANALYSE_DETAIL_LIST = "/v1/m/exams/{exam_id}/sessions/{session_id}/analysis";

    /**
     * 考试错题分析v2接口
     */
    String URL_ANALYSE_DETAIL_LIST_V2 = "/v2/m/exams/{exam_id}/sessions/{session_id}/analysis";

    /**
     * 考试开始或者继续接口
     */
    String URL_EXAM_START_OR_CONTINUE = "/v1/m/exams/{exam_id}/sessions/start_or_continue";

    /**
     * 上传判题接口
     */
    String URL_CORRECT_QUESTION = "/v1/exams/{exam_id}/mark";

    /**
     * 获取服务器时间
     */
    String URL_SERVER_DATE = "/v1/m/other/date";

    /**
     * 创建考试场次
     */
    String URL_CREATE_SESSION = "/v1/m/exams/{exam_id}/sessions";

    /**
     * 考试预加载模块
     */
    String URL_EXAM_MODULE_SETTING = "/v1/{project_id}/modulsettings";

    /**
     * 获取模块信息接口
     */
    String URL_GET_PROJECT_ID = "/v1/projects/{project_id}";

    /**
     * 上传文件结果
     */
    String URL_UPLOAD_INFO = "/v1/m/exams/{exam_id}/sessions/{session_id}/upload";

    /**
     * 题目和答案查看接口
     */
    String URL_QUESTION_AND_ANSWER = "/v1/m/exams/{exam_id}/sessions/{session_id}/single_qa";

    /**
     * 题目和答案查看v2接口
     */
    String URL_QUESTION_AND_ANSWER_V2 = "/v2/m/exams/{exam_id}/sessions/{session_id}/single_qa";

    /**
     * 考试预取
     */
    String URL_EXAM_PREPARE = "/v1/m/exams/{exam_id}/sessions/prepare";

    /**
     * 获取答案结果列表
     *
     * @param examId     考试Id
     * @param sessionId  考场Id
     * @param questionId 题目Ids
     * @return
     */
    @GET(URL_ANSWER_RESULT_LIST)
    Observable<List<AnswerResultInfo>> getAnswerResultList(@Path(FIELD_EXAM_ID) String examId,
                                                           @Path(FIELD_SESSION_ID) String sessionId,
                                                           @Query(FIELD_QUESTION_ID) List<String> questionId);


    /**
     * 获取服务器时间
     *
     * @return
     */
    @GET(URL_SERVER_DATE)
    ServerDate getServerDate();

    /**
     * 开始考试
     *
     * @param examId 考试id
     * @return
     */
    @POST(URL_CREATE_SESSION)
    Observable<UserExam> createSession(@Path(FIELD_EXAM_ID) String examId);

    /**
     * 考试预取
     *
     * @param examId
     * @return
     */
    @POST(URL_EXAM_PREPARE)
    Observable<UserExam> prepareExam(@Path(FIELD_EXAM_ID) String examId, @Body PrepareExamBody prepareExam);

    /**
     * 开始考试
     *
     * @param examId    考试id
     * @param sessionId 考试场次id
     * @return
     */
    @POST(URL_EXAM_START)
    Observable<UserExam> starExam(@Path(FIELD_EXAM_ID) String examId, @Path(FIELD_SESSION_ID) String sessionId);

    /**
     * 获取用户随堂考试信息
     *
     * @param examId
     * @param sessionId
     * @return
     */
    @GET(URL_GET_USER_EXAM)
    Observable<UserExam> getUserExam(@Path(FIELD_EXAM_ID) String examId,
                                     @Path(FIELD_SESSION_ID) String sessionId);

    /**
     * 结束考试
     *
     * @param examId    考试id
     * @param sessionId 考试场次id
     * @return
     */
    @POST(URL_SUBMIT_EXAM)
    Observable<UserExam> submitExam(@Path(FIELD_EXAM_ID) String examId, @Path(FIELD_SESSION_ID) String sessionId, @Query(AUTO_SUBMIT) boolean autoSubmit);

    /**
     * 获取考试题目信息
     *
     * @param examId    考试id
     * @param sessionId 考试场次id
     * @param questions 获取题目数组
     * @return
     */
    @GET(URL_QUESTIONS)
    Observable<List<Question>> getQuestions(@Path(FIELD_EXAM_ID) String examId,
                                            @Path(FIELD_SESSION_ID) String sessionId,
                                            @Query(FIELD_QUESTION_ID) List<String> questions);

    /**
     * 获取考试结果接口
     *
     * @param examId
     * @return
     */
    @GET(URL_EXAM_DETAIL)
    Observable<ExamDetail> getExamDetail(@Path(FIELD_EXAM_ID) String examId);

    /**
     * 上传考试答案
     *
     * @param examId
     * @param sessionId
     * @param question  考试题目答案
     * @return
     */
    @PUT(URL_USER_RESULT)
    Observable<String> submitUserResult(@Path(FIELD_EXAM_ID) String examId, @Path(FIELD_SESSION_ID) String sessionId, @Body List<AnswerInfo> question);

    /**
     * 获取考试答案数据
     *
     * @param examId
     * @param sessionId
     * @param questionId 题目id列表
     * @return
     */
    @GET(URL_USER_RESULT)
    Observable<List<AnswerInfo>> getRemoteUserAnswer(@Path(FIELD_EXAM_ID) String examId,
                                                     @Path(FIELD_SESSION_ID) String sessionId,
                                                     @Query(FIELD_QUESTION_ID) List<String> questionId);

    /**
     * 获取考试题目解析
     *
     * @param examId
     * @param sessionId
     * @param questionId
     * @return
     */
    @GET(URL_ANALYSE_DETAIL_LIST)
    Observable<List<AnalyseDetail>> getAnalyseDetailList(@Path(FIELD_EXAM_ID) String examId,
                                                         @Path(FIELD_SESSION_ID) String sessionId,
                                                         @Query(FIELD_QUESTION_ID) List<String> questionId);

    /**
     * 开始或继续考试
     *
     * @param examId
     * @return
     */
    @POST(URL_EXAM_START_OR_CONTINUE)
    Observable<UserExam> starOrContinueExam(@Path(FIELD_EXAM_ID) String examId);


    /**
     * 上传判题
     *
     * @param examId
     * @param correctQuestionList
     * @return
     */
    @PUT(URL_CORRECT_QUESTION)
    Observable<String> correctQuestion(@Path(FIELD_EXAM_ID) String examId, @Body List<CorrectQuestion> correctQuestionList);

    /**
     * 基础模块初始化
     *
     * @param projectId 模块id
     * @return
     */
    @GET(URL_EXAM_MODULE_SETTING)
    Observable<ModuleSettings> getModuleSettings(@Path(FIELD_PROJECT_ID) int projectId);

    /**
     * 获取模块配置
     *
     * @param projectId
     * @return
     */
    @GET(URL_GET_PROJECT_ID)
    Observable<ProjectInfo> getProjectId(@Path(FIELD_PROJECT_ID) String projectId);

    /**
     * 获取上传文件结果
     *
     * @param examId
     * @param sessionId
     * @return
     */
    @GET(URL_UPLOAD_INFO)
    Observable<UploadInfo> getUploadInfo(@Path(FIELD_EXAM_ID) String examId,
                                         @Path(FIELD_SESSION_ID) String sessionId);

    /**
     * 获取个人考试题目和答案
     *
     * @param examId
     * @param sessionId
     * @param questionId
     * @return
     */
    @GET(URL_QUESTION_AND_ANSWER)
    Observable<List<AnalyseDetail>> getQuestionAndAnswers(@Path(FIELD_EXAM_ID) String examId,
                                                          @Path(FIELD_SESSION_ID) String sessionId,
                                                          @Query(FIELD_QUESTION_ID) List<String> questionId);


    /**
     * 获取组卷试题
     *
     * @param examId
     * @param paperId
     * @param questionId
     * @return
     */
    @GET(URL_PAPER_QUESTIONS)
    Observable<List<Question>> getPaperQuestions(@Path(FIELD_EXAM_ID) String examId,
                                                 @Path(FIELD_PAPER_ID) String paperId,
                                                 @Query(FIELD_QUESTION_ID) List<String> questionId);

    /**
     * QTI v2 接口,走POST接口获取
     *
     * @param examId
     * @param sessionId
     * @param questionId
     * @return
     */
    @POST(URL_QUESTION_AND_ANSWER_V2)
    Observable<List<QtiAnalyseDetail>> getQuestionAndAnswersV2(@Path(FIELD_EXAM_ID) String examId,
                                                               @Path(FIELD_SESSION_ID) String sessionId,
                                                               @Body List<String> questionId);

    @POST(URL_USER_RESULT_V2)
    Observable<List<AnswerInfo>> getRemoteUserAnswerV2(@Path(FIELD_EXAM_ID) String examId,
                                                       @Path(FIELD_SESSION_ID) String sessionId,
                                                       @Body List<String> questionId);

    /**
     * Uploads the answers with PUT to the v2 answers path. The request carries no query
     * parameters, only the two path ids and the AnswerInfo list as the body. The response is
     * declared as String rather than a model, matching submitUserResult on the v1 path. Each
     * subscription describes one request built from the list as passed; nothing here merges or
     * batches repeated uploads.
     */
    @PUT(URL_USER_RESULT_V2)
    Observable<String> submitUserResultV2(@Path(FIELD_EXAM_ID) String examId,
                                          @Path(FIELD_SESSION_ID) String sessionId,
                                          @Body List<AnswerInfo> question);

    /**
     * Fetches marking results through the v2 mark path, which, like its v1 counterpart, lacks the
     * /m/ segment that most endpoints here carry. It is scoped by session. URL_CORRECT_QUESTION
     * also ends in /mark, but it is exam-wide and takes a PUT body of CorrectQuestion entries. As
     * with the other v2 reads, the question ids travel as a POST body list rather than as qid
     * query parameters.
     */
    @POST(URL_ANSWER_RESULT_LIST_V2)
    Observable<List<AnswerResultInfo>> getAnswerResultListV2(@Path(FIELD_EXAM_ID) String examId,
                                                             @Path(FIELD_SESSION_ID) String sessionId,
                                                             @Body List<String> questionId);

    @POST(URL_ANALYSE_DETAIL_LIST_V2)
    Observable<List<QtiAnalyseDetail>> getAnalyseDetailListV2(@Path(FIELD_EXAM_ID) String examId,
                                                              @Path(FIELD_SESSION_ID) String sessionId,
                                                              @Body List<String> questionId);
}
