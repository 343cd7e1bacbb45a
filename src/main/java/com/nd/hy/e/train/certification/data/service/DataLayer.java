/*
 * Holds one implementation of the train certification operations and hands it to callers through
 * the getter. TrainCertificationService declares those operations. Every member except
 * getServerTime returns an rx Observable, while getServerTime returns its long directly. The
 * implementation is supplied only through the constructor, so a caller can pass in any class that
 * implements the interface.
 */
package com.nd.hy.e.train.certification.data.service;

import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainInfoList;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.model.TraineeInfoList;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class DataLayer {
    /**
     * Set only by the constructor. It is package-private, so classes in this package can read it
     * without the getter.
     */
    TrainCertificationService mTrainCertificationService;

    public DataLayer(TrainCertificationService trainCertificationService) {
        mTrainCertificationService = trainCertificationService;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TrainCertificationService getmTrainCertificationService() {
        return mTrainCertificationService;
    }

    /**
     * Contract for reaching train data. getServerTime is its only member that does not return an
     * Observable.
     */
    public interface TrainCertificationService {
        /**
         * 获取当前服务器时间
         */
        long getServerTime();

        /**
         * 获取项目详情配置项
         *
         * @param projectId 项目ID
         * @return Observable<ModuleSettings>
         */
        Observable<ModuleSettings> getModuleSettings(final int projectId);

        /**
         * 培训班报名
         */
        Observable<String> trainInfoEnroll(String trainId);

        /**
         * 获取培训班详情课程列表信息
         */
        Observable<List<TrainCourse>> getTrainInfoCourses(String trainId);

        /**
         * 获取用户已选课程列表
         */
        Observable<List<TrainCourse>> getTrainSelectedCourses(String trainId);

        /**
         * 设置课程
         */
        Observable<String> setTrainSelectedCourses(String trainId, List<String> courseIds);

        /**
         * 获取培训班学员列表信息
         */
        Observable<TraineeInfoList> getTraineesPages(String trainId, int page, int size);

        /**
         * 获取培训班详情考试列表信息
         */
        Observable<List<TrainIntroExam>> getTrainIntroExamList(String trainId);


        /**
         * Fetches one page of train info for the given tag ids. page and pageSize select the
         * slice, and orderBy and statusType are plain ints with the same types as the matching
         * query fields of the HTTP list call.
         */
        Observable<TrainInfoList> getTrainInfoListByTagIds(final int page, final int pageSize, final List<String> tagIds, final int orderBy, final int statusType);


        /**
         * 获取我的培训课程列表信息
         */
        Observable<List<TrainCourse>> getTrainUserCourses(String trainId);

    }
}
