/*
 * Fragment base built on the shared ele BaseEleFragment, named in full because a class with the
 * same simple name exists in this package. It inflates getLayoutId, binds ButterKnife to the root,
 * keeps that root in mRootView for findViewCall, and releases the binding in onDestroyView. It
 * also supplies a LazyFragmentPageDelegate tagged "ele_fine_recom" as its page delegate.
 */
package com.nd.sdp.android.module.fine.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends com.nd.ele.android.view.base.BaseEleFragment {

    /** 当前界面的总布局 */
    protected View mRootView;

    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), null);
        // Binding needs the inflated root, so it must come after inflate.
        ButterKnife.inject(this, mRootView);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        //避免产生内存泄漏
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    /**
     * 获取布局Id
     *
     * @return 布局的ID
     */
    protected abstract int getLayoutId();

    /**
     * 找到当前界面的控件
     *
     * @param id 控件的ID
     * @param <T> 控件的类型
     * @return  控件
     */
    @SuppressWarnings("unchecked")
    protected <T> T findViewCall(int id){
        // Null until createView has set the root.
        if (mRootView != null) {
            return (T) mRootView.findViewById(id);
        }
        return null;
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        // Marked @NonNull, so an override must always return a delegate; the fragment is passed in
        // both of the first two arguments.
        return new LazyFragmentPageDelegate(this, this, "ele_fine_recom");
    }
}
