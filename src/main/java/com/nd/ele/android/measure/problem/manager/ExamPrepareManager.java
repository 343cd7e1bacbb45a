/*
 * Builds the MeasureProblemConfig needed before an exam is answered or reviewed, and caches shared
 * exam settings in QtiCacheManager. Every method chains calls on services from
 * ExamDataLayerHelper.INSTANCE and returns an RxJava Observable, so nothing runs until a caller
 * subscribes. The review path asks for the user exam, then the exam detail, merges the two and
 * builds an all-analysis config. The answering path asks for the exam detail, branches on its
 * status code to prepare the exam, submit and then prepare it, reuse the detail as is, or fail,
 * and then builds a response config from the resulting UserExam. getProjectId and getRefPath only
 * fill QtiCacheManager and report success as true.
 */
package com.nd.ele.android.measure.problem.manager;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.provider.MeasureProblemConfigHelper;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiCacheManager;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.exception.EleExamException;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.ProjectInfo;
import com.nd.hy.android.ele.exam.data.model.QtiRefPath;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.body.PrepareExamBody;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 获取考试作答与解析前的准备信息
 */
public class ExamPrepareManager {


    /**
     * 通过getUserExam与getExamDetail获取数据，生成全部解析的config
     */
    public static Observable<MeasureProblemConfig> getAnalysePrepareInfo(final MeasureProblemConfig oldProblemConfig) {
        // getExamDetail is only requested after getUserExam emits, and each emitted UserExam gets
        // its own detail request; userExam is captured as final so the inner map can merge into
        // it.
        return ExamDataLayerHelper
                .INSTANCE
                .getProblemService()
                .getUserExam(oldProblemConfig.getExamId(), oldProblemConfig.getSessionId())
                .flatMap(new Func1<UserExam, Observable<MeasureProblemConfig>>() {
                    @Override
                    public Observable<MeasureProblemConfig> call(final UserExam userExam) {
                        return ExamDataLayerHelper
                                .INSTANCE
                                .getProblemService()
                                .getExamDetail(oldProblemConfig.getExamId())
                                .map(new Func1<ExamDetail, MeasureProblemConfig>() {

                                    @Override
                                    public MeasureProblemConfig call(ExamDetail examDetail) {
                                        // An exception thrown inside map reaches subscribers as
                                        // onError, so a null detail ends the chain with the
                                        // hyee_get_data_error message. The merge into userExam has
                                        // to happen before createByAllAnalyse, because the new
                                        // config is built from the updated userExam and takes only
                                        // the module type from the old config.
                                        if (examDetail == null) {
                                            Ln.e("Server api getExamDetail return examDetail is null.");
                                            throw new EleExamException(AppContextUtil.getString(R.string.hyee_get_data_error));
                                        }

                                        //根据ExamDetail更新userExam
                                        //此处userExam来自getUserExam
                                        DataTransform.updateUserExamByExamDetail(userExam, examDetail);

                                        //formal exam config
                                        MeasureProblemConfig newProblemConfig = MeasureProblemConfigHelper.createByAllAnalyse(userExam, oldProblemConfig.getMeasureModuleType());
                                        return newProblemConfig;
                                    }
                                });
                    }
                });
    }

    /**
     * 获取 project_id，并缓存项目的domain
     *
     * @return 成功后发射 true
     */
    public static Observable<Boolean> getProjectId() {
        // The configured project id is sent to the service, and the reply's domain is stored as
        // the QTI project code.
        String project = ElearningConfigs.getProjectId();
        return ExamDataLayerHelper
                .INSTANCE
                .getProblemService()
                .getProjectId(project)
                .doOnNext(new Action1<ProjectInfo>() {
                    @Override
                    public void call(ProjectInfo projectInfo) {
                        // A null ProjectInfo skips the caching, yet the map below still emits
                        // true, so true means the request emitted rather than that a domain was
                        // cached.
                        if (projectInfo != null) {
                            QtiCacheManager.getInstance().setProjectCode(projectInfo.getDomain());
                        }
                    }
                })
                .map(new Func1<ProjectInfo, Boolean>() {
                    @Override
                    public Boolean call(ProjectInfo projectInfo) {
                        return true;
                    }
                });
    }

    /**
     * Requests the QTI reference path from the resource gateway service and caches it as a string
     * through String.valueOf; like getProjectId, it emits true whenever the service emits, even if
     * the reply was null.
     */
    public static Observable<Boolean> getRefPath() {
        return ExamDataLayerHelper
                .INSTANCE
                .getResGatewayService()
                .getRefPath()
                .doOnNext(new Action1<QtiRefPath>() {
                    @Override
                    public void call(QtiRefPath qtiRefPath) {
                        if (qtiRefPath != null) {
                            QtiCacheManager.getInstance().setRefPath(String.valueOf(qtiRefPath.getRefPath()));
                        }
                    }
                })
                .map(new Func1<QtiRefPath, Boolean>() {
                    @Override
                    public Boolean call(QtiRefPath qtiRefPath) {
                        return true;
                    }
                });
    }

