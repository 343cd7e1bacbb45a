/*
 * Shows a course's exams in a swipe-to-refresh RecyclerView and opens the exam preparation screen
 * when an item is tapped. afterCreate builds the views and a paging helper. The helper's anonymous
 * subclass reads cached CourseExam data from CourseExamStore, fetches pages of 20 from the
 * network, and turns each result into CourseExamVM rows. It then runs a local query followed by a
 * network refresh. Item taps arrive as "exam_item_clicked" events; the exam is either launched
 * directly or launched only after a successful CourseAccessStore call. onReadyResume registers the
 * fragment with MethodBridge and reloads on the first resume, on a user change, or on return from
 * an exam; onDestroyView unregisters it.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.intermediary.CourseExamListIntermediay;
import com.nd.hy.android.course.model.CourseExamVM;
import com.nd.hy.android.course.model.converter.CourseExamConverter;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.RefreshAndLoadMoreUtil;
import com.nd.hy.android.course.utils.ToastUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.course.view.CommonStateView;
import com.nd.hy.android.elearning.course.data.model.CourseExam;
import com.nd.hy.android.elearning.course.data.store.CourseAccessStore;
import com.nd.hy.android.elearning.course.data.store.CourseExamStore;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseExamFragment extends BaseCourseFragment {
    /**
     * Uses the same "course_id" key that createTabItem writes into the tab's arguments.
     */
    @Restore("course_id")
    private String mCourseId;
    private CommonStateView mCommonState;
    private RecyclerView mRvCourseExamList;
    private SwipeRefreshLayout mSrlCourseList;
    private LinearLayoutManager mLinearLayoutManager;
    private CourseExamListIntermediay mCourseExamListIntermediay;
    private RefreshAndLoadMoreUtil mRefreshAndLoadMoreUtil;
    /**
     * User id seen at the last resume-driven refresh; null means no refresh has happened yet, so
     * the first onReadyResume always requests.
     */
    @Restore
    private String mUserId = null;
    /**
     * Set by gotoExam and cleared by onReadyResume, so exactly one reload follows each return from
     * an exam.
     */
    @Restore
    private boolean isGoExam;

    private static final String COURSE_ID = "course_id";

    /**
     * The course id is the only argument the fragment needs; the tab is created with auto-show
     * turned off.
     */
    public static StudyTabItem createTabItem(String courseId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(COURSE_ID, courseId);
        StudyTabItem tabItem = new StudyTabItem();
        tabItem.setArguments(bundle);
        tabItem.setFragmentClazz(CourseExamFragment.class);
        tabItem.setTitleResId(R.string.course_str_course_Exam);
        tabItem.setAutoShow(false);
        return tabItem;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_course_exam_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: initView creates the views and mRefreshAndLoadMoreUtil that setView
        // dereferences, and query/request only act once the helper exists.
        initView();
        initListener();
        setView();
        // Cached data is shown first, then the network refresh replaces it.
        query();
        request();
    }

    private void query() {
        if (mRefreshAndLoadMoreUtil != null) {
            mRefreshAndLoadMoreUtil.query();
        }
    }


    private void initListener() {
    }

    private void initView() {
        final FragmentActivity fragmentActivity = getActivity();
        mSrlCourseList = (SwipeRefreshLayout) findViewCall(R.id.ele_srl_course_list);
        mRvCourseExamList = (RecyclerView) findViewCall(R.id.ele_rv_course_exam_list);
        mCommonState = (CommonStateView) findViewCall(R.id.ele_common_state);
        mSrlCourseList.setVisibility(View.VISIBLE);
        mLinearLayoutManager = new LinearLayoutManager(fragmentActivity);
        mCourseExamListIntermediay = new CourseExamListIntermediay(fragmentActivity);
        // Page size 20 is handed to the helper. Each override looks up the store with the current
        // user id at call time, so a later user switch reads that user's data.
        mRefreshAndLoadMoreUtil = new RefreshAndLoadMoreUtil<CourseExam, List<CourseExamVM>>(fragmentActivity, mRvCourseExamList, mLinearLayoutManager, mCourseExamListIntermediay, 20){

            @Override
            public List getItems(List<CourseExamVM> list) {
                return list;
            }

            @Override
            public Observable<CourseExam> getQueyObservable() {
                return CourseExamStore.get(mCourseId, UCManagerUtil.getUserId()).query();
            }

            @Override
            public Observable<CourseExam> getRequestObservable(final int pageNO, final int pageSize) {
                return CourseExamStore.get(mCourseId, UCManagerUtil.getUserId()).network(pageNO, pageSize);
            }

            @Override
            public int getTotal(CourseExam courseExam) {
                return courseExam.getTotal();
            }

            @Override
            public List<CourseExamVM> mapObservableT(CourseExam courseExam) {
                return new CourseExamConverter().convertToList(fragmentActivity, courseExam);
            }
        };
    }

    /**
     * Exported under this name so other components can trigger a refresh through MethodBridge
     * while the fragment is registered; the null check covers calls made before afterCreate.
     */
    @ExportMethod(name = "com.nd.hy.android.course.fragment.CourseExamFragment.request")
    public void request() {
        if (mRefreshAndLoadMoreUtil != null) {
            mRefreshAndLoadMoreUtil.requestRefresh();
        }
    }

    private void setView() {
        mSrlCourseList.setProgressBackgroundColorSchemeResource(R.color.ele_cs_refresh_background);
        mSrlCourseList.setColorSchemeResources(R.color.ele_cs_refresh_color_scheme);
        mRefreshAndLoadMoreUtil.setRefreshView(mSrlCourseList);
        mRefreshAndLoadMoreUtil.setCommonStateView(mCommonState);
    }




    @ReceiveEvents(name = "exam_item_clicked")
    public void onExamItemClicked(CourseExamVM courseExamVM) {
        // Null or non-clickable rows are ignored; rows needing automatic access go through the
        // access request before the exam opens.
        if (courseExamVM != null && courseExamVM.enableClick) {
            if (courseExamVM.isNeedAutoAccess) {
                requestAccess(courseExamVM);
            } else {
                gotoExam(courseExamVM.id);
            }
        }
    }



    /**
     * The access call runs on the io scheduler and reports on the main thread. On success the
     * returned string is ignored and the exam opens; on any error only a toast is shown and the
     * exam is not opened.
     */
    private void requestAccess(final CourseExamVM courseExamVM) {
        Log.d("onExamItemClicked", "自动报名 -->");
        CourseAccessStore.get(mCourseId)
                .network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        gotoExam(courseExamVM.id);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showSignToast(R.string.course_exam_auto_access_error);
                    }
                });
    }

    private void gotoExam(String examId) {
        CourseAnalyticsUtil.ele2CourseToexam();
        CmpLaunchUtil.cmpLaunchExamPreparation(getActivity(), examId);
        // Marks that the user left for an exam so the list is reloaded when the fragment resumes.
        isGoExam = true;
    }


    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        register();
        String userId = UCManagerUtil.getUserId();
        // Example: first resume (mUserId null) requests; a resume with the same user and no exam
        // skips; a different user id or a set isGoExam requests again.
        if ((mUserId == null) || (!userId.equals(mUserId) || isGoExam)) {
            mUserId = userId;
            request();
            isGoExam = false;
        }
    }


    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, matching the register call in onReadyResume.
        unRegister();
        super.onDestroyView();
    }

    private void register() {
        MethodBridge.registerAnnotatedClass(this);
    }

    private void unRegister() {
        MethodBridge.unregisterAnnotatedClass(this);
    }
}
