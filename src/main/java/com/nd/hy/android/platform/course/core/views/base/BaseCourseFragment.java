/*
 * Base fragment for course screens that adds the shared page delegate and a lazily created
 * StudyDataManager. It also links an AppBarLayout to a SwipeRefreshLayout, so pull-to-refresh
 * works only while the app bar is fully expanded. Both layouts must be handed in through the
 * setters before onResume. The offset listener is built once, added on each resume and removed on
 * each pause, so it is registered only while the fragment is resumed.
 */
package com.nd.hy.android.platform.course.core.views.base;

import android.support.annotation.IdRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.platform.course.core.base.LazyLoad;
import com.nd.hy.android.platform.course.core.service.StudyDataManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 全局统一页面管理
 *
 * @see BaseEleFragment
 */
public abstract class BaseCourseFragment extends BaseEleFragment {

    StudyDataManager mDataManager;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AppBarLayout mAppBarLayout;
    private AppBarLayout.OnOffsetChangedListener mOffsetChangedListener;

    public BaseCourseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 查找 view
     *
     * @param id view id
     * @param <T> return view type
     * @return 如果找到返回 view 对象, 否则返回 null
     */
    protected <T> T findViewById(@IdRes int id, Class<T> clazz) {
        // Returns null when the fragment has no view. The cast is unchecked, so clazz only fixes
        // T.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return LazyLoad.getLazyFragmentPageDelegate(this, this);
    }

    public StudyDataManager getDataManager() {
        if (mDataManager == null) {
            mDataManager = new StudyDataManager();
        }
        return mDataManager;
    }

    /**
     * If an override returns false, the offset listener leaves the refresh layout's enabled state
     * as it is.
     */
    protected boolean isSwipeRefreshEnabled() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A listener is removed only if one was created. This pairs with the add in onResume, so a
        // paused fragment stops receiving offset changes.
        if (mOffsetChangedListener != null) {
            mAppBarLayout.removeOnOffsetChangedListener(mOffsetChangedListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is created on the first resume where both layouts are set. If either is
        // still null, nothing is registered and creation is tried again on the next resume.
        if (mOffsetChangedListener == null) {
            if (mAppBarLayout != null && mSwipeRefreshLayout != null) {
                mOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                        if (isSwipeRefreshEnabled()) {
                            // Offset 0 means the bar is fully expanded. Any other offset, such as
                            // -120 while collapsing, disables refresh until the bar returns to 0.
                            if (offset == 0) {
                                mSwipeRefreshLayout.setEnabled(true);
                            } else {
                                mSwipeRefreshLayout.setEnabled(false);
                            }
                        }
                    }
                };
                mAppBarLayout.addOnOffsetChangedListener(mOffsetChangedListener);
            }
        } else {
            // Re-adds the same listener that onPause removed.
            mAppBarLayout.addOnOffsetChangedListener(mOffsetChangedListener);
        }

    }

    /**
     * Must be called before onResume, together with setSwipeRefreshLayout, for the refresh
     * coupling to be set up.
     */
    public void setAppBarLayout(AppBarLayout appBarLayout) {
        this.mAppBarLayout = appBarLayout;
    }

    protected void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.mSwipeRefreshLayout = swipeRefreshLayout;
    }

    protected void showSnackbar(CharSequence text) {
        Snackbar.make(getView(), text, Snackbar.LENGTH_LONG).show();
    }
}
