/*
 * Abstract base for the course dialogs: it inflates the layout whose id a subclass returns and
 * keeps it in mRootView, applies the CommonsDialog style before the dialog is created, and gets
 * its page delegate from CourseLaunchUtil.
 */
package com.nd.hy.android.course.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

public abstract class BaseCourseDialogFragment extends BaseEleDialogFragment {


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout_* attributes are not
        // applied; subclasses look up their views through mRootView.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return CourseLaunchUtil.getLazyFragmentPageDelegate(this, this);
    }

    abstract protected int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle has to run before super.onCreate so that the style is in place when the dialog
        // is built.
        setStyle(STYLE_NORMAL, R.style.CommonsDialog);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    protected int getAnimStyle() {
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
