/*
 * Shows a pageable list of courses for the user to pick. Pages come from the course service held
 * by EleQaConfig and are appended to one shared list that the adapter displays. The first load
 * starts once the views and adapter are set up. The scroll listener requests further pages when
 * the last row is visible while scrolling down, and mIsLoadMore keeps those requests from
 * overlapping. Picking a row opens MineQaActivity with the whole list, the chosen position, the
 * tab position and the total count, under the same keys the restored fields use.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.adapter.ModuleSelectionAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.data.CourseList;
import com.nd.hy.android.sdp.qa.view.data.ModuleItem;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class ModuleSelectionFragment extends BaseFragment {

    public static final String TAG = "ModuleSelectionFragment";

    //自我课程每页加载数量
    private static final int PAGE_SIZE = 20;

    private RecyclerView rvModule;
    private TextView tvCenter;
    private ImageView ivBack;

    private ModuleSelectionAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Restored under the same keys that the item click writes into the launch bundle; index is the
     * selected row handed to the adapter.
     */
    @Restore("module_collection")
    private List<ModuleItem> moduleItemList;
    @Restore("filter_position")
    private int index;
    @Restore("tab_position")
    private int tabPosition;
    @Restore("total_count")
    private int totalCount;
    /**
     * Zero-based page to request next; it is read when the deferred call runs, not when remoteData
     * is entered.
     */
    private int pageIndex;
    private boolean mIsLoadMore = false;

    public ModuleSelectionFragment() {
        // Boolean.FALSE unboxes to false, so this branch never runs and only references the Hack
        // class; the same block recurs in each anonymous class below.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_module_selection;
    }

    public static ModuleSelectionFragment newInstance() {
        return new ModuleSelectionFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: the adapter must exist before bindListener attaches its click listener
        // and before remoteData's callback fills it.
        findViews();
        initHeader();
        initRecyclerView();
        bindListener();
        remoteData(false);
    }

    private void findViews() {
        tvCenter = (TextView) getViewWithoutButterKnife(R.id.tv_center);
        ivBack = (ImageView) getViewWithoutButterKnife(R.id.iv_back);
        rvModule = (RecyclerView) getViewWithoutButterKnife(R.id.rv_module);
    }

    private void initHeader() {
        tvCenter.setText(getString(R.string.ele_qa_select_course));
    }

    private void initRecyclerView() {
        // A list restored from saved state is kept and shown as it is.
        if (moduleItemList == null) {
            moduleItemList = new ArrayList<>();
        }

        mAdapter = new ModuleSelectionAdapter(moduleItemList, index);
        rvModule.setAdapter(mAdapter);

        // Kept in a field because the scroll listener asks it for the last visible row.
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        rvModule.setLayoutManager(layoutManager);
    }

    /**
     * Description 加载数据
     *
     * @param isMore 是否是加载更多数据,true：加载更多;false:加载第一页
     */
    private void remoteData(final boolean isMore) {
        // A first-page load is skipped when the list already holds more than one item, as after a
        // restore; load-more calls always get past this check.
        if (moduleItemList != null && moduleItemList.size() > 1 && !isMore) {
            return;
        }

        if (EleQaConfig.getInstance().getCourseService() == null) {
            Log.d(TAG, "getCourseList() doesn't implement");
            return;
        }
        if (!isMore) {
            pageIndex = 0;
        }
        // defer delays getCourseList until subscription, so the request uses the pageIndex current
        // at that moment.
        Observable<CourseList> observable = Observable.defer(new Func0<Observable<CourseList>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<CourseList> call() {
                return Observable.just(EleQaConfig.getInstance().getCourseService().getCourseList(pageIndex, PAGE_SIZE));
            }
        });
        bindLifecycle(observable).subscribe(new Action1<CourseList>() {
                                                {
                                                    if (Boolean.FALSE) {
                                                        System.out.println(Hack.class);
                                                    }
                                                }

                                                @Override
                                                public void call(CourseList courseList) {
                                                    // Pages are appended, never replaced, and totalCount
                                                    // is refreshed from every response.
                                                    totalCount = courseList.getTotalCount();
                                                    moduleItemList.addAll(courseList.getCourseList());
                                                    mAdapter.setDatas(moduleItemList);
                                                    mAdapter.notifyDataSetChanged();
                                                    mIsLoadMore = false;
                                                }
                                            },

                new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // Clearing the flag lets the next downward scroll request the same page
                        // again.
                        mIsLoadMore = false;
                        showMessage(throwable.getMessage());
                    }
                });
    }

    private void bindListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // getActivity returns null once the fragment is detached, so the back press is
                // only forwarded while attached.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                index = position;

                Intent intent = new Intent(getActivity(), MineQaActivity.class);
                Bundle bundle = new Bundle();

                // The cast holds when the list is an ArrayList, which initRecyclerView creates
                // when nothing was restored.
                bundle.putSerializable("module_collection", (Serializable) moduleItemList);
                bundle.putInt("filter_position", position);
                bundle.putInt("tab_position", tabPosition);
                bundle.putInt("total_count", totalCount);

                intent.putExtras(bundle);
                // If MineQaActivity is already in the task, the activities above it are closed
                // before it is shown.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        rvModule.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int count = mAdapter.getItemCount() - 1;

                // A load starts only when all of these hold: the list is scrolling down, the last
                // adapter row is visible, no request is running, and the list size has not passed
                // totalCount. For example, totalCount 45 with 40 items gives 46 <= 40, which is
                // false, so the next page is fetched.
                if (dy <= 0 || lastPosition < count || mIsLoadMore || totalCount + 1 <= moduleItemList.size()) {
                    return;
                }

                mIsLoadMore = true;
                loadMore();
            }
        });
    }

    private void loadMore() {
        // Derives the page from the adapter rows: 41 rows give (41 - 1) / 20 = 2, the third
        // zero-based page.
        pageIndex = (mAdapter.getItemCount() - 1) / PAGE_SIZE;
        if (pageIndex < 0) {
            pageIndex = 0;
        }
        remoteData(true);
    }
}
