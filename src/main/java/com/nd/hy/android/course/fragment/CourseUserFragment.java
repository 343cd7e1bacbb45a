/*
 * Shows a paged, pull-to-refresh list of the users enrolled in one course, identified by the id
 * passed to newInstance. afterCreate runs initView, initListener and setView in that order. The
 * first looks up the views and builds a RefreshAndLoadMoreUtil whose anonymous subclass supplies
 * the store observables, the conversion to CourseUserVM rows and the total count. The other two
 * wire the header back button and hand the refresh and state views to that util. Loading starts
 * with a local query followed by a network refresh, both driven by the util and drawn by
 * CourseUserListIntermediary.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.intermediary.CourseUserListIntermediary;
import com.nd.hy.android.course.model.CourseUserVM;
import com.nd.hy.android.course.model.converter.CourseUserConverter;
import com.nd.hy.android.course.utils.RefreshAndLoadMoreUtil;
import com.nd.hy.android.course.view.CommonStateView;
import com.nd.hy.android.course.view.CourseCommonHeaderView;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplay;
import com.nd.hy.android.elearning.course.data.store.CourseUserDisplayStore;

import java.util.List;

import rx.Observable;

/**
 * Class 选课用户类
 */
public class CourseUserFragment extends BaseCourseFragment {
    private static final String COURSE_ID = "course_id";

    /**
     * Filled from the fragment arguments under the same key newInstance writes, so the store
     * lookups below use the course chosen by the caller.
     */
    @Restore(COURSE_ID)
    private String mCourseId;
    private RecyclerView               mRvCourseUserList;
    private CourseUserListIntermediary mCourseUserListIntermediary;
    private SwipeRefreshLayout         mSrlRefresh;
    private LinearLayoutManager        mLinearLayoutManager;
    private RefreshAndLoadMoreUtil     mRefreshAndLoadMoreUtil;
    private CommonStateView            mCommonState;
    private CourseCommonHeaderView mCchvHead;

    public CourseUserFragment() {
        // Required empty public constructor
    }

    private void initListener() {
        mCchvHead.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's back button closes the whole hosting activity, not only this
                // fragment.
                getActivity().finish();
            }
        });
    }

    /**
     * 初始化view
     */
    private void initView() {
        final FragmentActivity context = getActivity();
        mCchvHead = (CourseCommonHeaderView) findViewCall(R.id.cchv_head);
        mSrlRefresh = (SwipeRefreshLayout) findViewCall(R.id.ele_swipe_refresh);
        mRvCourseUserList = (RecyclerView) findViewCall(R.id.ele_rv_course_user_list);
        mCommonState = (CommonStateView) findViewCall(R.id.ele_common_state);
        mSrlRefresh.setVisibility(View.VISIBLE);
        mLinearLayoutManager = new LinearLayoutManager(context);

        mCourseUserListIntermediary = new CourseUserListIntermediary(
                context);

        // The last constructor argument is 20; the util passes start and limit to
        // getRequestObservable whenever it asks for a slice of users.
        mRefreshAndLoadMoreUtil = new RefreshAndLoadMoreUtil<CourseUserDisplay,
                List<CourseUserVM>>(
                context, mRvCourseUserList, mLinearLayoutManager,
                mCourseUserListIntermediary, 20) {
            @Override
            public Observable<CourseUserDisplay> getRequestObservable(int
                    start, int limit) {
                // Network fetch for one slice of users, keyed by the course id as it is when the
                // request runs.
                return CourseUserDisplayStore.get(mCourseId).network(start,
                        limit);
            }

            @Override
            public Observable<CourseUserDisplay> getQueyObservable() {
                // Reads the same store without the network call, so rows can be shown from the
                // store alone.
                return CourseUserDisplayStore.get(mCourseId).query();
            }

            @Override
            public List<CourseUserVM> mapObservableT(CourseUserDisplay
                    courseUserDisplay) {
                // Turns one response into the list of row view models; getItems then hands that
                // list back unchanged.
                return new CourseUserConverter().convertToList
                        (courseUserDisplay);
            }

            @Override
            public List getItems(List<CourseUserVM> items) {
                return items;
            }

            @Override
            public int getTotal(CourseUserDisplay courseUserDisplay) {
                // Reports the response's total user count to the util.
                return courseUserDisplay.getTotal();
            }
        };
    }

    public static CourseUserFragment newInstance(String courseId) {
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID, courseId);
        CourseUserFragment fragment = new CourseUserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setView() {
        mCchvHead.setTitle(R.string.course_cs_course_user);
        mSrlRefresh.setProgressBackgroundColorSchemeResource(R.color
                .ele_cs_refresh_background);
        mSrlRefresh.setColorSchemeResources(R.color
                .ele_cs_refresh_color_scheme);
        // The util must already exist here, which is why setView has to follow initView.
        mRefreshAndLoadMoreUtil.setRefreshView(mSrlRefresh);
        mRefreshAndLoadMoreUtil.setCommonStateView(mCommonState);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initListener();
        setView();
        // query runs before requestRefresh, so stored rows can appear while the network refresh is
        // still in flight.
        if (mRefreshAndLoadMoreUtil != null) {
            mRefreshAndLoadMoreUtil.query();
            mRefreshAndLoadMoreUtil.requestRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_course_user_list;
    }
}
