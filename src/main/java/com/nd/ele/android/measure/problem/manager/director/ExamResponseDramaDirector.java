/*
 * Director for the answering flow. On start it loads upload info when uploads are allowed; then,
 * for the continue, review and brush response types, it restores the user's answers and start
 * position, and every other type starts at 0. Besides the core events it saves each finished quiz
 * to the local database, uploads answers on a timer, on exit or before submitting, and submits the
 * exam, emitting ON_SUBMIT_READY with the returned UserExam. A submit runs in two steps:
 * ON_SAVE_ANSWER_BY_SUBMIT uploads with submitted=true and, on success, emits ON_SUBMIT or
 * ON_AUTO_SUBMIT, which onHandleSubmit then handles. Quiz preparation may start the exam remotely
 * and rebuild the config with the returned start and finish times.
 */
package com.nd.ele.android.measure.problem.manager.director;

import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamAnswerRestoreManager;
import com.nd.ele.android.measure.problem.manager.ExamAnswerTransformManager;
import com.nd.ele.android.measure.problem.manager.ExamPaperManager;
import com.nd.ele.android.measure.problem.manager.ExamPrepareManager;
import com.nd.ele.android.measure.problem.manager.ExamQuizManager;
import com.nd.ele.android.measure.problem.provider.MeasureProblemConfigHelper;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 考试-解答流程调度器
 * 主要负责处理“获取答案并作答，自动保存答题记录-上传到服务器, 完成整个考试流程”操作
 */
public class ExamResponseDramaDirector extends BaseExamDramaDirector {
    /**
     * Prefix for the debug log lines in onHandleSubmit.
     */
    private static final String TAG = "ExamResponseDramaDirector";

