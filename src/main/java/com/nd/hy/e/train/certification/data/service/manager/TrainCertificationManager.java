/*
 * Implements the data layer's train-certification service by forwarding each call to the client
 * API that BaseManager holds statically. Most methods return the API's Observable unchanged,
 * adding no threading, caching or error handling of their own. getServerTime is the exception: it
 * calls the API synchronously, converts the reply with DateUtil, and throws when no reply object
 * comes back. Because getApi() reads the shared static field, these methods depend on some
 * BaseManager having been injected first; constructing this class does that through the inherited
 * constructor.
 */
package com.nd.hy.e.train.certification.data.service.manager;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.e.train.certification.data.R;
import com.nd.hy.e.train.certification.data.exception.ETrainCertificationException;
import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.model.ServerTime;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainInfoList;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.model.TraineeInfoList;
import com.nd.hy.e.train.certification.data.service.DataLayer;
import com.nd.hy.e.train.certification.data.utils.DateUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class TrainCertificationManager extends BaseManager implements DataLayer.TrainCertificationService {

    public TrainCertificationManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<ModuleSettings> getModuleSettings(int appId) {

        // The appId is passed through as given and the API's Observable is returned directly.
        return getApi().getModuleSettings(appId);

    }

    @Override
    public long getServerTime() {

        // This is a direct call that returns a value, not an Observable, so it runs on whatever
        // thread calls getServerTime.
        ServerTime serverTime = getApi().getServerTime();
        if(serverTime!=null)
        {
            // DateUtil.formatLong turns the server's time value into the long this method returns.
            return DateUtil.formatLong(serverTime.getServerTime());
        }
        else
        {
            // A missing reply becomes an exception rather than a zero timestamp. Its message is
            // read from the app's string resources through AppContextUtil.
            throw new ETrainCertificationException(
                    AppContextUtil.getString(
                            R.string.ele_etc_server_time_error));
        }

    }

    @Override
    public Observable<List<TrainCourse>> getTrainInfoCourses(String trainInfoId) {
        return getApi().getTrainInfoCourses(trainInfoId);
    }

    @Override
    public Observable<TrainInfoList> getTrainInfoListByTagIds(
            int pageSize,
            int page,
            List<String> train_tag_ids,
            int train_type,
            int sort) {
        // The arguments keep the same order in this call as in this method, with pageSize before
        // page.
        return getApi().getTrainInfoListByTagIds(pageSize,page,train_tag_ids,train_type,sort);
    }

    @Override
    public Observable<List<TrainIntroExam>> getTrainIntroExamList(
            String relative_id) {

        return getApi().getTrainIntroExamList(relative_id);
    }

    @Override
    public Observable<List<TrainCourse>> getTrainSelectedCourses(
            String course_activity_id) {
        return getApi().getTrainSelectedCourses(course_activity_id);
    }

    @Override
    public Observable<List<TrainCourse>> getTrainUserCourses(String trainId) {
        return getApi().getTrainUserCourses(trainId);
    }

    @Override
    public Observable<TraineeInfoList> getTraineesPages(
            String trainActivityId, int page,int pageSize) {
        // The fourth API argument is always null here, so callers of this service cannot set it.
        return getApi().getTraineesPages(trainActivityId,page,pageSize,null);
    }

    @Override
    public Observable<String> setTrainSelectedCourses(
            String courseActivityId, List<String> courseIds) {

        return getApi().setTrainSelectedCourses(courseActivityId, courseIds);
    }

    @Override
    public Observable<String> trainInfoEnroll(String id) {

        return getApi().trainInfoEnroll(id);
    }
}
