/*
 * Shows the course market as a paged, refreshable RecyclerView. A RefreshAndLoadMoreUtil subclass
 * supplies the CourseQueryStore cached query and paged network request, and reads each
 * CourseQuery's items and total. afterCreate builds this helper, then setView attaches the refresh
 * layout and state view, runs the cached query and starts a network refresh.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.intermediary.CourseListIntermediary;
import com.nd.hy.android.course.utils.RefreshAndLoadMoreUtil;
import com.nd.hy.android.course.view.CommonStateView;
import com.nd.hy.android.elearning.course.data.model.CourseQuery;
import com.nd.hy.android.elearning.course.data.store.CourseQueryStore;

import java.util.List;

import rx.Observable;

/**
 *  课程超市
 */
@SuppressWarnings("unchecked")
public class CourseListFragment extends BaseCourseFragment {

    private RecyclerView mRvCourseList;
    private SwipeRefreshLayout mSrlCourseList;
    private LinearLayoutManager mRankLayoutManager;
    private CommonStateView mCommonState;
    private RefreshAndLoadMoreUtil mRefreshAndLoadMoreUtil;
    private CourseListIntermediary mCourseListIntermediary;


    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_course_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initListener();
        setView();
    }

    /**
     * The swipe layout is made visible at once; the helper gets the activity, RecyclerView, layout
     * manager, list intermediary and the value 20.
     */
    private void initView() {
        FragmentActivity activity = getActivity();
        mSrlCourseList = (SwipeRefreshLayout) findViewCall(R.id.ele_srl_course_list);
        mRvCourseList = (RecyclerView) findViewCall(R.id.ele_rv_course_list);
        mCommonState = (CommonStateView) findViewCall(R.id.ele_common_state);
        mRankLayoutManager = new LinearLayoutManager(activity);
        mCourseListIntermediary = new CourseListIntermediary(activity);
        mSrlCourseList.setVisibility(View.VISIBLE);
        // Input and output types are both CourseQuery, so mapObservableT returns its argument
        // unchanged.
        mRefreshAndLoadMoreUtil = new RefreshAndLoadMoreUtil<CourseQuery, CourseQuery>(
                activity,mRvCourseList,mRankLayoutManager,mCourseListIntermediary,20) {
            @Override
            public List getItems(CourseQuery rankQuery) {
                return rankQuery.getItems();
            }

            @Override
            public int getTotal(CourseQuery rankQuery) {
                return rankQuery.getTotal();
            }

            @Override
            public CourseQuery mapObservableT(CourseQuery obserableT) {
                return obserableT;
            }

            @Override
            public Observable<CourseQuery> getQueyObservable() {
                return CourseQueryStore.get().query();
            }

            @Override
            public Observable<CourseQuery> getRequestObservable(int page, int pageCount) {
                // The page and page count come from the helper and go straight to the store's
                // network call.
                return CourseQueryStore.get().network(page, pageCount);
            }
        };
    }

    /**
     * The refresh and state views are attached before query and requestRefresh run, so both calls
     * already have them.
     */
    private void setView(){
        mRefreshAndLoadMoreUtil.setRefreshView(mSrlCourseList);
        mRefreshAndLoadMoreUtil.setCommonStateView(mCommonState);
        mRefreshAndLoadMoreUtil.query();
        mRefreshAndLoadMoreUtil.requestRefresh();
    }

    private void initListener() {

    }



}
