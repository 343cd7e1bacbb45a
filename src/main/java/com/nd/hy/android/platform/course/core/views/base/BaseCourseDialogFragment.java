/*
 * Base dialog fragment for course screens. Like the course activity, it supplies a lazy-load
 * fragment page delegate and lazily owns one StudyDataManager. It also offers typed view lookup
 * and shows a long Snackbar anchored to its own view.
 */
package com.nd.hy.android.platform.course.core.views.base;

import android.support.annotation.IdRes;
import android.support.design.widget.Snackbar;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.platform.course.core.base.LazyLoad;
import com.nd.hy.android.platform.course.core.service.StudyDataManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 全局统一页面管理
 *
 * @see BaseEleDialogFragment
 */
public abstract class BaseCourseDialogFragment extends BaseEleDialogFragment {

    StudyDataManager mDataManager;

    public BaseCourseDialogFragment() {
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
    protected <T> T findViewById(@IdRes int id, @SuppressWarnings("unused") Class<T> clazz) {
        // Returns null before the view is created or after it is destroyed. clazz only fixes T and
        // is never checked, so a wrong type fails at the caller's assignment.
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
     * Declared final, so subclasses cannot hook onResume in this class.
     */
    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Needs the fragment's view to exist, so call it only between view creation and view
     * destruction.
     */
    protected void showSnackbar(CharSequence text) {
        Snackbar.make(getView(), text, Snackbar.LENGTH_LONG).show();
    }
}
