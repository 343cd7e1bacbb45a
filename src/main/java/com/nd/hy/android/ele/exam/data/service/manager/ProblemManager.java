/*
 * Implements the problem service in two halves. Remote calls go through the client API from
 * BaseManager, and several are wrapped with LaunchTimeUtils timing. In those, the start mark
 * prints when the method is called, before any subscription, and the finish mark prints on each
 * emitted item, so an errored request prints only the start. Answers and question marks are stored
 * locally with DBFlow inside Observable.defer, so that work runs on the subscriber's thread at
 * subscribe time and again for each new subscription. Local queries and deletes filter by the
 * current UcManager user id. getServerDate is the only method returning a plain value instead of
 * an Observable.
 */
package com.nd.hy.android.ele.exam.data.service.manager;

import com.nd.hy.android.ele.exam.data.exception.EleExamException;
import com.nd.hy.android.ele.exam.data.model.AnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo_Table;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo_Table;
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
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.ele.exam.data.service.uc.UcManager;
import com.nd.hy.android.ele.exam.data.utils.DateUtil;
import com.nd.hy.android.ele.exam.data.utils.LaunchTimeUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class ProblemManager extends BaseManager implements DataLayer.ProblemService {

    @Override
    public Observable<ModuleSettings> getModuleSettings(int moduleId) {
        // Module settings come from the client API, not the exam API that ExamManager uses.
        return getApi().getModuleSettings(moduleId);
    }

    /**
     * @return Observable<List<Question>> 获取服务端的试卷题目
     */
    @Override
    public Observable<List<Question>> getPaperQuestions(String projectId, String examId, final List<String> versionIds) {
        // versionIds is handed to the API unchanged; a null or empty list is not checked here.
        LaunchTimeUtils.printStartCostTime("getPaperQuestions");
        Observable<List<Question>> observable = getApi().getPaperQuestions(projectId, examId, versionIds);
        // doOnNext leaves the emitted list untouched; it only adds the finish log as a side effect
        // before the item reaches the subscriber.
        return observable.doOnNext(new Action1<List<Question>>() {
            @Override
            public void call(List<Question> s) {
                LaunchTimeUtils.printFinishCostTime("getPaperQuestions");
            }
        });
    }

    /**
     * @return Observable<UploadInfo> 获取上传附件地址
     */
    @Override
    public Observable<UploadInfo> getUploadInfo(String projectId, String examId) {
        // Same timing pattern as getPaperQuestions, under its own label.
        LaunchTimeUtils.printStartCostTime("getUploadInfo");

        Observable<UploadInfo> observable = getApi().getUploadInfo(projectId, examId);
        return observable.doOnNext(new Action1<UploadInfo>() {
            @Override
            public void call(UploadInfo s) {
                LaunchTimeUtils.printFinishCostTime("getUploadInfo");
            }
        });
    }

    /**
     * @return Observable<UserExam> 提交用户考试信息
     */
    @Override
    public Observable<UserExam> submitExam(String projectId, String examId, boolean forceSubmit) {
        // Unlike the other timed calls, this one calls initStartTime before printing its start
        // mark.
        LaunchTimeUtils.initStartTime();
        LaunchTimeUtils.printStartCostTime("submitExam");

        // forceSubmit is not read here; it goes to the API as is.
        Observable<UserExam> observable = getApi().submitExam(projectId, examId, forceSubmit);
        return observable.doOnNext(new Action1<UserExam>() {
            @Override
            public void call(UserExam s) {
                LaunchTimeUtils.printFinishCostTime("submitExam");
            }
        });
    }

    /**
     * @return Observable<UserExam> 获取用户考试信息
     */
    @Override
    public Observable<UserExam> getUserExam(String projectId, String examId) {
        // Not timed, unlike prepareExam and starExam, which return the same UserExam type.
        return getApi().getUserExam(projectId, examId);
    }

    /**
     * @return Observable<UserExam> 准备用户考试
     */
    @Override
    public Observable<UserExam> prepareExam(String projectId, PrepareExamBody prepareExamBody) {
        // prepareExamBody is sent as given; only the timing wrapper is added.
        LaunchTimeUtils.printStartCostTime("prepareExam");
        Observable<UserExam> observable = getApi().prepareExam(projectId, prepareExamBody);

        return observable.doOnNext(new Action1<UserExam>() {
            @Override
            public void call(UserExam s) {
                LaunchTimeUtils.printFinishCostTime("prepareExam");
            }
        });
    }

    /**
     * @return Observable<String> 保存答案信息
     */

    @Override
    public Observable<String> saveAnswerInfoListToRemote(String projectId, String examId, List<AnswerInfo> answerInfoList) {
        // Uploads the whole list in one submitUserResult call; local copies saved by
        // saveAnswerInfoToDb are left in place by this call.
        return getApi().submitUserResult(projectId, examId, answerInfoList);
    }

    @Override
    public Observable<String> saveAnswerInfoListToRemoteV2(String projectId, String examId, List<AnswerInfo> answerInfoList) {
        // Same as saveAnswerInfoListToRemote but calls submitUserResultV2. In the V1 and V2 pairs
        // below, the endpoint always differs; for the analyse and question-and-answer calls the
        // returned item type changes to QtiAnalyseDetail too.
        return getApi().submitUserResultV2(projectId, examId, answerInfoList);
    }

    /**
     * @return Observable<List<AnswerInfo>> 获取答案信息
     */
    @Override
    public Observable<List<AnswerInfo>> getRemoteAnswerInfoList(String projectId, String examId, List<String> choiceIds) {
        // choiceIds is forwarded unchanged; the result is not merged here with answers from
        // getDbAnswerInfoList.
        return getApi().getRemoteUserAnswer(projectId, examId, choiceIds);
    }

    @Override
    public Observable<List<AnswerInfo>> getRemoteAnswerInfoListV2(String projectId, String examId, List<String> choiceIds) {
        return getApi().getRemoteUserAnswerV2(projectId, examId, choiceIds);
    }

    /**
     * @return Observable<List<AnalyseDetail>> 获取用户的答案和分析
     */
    @Override
    public Observable<List<AnalyseDetail>> getAnalyseDetailList(String projectId, String examId, List<String> versionIds) {
        return getApi().getAnalyseDetailList(projectId, examId, versionIds);
    }

    @Override
    public Observable<List<QtiAnalyseDetail>> getAnalyseDetailListV2(String projectId, String examId, List<String> versionIds) {
        return getApi().getAnalyseDetailListV2(projectId, examId, versionIds);
    }

    /**
     * @return Observable<List<AnalyseDetail>> 获取题目和答案
     */
    @Override
    public Observable<List<AnalyseDetail>> getQuestionAndAnswers(String projectId, String examId, List<String> versionIds) {
        return getApi().getQuestionAndAnswers(projectId, examId, versionIds);
    }

    @Override
    public Observable<List<QtiAnalyseDetail>> getQuestionAndAnswersV2(String projectId, String examId, List<String> versionIds) {
        return getApi().getQuestionAndAnswersV2(projectId, examId, versionIds);
    }

    @Override
    public Observable<List<AnswerResultInfo>> getAnswerResultList(String projectId, String examId, List<String> versionIds) {
        return getApi().getAnswerResultList(projectId, examId, versionIds);
    }

    @Override
    public Observable<List<AnswerResultInfo>> getAnswerResultListV2(String projectId, String examId, List<String> versionIds) {
        return getApi().getAnswerResultListV2(projectId, examId, versionIds);
    }

    @Override
    public Observable<ProjectInfo> getProjectId(String sessionId) {
        // Returns the whole ProjectInfo that the API gives for the session id.
        return getApi().getProjectId(sessionId);
    }

    /**
     * @return Observable<Boolean> 保存单条答案信息到本地Sql数据库
     */

    @Override
    public Observable<Boolean> saveAnswerInfoToDb(final AnswerInfo answerInfo) {
        // Replaces the stored answer for one question. A null answer is a no-op that still emits
        // true. Otherwise the answer is stamped with the current user id, so the delete key below
        // and the saved row use the same user.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                if (answerInfo == null) {
                    return Observable.just(true);
                }
                answerInfo.setUserId(UcManager.getUserId());

                // Deleting any row with the same user, exam, session and question first keeps one
                // row per question; answering question q1 twice leaves only the second answer. A
                // delete failure is only printed, and save still runs.
                try {
                    SQLite.delete(AnswerInfo.class)
                            .where(AnswerInfo_Table.userId.is(answerInfo.getUserId()))
                            .and(AnswerInfo_Table.examId.is(answerInfo.getExamId()))
                            .and(AnswerInfo_Table.sessionId.is(answerInfo.getSessionId()))
                            .and(AnswerInfo_Table.questionId.is(answerInfo.getQuestionId()))
                            .query();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An exception from save is not caught; inside defer it reaches the subscriber as
                // onError instead of true.
                answerInfo.save();
                return Observable.just(true);
            }
        });
    }

    /**
     * @return Observable<List<AnswerInfo>> 获取本地Sql数据库答案信息
     */
    @Override
    public Observable<List<AnswerInfo>> getDbAnswerInfoList(final String examId, final String sessionId) {
        // Reads every saved answer for the current user in one exam session. The query runs at
        // subscription, so it reflects saves made before subscribing, not before this method was
        // called.
        return Observable.defer(new Func0<Observable<List<AnswerInfo>>>() {
            @Override
            public Observable<List<AnswerInfo>> call() {
                List<AnswerInfo> answerInfoList = SQLite.select().from(AnswerInfo.class)
                        .where(AnswerInfo_Table.userId.is(UcManager.getUserId()))
                        .and(AnswerInfo_Table.examId.is(examId)).and(AnswerInfo_Table.sessionId.is(sessionId)).queryList();
                return Observable.just(answerInfoList);
            }
        });
    }

    /**
     * @return Observable<Boolean> 删除本地答案信息
     */
    @Override
    public Observable<Boolean> deleteDbAnswerInfo(final String examId, final String sessionId, final List<String> questionIds) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // A null or empty id list emits true without touching the database, so no delete
                // with an empty IN set is issued.
                if (questionIds == null || questionIds.isEmpty()) {
                    return Observable.just(true);
                }
                // Only the listed questions of this user's exam session are removed. A failure is
                // printed and true is still emitted, so callers cannot tell a failed delete from a
                // successful one.
                try {
                    SQLite.delete(AnswerInfo.class)
                            .where(AnswerInfo_Table.userId.is(UcManager.getUserId()))
                            .and(AnswerInfo_Table.examId.is(examId))
                            .and(AnswerInfo_Table.sessionId.is(sessionId))
                            .and(AnswerInfo_Table.questionId.in(questionIds))
                            .query();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Observable.just(true);
            }
        });
    }

    /**
     * @return Observable<Boolean> 保存单条本地标记信息
     */

    @Override
    public Observable<Boolean> saveLocalUserMark(final AnswerMarkInfo answerMarkInfo) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // A null mark is a no-op that emits true.
                if (answerMarkInfo == null) {
                    return Observable.just(true);
                }
                // Keeps one mark per question index in the session by deleting the existing one
                // first, matched on the current UcManager user id. Unlike saveAnswerInfoToDb there
                // is no catch, so a delete failure skips save and arrives as onError.
                SQLite.delete(AnswerMarkInfo.class)
                        .where(AnswerMarkInfo_Table.examId.is(answerMarkInfo.getExamId()))
                        .and(AnswerMarkInfo_Table.sessionId.is(answerMarkInfo.getSessionId()))
                        .and(AnswerMarkInfo_Table.userId.is(UcManager.getUserId()))
                        .and(AnswerMarkInfo_Table.questionIndex.is(answerMarkInfo.getQuestionIndex()))
                        .query();
                answerMarkInfo.save();
                return Observable.just(true);
            }
        });
    }

    /**
     * @return Observable<List<AnswerMarkInfo>> 获取本地标记信息
     */
    @Override
    public Observable<List<AnswerMarkInfo>> getLocalUserMark(final String examId, final String sessionId) {
        return Observable.defer(new Func0<Observable<List<AnswerMarkInfo>>>() {
            @Override
            public Observable<List<AnswerMarkInfo>> call() {
                // Filters by exam, current user and session, so marks from other sessions of the
                // same exam are excluded.
                List<AnswerMarkInfo> answerMarkInfoList = SQLite.select().from(AnswerMarkInfo.class)
                        .where(AnswerMarkInfo_Table.examId.is(examId)).and(AnswerMarkInfo_Table.userId.is(UcManager.getUserId()))
                        .and(AnswerMarkInfo_Table.sessionId.is(sessionId)).queryList();
                return Observable.just(answerMarkInfoList);
            }
        });
    }


    /**
     * @param examId 考试id
     * @return Observable<Boolean> 清除用户本地标记记录
     */
    @Override
    public Observable<Boolean> clearLocalUserMark(final String examId) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // No session filter is applied, so this deletes the current user's marks for the
                // exam across every session; answers saved by saveAnswerInfoToDb are left alone.
                SQLite.delete(AnswerMarkInfo.class)
                        .where(AnswerMarkInfo_Table.examId.is(examId))
                        .and(AnswerMarkInfo_Table.userId.is(UcManager.getUserId()))
                        .query();

                return Observable.just(true);
            }
        });
    }

    /**
     * @return 服务器时间
     */
    @Override
    public long getServerDate() {
        // The API result is used directly rather than as an Observable, so the value is obtained
        // before this method returns.
        ServerDate serverDate = getApi().getServerDate();
        // A null response becomes EleExamException carrying the localized server-time-error
        // string; otherwise the date is converted by DateUtil.formatLong into the returned long.
        if (serverDate == null) {
            throw new EleExamException(AppContextUtil.getString(com.nd.hy.android.ele.exam.data.R.string.hyee_server_time_error));
        }
        return DateUtil.formatLong(serverDate.getDate());
    }

    /**
     * @return Observable<UserExam> 开始考试
     */
    @Override
    public Observable<UserExam> starExam(final String projectId, String userId) {
        // Timed like getExamDetail; projectId and userId go to the API unchanged.
        LaunchTimeUtils.printStartCostTime("starExam");

        Observable<UserExam> observable = getApi().starExam(projectId, userId);
        return observable.doOnNext(new Action1<UserExam>() {
            @Override
            public void call(UserExam s) {
                LaunchTimeUtils.printFinishCostTime("starExam");
            }
        });
    }

    /**
     * @param projectId
     * @param correctQuestions
     * @return Observable<String> 提交题目纠错
     */
    @Override
    public Observable<String> correctQuestion(String projectId, List<CorrectQuestion> correctQuestions) {
        // Sends all corrections in one request; an empty or null list is not filtered out here.
        return getApi().correctQuestion(projectId, correctQuestions);

    }

    @Override
    public Observable<ExamDetail> getExamDetail(final String projectId) {
        // The timing labels are plain strings, so renaming a label means changing both its start
        // call and its finish call.
        LaunchTimeUtils.printStartCostTime("getExamDetail");

        Observable<ExamDetail> observable = getApi().getExamDetail(projectId);
        return observable.doOnNext(new Action1<ExamDetail>() {
            @Override
            public void call(ExamDetail examDetail) {
                LaunchTimeUtils.printFinishCostTime("getExamDetail");
            }
        });
    }
}
