/*
 * Implements DataLayer.CourseService by forwarding each call to the ClientApi that getApi returns
 * at call time. It relies on injection having run in BaseDataManager's constructor, which happens
 * through the implicit super() before this constructor body. Results are the api's Observables,
 * returned unchanged.
 */
package com.nd.sdp.android.opencourses.service.manager;

import com.nd.sdp.android.opencourses.model.HasDoneList;
import com.nd.sdp.android.opencourses.model.OpenCourseEntry;
import com.nd.sdp.android.opencourses.model.SpecialTrainEntry;
import com.nd.sdp.android.opencourses.model.TotalQuestionList;
import com.nd.sdp.android.opencourses.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class OpenCourseManager extends BaseDataManager implements DataLayer.CourseService {
    public OpenCourseManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<OpenCourseEntry> getOpenCourseList(int offset, int limit, String[] tags, int type, int is_split) {
        // Inserts the literal 1 as the fourth argument, between tags and type; callers of this
        // interface can't change it.
        return getApi().getOpenCourseList(offset, limit, tags, 1, type,is_split);
    }

    @Override
    public Observable<HasDoneList> getSpecialTrainHasDoneCount(String event_type, String projectId, int size,long updateTime, int offset, int limit) {
        return getApi().getSpecialTrainHasDoneCount(event_type, projectId,size, updateTime,offset, limit);
    }

    @Override
    public Observable<SpecialTrainEntry> getSpecialTrainList(String identifier) {
        return getApi().getSpecialTrainList(identifier);
    }

    @Override
    public Observable<TotalQuestionList> getSpecialTrainTotalCount(String project, String unit, String type) {
        return getApi().getSpecialTrainTotalCount(project,unit,type);
    }
}
