/*
 * Drives a QTI paper through answering by turning problem-framework callbacks into RxJava
 * observables. onStart first sets up quiz ids and answer-card info, then fetches either saved user
 * answers or analysis data depending on the response type, then mark info, and finally emits the
 * position to open. onPrepareQuiz may fetch per-quiz data and, for an exam in status 112, restarts
 * it and rebuilds the config. onEvent routes quiz-done events to a local database save and
 * timed-save events to a remote save, all reading the shared mMeasureProblemConfig.
 */
package com.nd.ele.android.measure.problem.qti.data.director;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.manager.ExamPrepareManager;
import com.nd.ele.android.measure.problem.provider.MeasureProblemConfigHelper;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerResponseManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiQuizAnalyseManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiQuizResponseManager;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

/**
 * QTI-组卷-答题 导演
 *
 */
public class QtiDramaResponseDirector extends BaseQtiDramaDirector {

    public QtiDramaResponseDirector(MeasureProblemConfig measureProblemConfig, Bundle bundle) {
        super(measureProblemConfig, bundle);
        // Boolean.FALSE unboxes to false, so the print never runs; the block only references Hack,
        // and the same pattern recurs in each anonymous class below.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Observable<IEvent> onHandleAnswerToRemote(final ProblemContext context, boolean isHitSave) {
        // isHitSave is passed straight to the restore manager; the timed-save path in onEvent
        // passes false.
        return QtiAnswerRestoreManager.saveAnswerToRemote(context, mMeasureProblemConfig, isHitSave).map(new Func1<Boolean, IEvent>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public IEvent call(Boolean aBoolean) {
                // Whatever the save reports, the result becomes a null event, so a remote save
                // never triggers a follow-up event.
                return null;
            }
        });
    }

    private Observable<IEvent> onHandleQuizDone(final ProblemContext context, final int position) {
        // A missing QUIZ_POSITION arrives as -1 and is skipped here, as is every quiz in
        // PASS_BARRIER mode; both yield an observable of a single null event.
        if (position < 0 || mMeasureProblemConfig.getMeasureResponseType() == MeasureResponseType.PASS_BARRIER){
            return Observable.just(null);
        }
        // The save can hand back null instead of an observable, which the ternary below also turns
        // into a single null event.
        Observable<Boolean> booleanObservable = QtiAnswerRestoreManager.saveSingleAnswerToDb(context, mMeasureProblemConfig, position);
        return booleanObservable != null ? booleanObservable.map(new Func1<Boolean, IEvent>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public IEvent call(Boolean aBoolean) {
                // Only a successful save becomes ON_QUIZ_DONE_READY carrying the same position,
                // e.g. position 3 saved with true emits that event with 3, while false emits null.
                return aBoolean ? QuizEvent.create("problem.core.ON_QUIZ_DONE_READY", position) : null;
            }
        }) : Observable.just(null);

    }

    @Override
    protected Observable<MeasureProblemConfig> getPrepareInfo(MeasureProblemConfig measureProblemConfig) {
        // The argument is ignored; the field mMeasureProblemConfig is used instead.
        return ExamPrepareManager.getResponsePrepareInfo(mMeasureProblemConfig);
    }

    @NonNull
    @Override
    public Observable<IEvent> onEvent(final ProblemContext context, final IEvent event) {
        // The base class handles the event first; the two cases below replace its result, and all
        // other event names keep it.
        Observable<IEvent> observable = super.onEvent(context, event);
        switch (event.getName()) {
            case "problem.core.ON_QUIZ_DONE": {
                int position = event.getData().getInt("problem.core.QUIZ_POSITION", -1);
                observable = onHandleQuizDone(context, position);
            }
            break;
            case "qti.problem.ON_SAVE_ANSWER_BY_TIME": {
                observable = onHandleAnswerToRemote(context, false);
            }
            break;
        }
        // Keeps the @NonNull contract when the base class or a handler returned null.
        if (observable == null) {
            return Observable.just(null);
        }
        return observable;
    }

    @Override
    protected Observable<MeasureProblemConfig> onPrepareQuiz(final ProblemContext context, final int position) {
        // BRUSH mode skips fetching quizzes for this position and goes straight on as if the fetch
        // had succeeded.
        Observable<Boolean> booleanObservable = mMeasureProblemConfig.getMeasureResponseType() == MeasureResponseType.BRUSH ?
                Observable.just(true) : QtiQuizResponseManager.getResponseQuizzes(context, mMeasureProblemConfig, position);
        return booleanObservable.flatMap(new Func1<Boolean, Observable<MeasureProblemConfig>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<MeasureProblemConfig> call(Boolean aBoolean) {
                // The fetch result is ignored; only the exam status decides what happens next.
                final UserExam userExam = mMeasureProblemConfig.getUserExam();
                // status 112: the exam has to be (re)started before answering
                if (userExam != null && userExam.getStatus() == 112) {
                    return ExamPrepareManager.startExam(mMeasureProblemConfig).map(new Func1<UserExam, MeasureProblemConfig>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public MeasureProblemConfig call(UserExam newUserExam) {
                            // A null result from startExam becomes a null config.
                            if (newUserExam == null) return null;
                            // The start and finish times from the restarted exam are copied into
                            // the old exam's data, so the rebuilt config keeps the old UserExam
                            // object with refreshed times; if either side lacks data, the old
                            // times stay.
                            UserExamData oldUserExamData = userExam.getUserExamData();
                            UserExamData newExamData = newUserExam.getUserExamData();
                            if (newExamData != null && oldUserExamData != null) {
                                oldUserExamData.setStartTime(newExamData.getStartTime());
                                oldUserExamData.setFinishTime(newExamData.getFinishTime());
                            }
                            return MeasureProblemConfigHelper.create(userExam,
                                    mMeasureProblemConfig.getMeasureModuleType(), mMeasureProblemConfig.getMeasureResponseType(),
                                    mMeasureProblemConfig.getCustomData(), mMeasureProblemConfig.getMeasureResultActivityClass(),
                                    mMeasureProblemConfig.getResultPageBaseCmp());
                        }
                    });
                }
                // Any other status, or no UserExam at all, emits a null config.
                return Observable.just(null);
            }
        });
    }

    @Override
    protected Observable<Integer> onStart(final ProblemContext context) {
        // This must run first, because the answer and analysis managers look quizzes up through
        // the ids it sets up.
        QtiPaperManager.initQuizIdAndAnswerCardInfo(context, mMeasureProblemConfig);
        Observable<Boolean> booleanObservable = null;
        switch (mMeasureProblemConfig.getMeasureResponseType()) {
            case NORMAL_RESPONSE:
            case CONTINUE_RESPONSE:
            case BRUSH:
                // Bundle.getInt yields 0 when the key is absent.
                int answerObtainType = mEventBundle.getInt("ANSWER_OBTAIN_TYPE");
                booleanObservable = QtiAnswerResponseManager.getResponseUserAnswer(context, mMeasureProblemConfig, answerObtainType);
                break;
            case ALL_ANALYSE:
            case ERROR_ANALYSE:
                booleanObservable = QtiQuizAnalyseManager.getQuestionAndAnswers(context, mMeasureProblemConfig);
                break;
            // Any other response type leaves the observable null, so the flow below collapses to
            // start position 0 without fetching anything.
            default:
                break;
        }

        return booleanObservable != null ? booleanObservable.flatMap(new Func1<Boolean, Observable<Boolean>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Boolean> call(Boolean aBoolean) {
                // Runs after the answers or analysis have loaded, whatever their Boolean result.
                return QtiAnswerResponseManager.getResponseAnswerMarkInfo(context, mMeasureProblemConfig);
            }
        }).map(new Func1<Boolean, Integer>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Integer call(Boolean aBoolean) {
                // The start position is computed only after both fetches have emitted, so the
                // context already holds the loaded answers and mark info.
                return QtiAnswerResponseManager.getQuizStartPosition(context, mMeasureProblemConfig);
            }
        }) : Observable.just(0);
    }
}
