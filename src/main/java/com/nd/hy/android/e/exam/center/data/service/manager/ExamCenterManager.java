/*
 * Implements the exam center data service by passing each call to the injected ClientApi and
 * returning its Observable unchanged, so threading, timing and errors are left to the API and the
 * subscriber. Only two methods add logic of their own: prepareExam replaces a null body with an
 * empty one, and getServerDate returns a plain value instead of an Observable. The class holds no
 * state beyond what BaseManager injects.
 */
package com.nd.hy.android.e.exam.center.data.service.manager;

import com.nd.hy.android.e.exam.center.data.model.ExamCenterInfo;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.data.model.ModuleSettings;
import com.nd.hy.android.e.exam.center.data.model.MyExamList;
import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserRanking;
import com.nd.hy.android.e.exam.center.data.model.UserRewardInfo;
import com.nd.hy.android.e.exam.center.data.model.body.PrepareExamBody;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;

import java.util.List;

import rx.Observable;

public class ExamCenterManager extends BaseManager implements DataLayer.ExamCenterService {

    @Override
    public Observable<ExamCenterInfo> getExamCenterInfo(String examCenterId){
        return getApi().getExamCenterInfo(examCenterId);
    }

    @Override
    public Observable<ExamList> getExamListByTagIds(int pageIndex, int pageSize, List<String> tagIds, int sortFactor, String term){
        return getApi().getExamListByTagIds(pageIndex, pageSize, tagIds, sortFactor, term);
    }

    @Override
    public Observable<ModuleSettings> getModuleSettings(int moduleId){
        return getApi().getModuleSettings(moduleId);
    }

    @Override
    public Observable<ExamList> getExamList(String userId, List<String> tags, int pageNumber, int pageSize, int period, int sortFactor, int status, String orgId, String courseId){
        // Arguments are reordered for the API call: tags moves from second place to just after
        // sortFactor, and the other arguments keep their relative order.
        return getApi().getExamList(userId,pageNumber, pageSize, period, sortFactor, tags, status, orgId, courseId);
    }

    @Override
    public Observable<MyExamList> getMyExamList(int pageNumber, int pageSize){
        return getApi().getMyExamList(pageNumber, pageSize);
    }

    @Override
    public Observable<ExamDetail> getExamDetail(String examId){
        return getApi().getExamDetail(examId);
    }

    @Override
    public Observable<UserExam> prepareExam(String examId, PrepareExamBody body){
        // A null body becomes a fresh PrepareExamBody, so the API always receives a request body,
        // for example when a caller has no options to send.
        if(body == null) {
            body = new PrepareExamBody();
        }
        return getApi().prepareExam(examId, body);
    }

    @Override
    public Observable<UserExam> getExamSession(String examId, String sessionId){
        return getApi().getExamSession(examId, sessionId);
    }

    @Override
    public long getServerDate(){
        // The request runs on the caller's thread, and its result is unwrapped with getTime, so
        // callers get a long rather than an Observable they can schedule.
        return getApi().getServerDate().getTime();
    }

    @Override
    public Observable<UserRanking> getChallengeUserRanking(String challengeId, String userId) {
        return getApi().getChallengeUserRanking(challengeId, userId);
    }

    @Override
    public Observable<UserRanking> getUserMaxScoreRanking(String challengeId, String userId) {
        return getApi().getUserMaxScoreRanking(challengeId, userId);
    }

    @Override
    public Observable<UserRewardInfo> getUserReward(String challengeId, String userId){
        return getApi().getUserReward(challengeId, userId);
    }
}
