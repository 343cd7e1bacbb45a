/*
 * Abstract fragment base that inflates the layout from getLayoutId, binds ButterKnife views to it
 * and keeps it in mRootView for view lookup and Snackbar messages. The binding is made in
 * createView and released in onDestroyView, so bound fields are usable only between those two
 * calls. Subclasses supply only the layout id, and the toast and action bar helpers read the
 * hosting activity, which may be absent.
 */
package com.nd.sdp.android.module.fine.view.base;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesFragment;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseEleFragment extends AbsRxHermesFragment {

    /** 当前界面的总布局 */
    protected View mRootView;

    public BaseEleFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the root element's layout attributes are not resolved
        // against container.
        mRootView = inflater.inflate(getLayoutId(), null);
        // Injection needs the inflated root, so it must follow inflate.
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
        // Returns null before createView has run. The cast is unchecked, so asking for the wrong T
        // fails with ClassCastException at the caller's assignment.
        if(mRootView != null){
            return (T) mRootView.findViewById(id);
        }
        return null;
    }

    /**
     * 获取actionBar
     */
    protected ActionBar getActionBar() {
        FragmentActivity activity = getActivity();
        // Null when the fragment is detached or the host is not an AppCompatActivity.
        return (activity != null && activity instanceof AppCompatActivity)
                ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    /**
     * 展示短暂的通知
     *
     * @param hint 通知的内容
     */
    public void showToast(CharSequence hint){
        try {
            // When no activity is attached, getActivity returns null; a NullPointerException
            // raised by this call is caught and only printed.
            Toast.makeText(getActivity(), hint, Toast.LENGTH_SHORT).show();
        } catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * 展示短暂的通知
     */
    public void showSnackBar(CharSequence text){
        // Relies on mRootView set by createView; the Snackbar is anchored to that view.
        Snackbar.make(mRootView, text, Snackbar.LENGTH_SHORT).show();
    }

    public void showSnackBar(Throwable throwable){

    }

    /**
     * 创建指定时长的通知
     */
    public Snackbar makeSnarkBar(CharSequence text, int duration){
        // Returns the Snackbar without showing it, so the caller can adjust it and must call show
        // itself.
        return Snackbar.make(mRootView, text, duration);
    }


}
