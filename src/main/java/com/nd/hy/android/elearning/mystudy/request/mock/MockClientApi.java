/*
 * Implements both ClientApi and ServiceClientApi in one class built on BaseMockData, so one object
 * can be handed to code expecting either interface. Every override ignores its arguments and
 * returns null, whether the declared type is an Observable or a plain object, and none reads
 * assets through the inherited helpers. The Retrofit annotations on the parameters repeat the
 * interface signatures; this class is called directly rather than through a Retrofit proxy, so
 * they have no effect here.
 */
package com.nd.hy.android.elearning.mystudy.request.mock;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleMyQaCourseInfo;
import com.nd.hy.android.elearning.mystudy.module.EleMyQuestionListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData;
import com.nd.hy.android.elearning.mystudy.module.EleSearchResult;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.ServiceClientApi;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public class MockClientApi extends BaseMockData implements ClientApi, ServiceClientApi {
    /**
     * The context is only passed up to BaseMockData, which keeps it as mContext.
     */
    public MockClientApi(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<String> cancelRegister(@Query("unit_id") String unitId) {
        return null;
    }

    @Override
    public Observable<String> cancleRegister(@Query("object_id") String coursewareId,
            @Query("type") Integer type) {
        return null;
    }

    @Override
    public Observable<String> cancleRegister(@Query("object_id") String coursewareId,
            @Query("type") Integer type, @Query("status") Integer status) {
        return null;
    }

    @Override
    public Observable<EleStudyListInfo> getStudyList(@Query("page_size") Integer pageSize, @Query("page_no") Integer pageNo, @Query("query_status") Integer status) {
        return null;
    }

    /**
     * getCourseInfo and getMyQuestionList declare plain result types rather than Observable, so
     * callers receive the null directly rather than through a stream.
     */
    @Override
    public EleMyQaCourseInfo getCourseInfo(@Query("page_size") Integer pageSize, @Query("page_no") Integer pageNo) {
        return null;
    }

    @Override
    public EleMyQuestionListInfo getMyQuestionList(@Query("page_size") Integer pageSize, @Query("page_no") Integer pageNo, @Query("type") Integer type, @Query("keyword") String keyword) {
        return null;
    }

    /**
     * encodeValue = false on the key parameter only matters for a Retrofit-built client; this
     * method never uses the keyword.
     */
    @Override
    public Observable<List<EleSearchResult>> getSearchResult(@Query(value = "key", encodeValue = false) String keyword, @Query("custom_types") String customTypes, @Query("page_no") int pageNo, @Query("page_size") int pageSize) {
        return null;
    }

    @Override
    public Observable<EleContinueStudyInfo> getContinueStudyInfo(@Query("query_status") int window) {
        return null;
    }

    @Override
    public Observable<EleExamListInfo> getMyExamList(@Query("page_size") Integer pageSize, @Query("page_no") Integer pageNo, @Query("exam_status") Integer exam_status) {
        return null;
    }

    @Override
    public Observable<EleMyStudyData> getStudyData() {
        return null;
    }

    @Override
    public Observable<EleModuleSettings> getProjectSetting() {
        return null;
    }

    @Override
    public Observable<EleChannelSetting> getChannelSetting(@Query("type") String chanelId) {
        return null;
    }

    /**
     * The four study-unit list methods share the user_id path value and size/page paging and
     * differ only in filtering by status, unit type or group name.
     */
    @Override
    public Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListWithoutExam(@Path("user_id") String userId, @Query("status") int[] status, @Query("unit_type") String[] types, @Query("size") int size, @Query("page") int page) {
        return null;
    }

    @Override
    public Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListWithoutExamByGroupName(@Path("user_id") String userId, @Query("status") int[] status, @Query("group_name") String groupName, @Query("size") int size, @Query("page") int page) {
        return null;
    }

    @Override
    public Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListOnlyExam(@Path("user_id") String userId, @Query(value = "unit_type") String[] unitType, @Query(value = "group_name") String groupName, @Query(value = "size") int size, @Query(value = "page") int page) {
        return null;
    }

    @Override
    public Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListOnlyExamByGroupName(@Path("user_id") String userId, @Query(value = "group_name") String groupName, @Query(value = "size") int size, @Query(value = "page") int page) {
        return null;
    }

    /**
     * Here the exam_status argument fills the status query parameter, whereas in getMyExamList it
     * fills exam_status.
     */
    @Override
    public Observable<PagerResultRegistrations> getRegistrations(@Query("page_size") int pageSize, @Query("page_no") int pageNo, @Query("status") int exam_status) {
        return null;
    }
}
