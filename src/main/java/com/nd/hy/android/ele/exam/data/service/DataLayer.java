/*
 * Groups the three service interfaces the exam module uses for data access and holds one
 * implementation of each, supplied through the constructor. ProblemService covers a session's
 * questions, answers, marks, analyses and settings. ExamService covers exam lists, enrolment,
 * history and rankings. ResGatewayService fetches question resources and a reference path. Every
 * method returns an RxJava Observable except getServerDate, which returns its value directly.
 */
package com.nd.hy.android.ele.exam.data.service;

import com.nd.hy.android.ele.exam.data.model.AnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerResultInfo;
import com.nd.hy.android.ele.exam.data.model.CorrectQuestion;
import com.nd.hy.android.ele.exam.data.model.ExamCandidate;
import com.nd.hy.android.ele.exam.data.model.ExamCandidateCreate;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.ExamList;
import com.nd.hy.android.ele.exam.data.model.ExamRankingPageResult;
import com.nd.hy.android.ele.exam.data.model.ExercisePageResult;
import com.nd.hy.android.ele.exam.data.model.HistoryPageResult;
import com.nd.hy.android.ele.exam.data.model.ModuleSettings;
import com.nd.hy.android.ele.exam.data.model.ProjectInfo;
import com.nd.hy.android.ele.exam.data.model.QtiAnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.QtiRefPath;
import com.nd.hy.android.ele.exam.data.model.Question;
import com.nd.hy.android.ele.exam.data.model.UploadInfo;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamRanking;
import com.nd.hy.android.ele.exam.data.model.body.PrepareExamBody;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/**
 * 考试置换数据层
 */
public class DataLayer {

    /**
     * The services are package-visible fields that the constructor sets once without a null check.
     * A null argument therefore only surfaces when the matching getter's result is used.
     */
    ProblemService mProblemService;
    ExamService mExamService;

    ResGatewayService mResGatewayService;

    public DataLayer(ProblemService problemService, ExamService examService, ResGatewayService resGatewayService) {
        mProblemService = problemService;
        mExamService = examService;
        mResGatewayService = resGatewayService;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ExamService getExamService() {
        return mExamService;
    }

    public ProblemService getProblemService() {
        return mProblemService;
    }

    public ResGatewayService getResGatewayService() {
        return mResGatewayService;
    }

    /**
     * Calls are keyed by exam id and session id. Remote operations sit beside local ones named Db
     * or Local. Five answer and analysis methods have V2 twins taking the same parameters.
     */
    public interface ProblemService {

        Observable<List<Question>> getPaperQuestions(String examId, String paperId, List<String> questionIds);

        Observable<UserExam> submitExam(String examId, String sessionId, boolean autoSubmit);

        /**
         * The server time comes back as a plain long rather than an Observable, so the value is
         * produced before the call returns, on the caller's thread.
         */
        long getServerDate();

        Observable<UserExam> prepareExam(String examId, PrepareExamBody body);

        Observable<UserExam> starExam(String examId, String sessionId);

        Observable<UploadInfo> getUploadInfo(String examId, String sessionId);

        Observable<UserExam> getUserExam(String examId, String sessionId);

        Observable<ExamDetail> getExamDetail(String examId);

        Observable<String> saveAnswerInfoListToRemote(String examId, String sessionId, List<AnswerInfo> question);

        Observable<List<AnswerInfo>> getRemoteAnswerInfoList(String examId, String sessionId, List<String> questionId);

        Observable<List<AnswerResultInfo>> getAnswerResultList(String examId, String sessionId, List<String> questionId);

        Observable<List<AnswerInfo>> getDbAnswerInfoList(String examId, String sessionId);

        Observable<Boolean> deleteDbAnswerInfo(String examId, String sessionId, List<String> questionId);

        Observable<Boolean> saveAnswerInfoToDb(AnswerInfo info);

        Observable<List<AnalyseDetail>> getAnalyseDetailList(String examId, String sessionId, List<String> questionId);

        Observable<String> correctQuestion(String examId, List<CorrectQuestion> correctQuestionList);

        /**
         * The module id is an int here while getProjectId takes a String, matching the parameter
         * types of the ClientApi endpoints with the same names.
         */
        Observable<ModuleSettings> getModuleSettings(int modulesId);

        Observable<ProjectInfo> getProjectId(String projectId);

        Observable<Boolean> saveLocalUserMark(AnswerMarkInfo answerMark);

        Observable<List<AnswerMarkInfo>> getLocalUserMark(String examId, String sessionId);

        /**
         * Clearing is keyed by question id alone. getLocalUserMark instead reads by exam id and
         * session id.
         */
        Observable<Boolean> clearLocalUserMark(String questionId);

        Observable<List<AnalyseDetail>> getQuestionAndAnswers(String examId, String sessionId, List<String> questionId);

        /**
         * v2 qti接口
         */
        Observable<String> saveAnswerInfoListToRemoteV2(String examId, String sessionId, List<AnswerInfo> question);

        Observable<List<AnswerInfo>> getRemoteAnswerInfoListV2(String examId, String sessionId, List<String> questionId);

        Observable<List<AnswerResultInfo>> getAnswerResultListV2(String examId, String sessionId, List<String> questionId);

        /**
         * The v2 analysis methods return QtiAnalyseDetail where their v1 twins return
         * AnalyseDetail.
         */
        Observable<List<QtiAnalyseDetail>> getAnalyseDetailListV2(String examId, String sessionId, List<String> questionId);

        Observable<List<QtiAnalyseDetail>> getQuestionAndAnswersV2(String examId, String sessionId, List<String> questionId);

    }

    /**
     * Paged calls take page and pageSize as ints, and getExamRankingList also takes maxrank.
     * Ranking lookups are keyed by project id and user id rather than by exam.
     */
    public interface ExamService {
        Observable<HistoryPageResult> getHistoryResultList(String examId, String usersUid, int page, int pageSize);

        Observable<ExamCandidate> enrollExam(String projectId, ExamCandidateCreate create);

        Observable<ExercisePageResult> getExerciseList(int page, int pageSize);

        Observable<UserExamRanking> getChallengeUserRanking(String projectId, String usersUid);

        Observable<UserExamRanking> getUserMaxScoreRanking(String projectId, String usersUid);

        Observable<ExamList> getExamList();

        Observable<ExamRankingPageResult> getExamRankingList(String usersUid, int page, int pageSize, int maxrank);
    }

    public interface ResGatewayService {

        /**
         * Questions come back as untyped Objects, so each caller must convert the elements itself.
         */
        Observable<List<Object>> getQuestions(List<String> questionIds);

        Observable<QtiRefPath> getRefPath();
    }
}
