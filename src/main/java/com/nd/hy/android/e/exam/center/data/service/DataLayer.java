package com.nd.hy.android.e.exam.center.data.service;

import com.nd.hy.android.e.exam.center.data.model.ExamCenterInfo;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.data.model.ModuleSettings;
import com.nd.hy.android.e.exam.center.data.model.MyExamList;
import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserRanking;
import com.nd.hy.android.e.exam.center.data.model.UserRewardInfo;
import com.nd.hy.android.e.exam.center.data.model.body.PrepareExamBody;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/**
 * Holds the two service interfaces given to the constructor and hands them out unchanged. Neither
 * is checked for null, so a null passed in comes back from its getter.
 */
public class DataLayer {
    ExamCenterService mExamCenterService;
    ExamService mExamService;

    public DataLayer(ExamCenterService mExamCenterService, ExamService mExamService) {
        this.mExamCenterService = mExamCenterService;
        this.mExamService = mExamService;
        // Never runs, since Boolean.FALSE unboxes to false; it only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ExamCenterService getExamCenterService() {
        return mExamCenterService;
    }

    public ExamService getExamService() {
        return mExamService;
    }

    /**
     * Exam-list source with no arguments besides paging for exercises.
     */
    public interface ExamService {
        Observable<ExamList> getExamList();

        Observable<ExamList> getExerciseList(int page, int size);
    }

    public interface ExamCenterService {
        /**
         * 获取考试预览
         *
         * @param examId
         * @return 考试预览Observable对象
         */
        Observable<ExamCenterInfo> getExamCenterInfo(String examId);

        /**
         * 获取考试详情
         *
         * @param examId
         * @return 考试详情Observable对象
         */
        Observable<ExamDetail> getExamDetail(String examId);

        /**
         * 获取考试列表
         *
         * @param title         考试标题
         * @param tags          考试标签列表
         * @param status        考试状态
         * @param examSubType   考试项目子类型id
         * @param page          当前页码
         * @param size          每页item数量
         * @param orderBy       排序规则
         * @param sortProperty  排序属性
         * @param sortDirection 排序方向
         * @return 考试列表Observable对象
         */
        Observable<ExamList> getExamList(String title, List<String> tags, int status, int examSubType, int page, int size, int orderBy, String sortProperty, String sortDirection);

        /**
         * 按标签删选考试列表
         *
         * @param page     第几页
         * @param size     大小
         * @param tagIds   标签
         * @param orderBy  排序
         * @param status   考试状态
         * @return
         */
        Observable<ExamList> getExamListByTagIds(int page, int size, List<String> tagIds, int orderBy, String status);

        /**
         * 获取考试Session
         *
         * @param examId
         * @param sessionId
         * @return 考试Observable对象
         */
        Observable<UserExam> getExamSession(String examId, String sessionId);

        /**
         * 一次性获取全部开关
         *
         * @param projectId
         * @return
         */
        Observable<ModuleSettings> getModuleSettings(int projectId);

        /**
         * 我参与的Exam
         *
         * @param page
         * @param size
         * @return Observable对象
         */
        Observable<MyExamList> getMyExamList(int page, int size);

        /**
         * 获取服务器当前时间
         *
         * @return
         */
        long getServerDate();

        /**
         * 准备考试
         *
         * @param examId
         * @param body
         * @return 预备考试Observable对象
         */
        Observable<UserExam> prepareExam(String examId, PrepareExamBody body);

        /**
         * Ranking entry keyed by user id, backed by the per-user ranking path in ClientApi.
         */
        Observable<UserRanking> getUserMaxScoreRanking(String examId, String userId);

        /**
         * Ranking entry keyed by session id rather than user id, backed by the challenge path.
         */
        Observable<UserRanking> getChallengeUserRanking(String examId, String sessionId);

        /**
         * 获取用户奖励积分
         *
         * @param examId
         * @param sessionId
         * @return
         */
        Observable<UserRewardInfo> getUserReward(String examId, String sessionId);
    }
}
