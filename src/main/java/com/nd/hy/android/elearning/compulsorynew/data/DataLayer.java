/*
 * Holds one ApiService passed in at construction and returns it unchanged from getApiService. The
 * nested interface declares the study-task requests, and each request returns an RxJava
 * Observable.
 */
package com.nd.hy.android.elearning.compulsorynew.data;

import com.nd.hy.android.elearning.compulsorynew.data.model.ModuleSetting;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankReportInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyStat;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank;
import com.nd.hy.android.elearning.compulsorynew.data.model.UserStudyTaskToalert;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class DataLayer {
    /**
     * Package-private and not final; only the constructor here assigns it.
     */
    ApiService mAPIServer;

    public DataLayer(ApiService apiServer) {
        mAPIServer = apiServer;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ApiService getApiService() {
        return mAPIServer;
    }

    /**
     * Several list, banner, rank and count requests emit an Integer rather than model objects, so
     * callers of those methods receive only a number from them.
     */
    public interface ApiService {

        Observable<List<ModuleSetting>> getModuleSettings();

        Observable<TaskDetailInfo> getTaskInfo(String taskId);

        Observable<StudyTaskInfo> getStudyTaskSingle(String userTaskId);

        Observable<Integer> getTaskResourceList(String taskId,
                int page,
                int size);

        Observable<Integer> getStudyTaskList(
                int filterFinished,
                int page,
                int size,
                boolean deleted);

        Observable<Integer> getRecommendsBanner();

        Observable<Integer> getAllTaskRankList(int type,
                int size,
                int page,
                int order_by_day);

        Observable<Integer> getRankChange(int type);

        Observable<UserStudyTaskToalert> getUserStudyTaskToalert(String userTaskId);


        /**
         * startDate and endDate are plain strings, so their format is fixed by whatever implements
         * this interface.
         */
        Observable<Integer> getStudyLogList(String id,
                int page,
                int size,
                String startDate,
                String endDate);

        Observable<Integer> getInfoForTask();

        Observable<Integer> getSingleTaskRankList(String taskId,
                int pageIndex,
                int size);

        Observable<List<RankReportInfo>> getStudyRankReport(int id);

        Observable<Integer> getTodayUnFinishCount();

        Observable<TaskRank> getUserTaskRankData(String userTaskId);

        /**
         * Takes its date range as two strings, in the same way as getStudyLogList.
         */
        Observable<StudyStat> geStudyStat(String startDate,
                String endDate);
    }
}