    @Override
    protected Observable<Integer> onStart(final ProblemContext context) {
        ExamPaperManager.initQuizIdAndAnswerCardInfo(context, mMeasureProblemConfig);
        // Upload info is fetched only when uploads are not forbidden and the context is of the
        // normal response or single analyse type; otherwise true is emitted at once. The flatMap
        // below ignores the emitted value either way.
        Observable<Boolean> uploadObservable = !mMeasureProblemConfig.isForbidUpload() && (context.isNormalResponseType() || context.isSingleAnalyseType())
                //加载上传数据（是否传）
                ? ExamPaperManager.getUploadInfo(mMeasureProblemConfig)
                : Observable.just(true);

        return uploadObservable
                //获取答案
                .flatMap(new Func1<Boolean, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Boolean aBoolean) {
                        Observable<Integer> obtainAnswerObservable;
                        switch (mMeasureProblemConfig.getMeasureResponseType()) {
                            case CONTINUE_RESPONSE:
                            case REVIEW_RESPONSE:
                            case BRUSH:
                                // Read from the start event's data in mEventBundle; a missing key
                                // reads as 0.
                                int answerObtainType = mEventBundle.getInt("ANSWER_OBTAIN_TYPE");
                                obtainAnswerObservable = ExamAnswerTransformManager.getResponseUserAnswerAndStartPosition(context, mMeasureProblemConfig,
                                        answerObtainType);
                                break;
                            default:
                                // All other response types restore nothing and start at quiz 0.
                                obtainAnswerObservable = Observable.just(0);
                                break;
                        }
                        return obtainAnswerObservable;
                    }
                });

    }

    @Override
    @NonNull
    public Observable<IEvent> onEvent(final ProblemContext context, final IEvent event) {
        // Core events are handled by the superclass first; the cases below overwrite its
        // just(null) result for this flow's own events.
        Observable<IEvent> observable = super.onEvent(context, event);

        switch (event.getName()) {
            case "problem.core.ON_QUIZ_DONE":
                // A missing position becomes -1, which onHandleQuizDone turns into a null event
                // without saving anything.
                int quizPosition = event.getData().getInt("problem.core.QUIZ_POSITION", -1);
                observable = onHandleQuizDone(context, quizPosition);
                break;
            case "ele.exam.ON_SAVE_ANSWER_BY_SUBMIT":// 提交考试上传本地答案
                // A missing flag reads as false, which leads to a manual submit.
                final boolean isAutoSubmit = event.getData().getBoolean("IS_AUTO_SUBMIT");
                observable = onHandleAnswerToRemote(context, isAutoSubmit ? "ele.exam.ON_AUTO_SUBMIT" : "ele.exam.ON_SUBMIT",
                        true);
                break;
            case "ele.exam.ON_SUBMIT":
                observable = onHandleSubmit(context, false);
                break;
            case "ele.exam.ON_AUTO_SUBMIT":
                observable = onHandleSubmit(context, true);
                break;
            case "ele.exam.ON_SAVE_ANSWER_BY_TIME":// 上传本地答案至服务器
                // Because afterSuccess is null, a timed upload never emits a follow-up event.
                observable = onHandleAnswerToRemote(context, null, false);
                break;
            case "ele.exam.ON_SAVE_ANSWER_BY_EXIT":// 退出上传本地答案
                observable = onHandleAnswerToRemote(context, "problem.ON_EXIT", false)
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onQuizDone(context, event.getData().getInt("problem.core.QUIZ_POSITION", -1)).subscribe();
                            }
                        });
                break;
            default:
                break;
        }
        return observable == null ? Observable.just(null) : observable;
    }

    /**
     * 处理题目作答完毕
     *
     * @param context      考试插件容器
     * @param quizPosition 题目位置
     * @return IEvent
     */
    private Observable<IEvent> onHandleQuizDone(final ProblemContext context, final int quizPosition) {
        Observable<IEvent> observable;
        if (quizPosition < 0) {
            observable = Observable.just(null);
        } else {
            Observable<Boolean> ex = onQuizDone(context, quizPosition);
            observable = ex != null ? ex.map(new Func1<Boolean, IEvent>() {
                @Override
                public IEvent call(Boolean aBoolean) {
                    // A false save result gives a null event, so ON_QUIZ_DONE_READY is sent only
                    // after a successful save.
                    return aBoolean ? QuizEvent.create("problem.core.ON_QUIZ_DONE_READY", quizPosition) : null;
                }
            }) : Observable.just(null);
        }
        return observable;
    }

    /**
     * 单题作答完毕，暂存到本地
     *
     * @param context      考试插件容器
     * @param quizPosition 题目位置
     */
    private Observable<Boolean> onQuizDone(final ProblemContext context, final int quizPosition) {
        // Returns the manager's observable directly; both the quiz-done path and the exit-error
        // path go through here.
        return ExamAnswerRestoreManager.saveSingleAnswerToDb(context, mMeasureProblemConfig, quizPosition);
    }

    /**
     * 上传本地答案至服务器
     *
     * @param context      考试插件容器
     * @param afterSuccess 上传成功后发出的事件，为null时不发出
     * @return IEvent
     */
    private Observable<IEvent> onHandleAnswerToRemote(final ProblemContext context, final String afterSuccess, final boolean submitted) {
        return ExamAnswerRestoreManager.saveAnswerToRemote(context, mMeasureProblemConfig, submitted)
                .map(new Func1<Boolean, IEvent>() {
                    @Override
                    public IEvent call(Boolean aBoolean) {
                        // An event is emitted only when the upload returns true and afterSuccess
                        // is not null.
                        return aBoolean && afterSuccess != null ? FlowEvent.create(afterSuccess) : null;
                    }
                });
    }

    /**
     * 处理提交事件
     *
     * @param context     考试插件容器
     * @param isAutoSubmit 是否为自动提交
     * @return IEvent
     */
    private Observable<IEvent> onHandleSubmit(final ProblemContext context, boolean isAutoSubmit) {
        Ln.d(TAG + " start: " + System.currentTimeMillis());
        // A manual submit has no delay.
        int delaySec = 0;
        if(isAutoSubmit) {
            // An auto submit waits a random 0 to 2999 milliseconds before emitting.
            delaySec = new Random().nextInt(3000);
            Ln.d(TAG + " delaySec: " + delaySec);
        }
        // The delay applies to the UserExam that submitExam emits, so ON_SUBMIT_READY is sent
        // after the delay.
        return ExamPaperManager.submitExam(context, mMeasureProblemConfig, isAutoSubmit)
            .delay(delaySec, TimeUnit.MILLISECONDS)
                .map(new Func1<UserExam, IEvent>() {
                    @Override
                    public IEvent call(UserExam userExam) {
                        Ln.d(TAG + " submit: " + System.currentTimeMillis());
                        return FlowEvent.create("ele.exam.ON_SUBMIT_READY", Arguments.create().putSerializable("USER_EXAM", userExam).get());
                    }
                }).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error is only logged here and still goes on to the subscriber.
                        Ln.d(throwable.getMessage());
                    }
                });
    }

    @Override
    protected Observable<MeasureProblemConfig> getPrepareInfo(MeasureProblemConfig measureProblemConfig) {
        // Uses the field; from onCreate it is the same object as the parameter.
        return ExamPrepareManager.getResponsePrepareInfo(mMeasureProblemConfig);
    }

    @Override
    protected Observable<MeasureProblemConfig> onPrepareQuiz(final ProblemContext context, int quizPosition) {
        return ExamQuizManager.getResponseQuizzes(context, mMeasureProblemConfig, quizPosition).flatMap(new Func1<Boolean, Observable<MeasureProblemConfig>>() {
            @Override
            public Observable<MeasureProblemConfig> call(Boolean aBoolean) {
                final UserExam userExam = mMeasureProblemConfig.getUserExam();
                // The exam is started remotely only when the user exam exists and its status is
                // 112; otherwise null is emitted and the base handler keeps the current config.
                return userExam != null && userExam.getStatus() == 112 ? ExamPrepareManager.startExam(mMeasureProblemConfig)
                        .map(new Func1<UserExam, MeasureProblemConfig>() {
                            @Override
                            public MeasureProblemConfig call(UserExam startUserExam) {
                                // A null start result emits null, so the current config is kept.
                                if (startUserExam == null) {
                                    return null;
                                }
                                UserExamData orignUserExamData = userExam.getUserExamData();
                                UserExamData startUserExamData = startUserExam.getUserExamData();

                                // The start and finish times are copied onto the original UserExam
                                // data in place; the config is then rebuilt around that original
                                // object, with every other field taken from the current config.
                                if (startUserExamData != null && orignUserExamData != null) {
                                    orignUserExamData.setStartTime(startUserExamData.getStartTime());
                                    orignUserExamData.setFinishTime(startUserExamData.getFinishTime());
                                }

                                return MeasureProblemConfigHelper.create(
                                        userExam,
                                        mMeasureProblemConfig.getMeasureModuleType(),
                                        mMeasureProblemConfig.getMeasureResponseType(),
                                        mMeasureProblemConfig.getCustomData(),
                                        mMeasureProblemConfig.getMeasureResultActivityClass(),
                                        mMeasureProblemConfig.getResultPageBaseCmp());
                            }
                        })
                        : Observable.just(null);
            }
        });

    }

}