    /**
     * Produces the config for answering an exam. Only the exam id is read from oldProblemConfig
     * for the request; the response type, custom data, result activity class and result page cmp
     * are carried over into the new config.
     */
    public static Observable<MeasureProblemConfig> getResponsePrepareInfo(final MeasureProblemConfig oldProblemConfig) {
        return ExamDataLayerHelper
                .INSTANCE
                .getProblemService()
                .getExamDetail(oldProblemConfig.getExamId())
                .flatMap(new Func1<ExamDetail, Observable<UserExam>>() {
                    @Override
                    public Observable<UserExam> call(final ExamDetail examDetail) {

                        // Throwing here, inside flatMap, turns a null detail into onError before
                        // any status handling.
                        if (examDetail == null) {
                            throw new EleExamException("getExamDetail api return examDetail is null.");
                        }

                        String examId = examDetail.getExamId();

                        // observable stays null for status 112 and for status 8 when the response
                        // type is not PASS_BARRIER; those cases fall through to the branch that
                        // builds a UserExam straight from the detail.
                        Observable<UserExam> observable = null;
                        // 按考试状态码处理
                        switch (examDetail.getStatus()) {
                            // Status 0 and any status not listed below end the chain with an
                            // EleExamException carrying a localized message.
                            case 0:
                                throw new EleExamException(AppContextUtil.getString(R.string.hyee_disabled));
                            case 4:
                            case 32:
                            case 64:
                            case 80:
                            case 96:
                                // These statuses prepare the exam again, sending the old config's
                                // custom data in the request body.
                                observable = prepareExam(examId, oldProblemConfig.getCustomData());
                                break;
                            case 8:
                                //barrier exam  提交先前的答案，再重新准备
                                if (oldProblemConfig.getMeasureResponseType() == MeasureResponseType.PASS_BARRIER) {
                                    // The submit call uses the session id from the detail and
                                    // passes false. Its UserExam result is dropped, and
                                    // prepareExam only starts once the submit has emitted.
                                    observable = ExamDataLayerHelper
                                            .INSTANCE
                                            .getProblemService()
                                            .submitExam(examId, examDetail.getSessionId(), false)
                                            .flatMap(new Func1<UserExam, Observable<UserExam>>() {
                                                @Override
                                                public Observable<UserExam> call(UserExam userExam) {
                                                    return prepareExam(examId, oldProblemConfig.getCustomData());
                                                }
                                            });
                                }
                                break;
                            case 112:
                                //doNothing
                                break;
                            default:
                                throw new EleExamException(AppContextUtil.getString(R.string.hyee_statue_error));
                        }

                        // The session id, user exam data and status from the newly prepared
                        // UserExam are copied into examDetail first, and only then is userExam
                        // updated from examDetail. Reversing these steps would merge the older
                        // session and status back into userExam.
                        if (observable != null) {
                            return observable.map(new Func1<UserExam, UserExam>() {
                                @Override
                                public UserExam call(UserExam userExam) {

                                    if (userExam == null) {
                                        throw new EleExamException("Server api prepare or start exam return userExam is null.");
                                    }

                                    examDetail.setUserExamData(userExam.getUserExamData());
                                    examDetail.setSessionId(userExam.getSessionId());
                                    examDetail.setStatus(userExam.getStatus());
                                    DataTransform.updateUserExamByExamDetail(userExam, examDetail);
                                    return userExam;
                                }
                            });
                        } else {
                            // No server call is made here; the UserExam comes entirely from the
                            // fetched detail.
                            return Observable.just(DataTransform.createUserExam(examDetail));
                        }
                    }
                }).map(new Func1<UserExam, MeasureProblemConfig>() {
                    @Override
                    public MeasureProblemConfig call(UserExam userExam) {
                        MeasureProblemConfig newProblemConfig = null;
                        // If userExam is null the chain emits a null config instead of failing.
                        if (userExam != null) {

                            MeasureResponseType measureResponseType = oldProblemConfig.getMeasureResponseType();

                            //状态为8且为正常作答时，改为继续作答
                            if (userExam.getStatus() == 8 && measureResponseType == MeasureResponseType.NORMAL_RESPONSE){
                                // For example, a status-8 exam whose response type is PASS_BARRIER
                                // is submitted and prepared again above, while a status-8 exam
                                // with NORMAL_RESPONSE skips preparation and is switched to
                                // CONTINUE_RESPONSE here.
                                measureResponseType = MeasureResponseType.CONTINUE_RESPONSE;
                            }

                            //formal exam config
                            newProblemConfig = MeasureProblemConfigHelper.create(
                                    userExam,
                                    oldProblemConfig.getMeasureModuleType(),
                                    measureResponseType,
                                    oldProblemConfig.getCustomData(),
                                    oldProblemConfig.getMeasureResultActivityClass(),
                                    oldProblemConfig.getResultPageBaseCmp()
                            );
                        }
                        return newProblemConfig;
                    }
                });
    }

    /**
     * Wraps the caller's custom data in a PrepareExamBody and sends it with the exam id; the
     * UserExam the service returns is checked for null by the caller's map.
     */
    private static Observable<UserExam> prepareExam(String examId, String customData) {
        PrepareExamBody prepareExamBody = new PrepareExamBody(customData);
        return ExamDataLayerHelper
                .INSTANCE
                .getProblemService()
                .prepareExam(examId, prepareExamBody);
    }

    /**
     * Starts the exam using the exam id and session id stored in the given config, so the config
     * must already carry the session id of a prepared exam.
     */
    public static Observable<UserExam> startExam(MeasureProblemConfig problemConfig) {
        return ExamDataLayerHelper
                .INSTANCE
                .getProblemService()
                .starExam(problemConfig.getExamId(), problemConfig.getSessionId());
    }

}
