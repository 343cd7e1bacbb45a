/*
 * Base activity that fixes the onCreate order for its subclasses. getIntentData runs first, then
 * beforeCreate. Next, onBaseCreate sets the layout, runs initView, stores the content view as
 * mRootView and calls initDataLayer. afterCreate runs last. The Snackbar helpers use mRootView, so
 * they work only after onBaseCreate has run.
 */
package com.nd.hy.android.video.player.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public abstract class BaseActivity extends FragmentActivity {

    protected View mRootView;

    /**
     * 布局实例化之后调用
     *
     * @param pSavedInstanceState 保存的状态
     */
    protected abstract void afterCreate(Bundle pSavedInstanceState);

    /**
     * 该方法是在setContent之前调用，在这里添加setContent之前所需要的处理方法
     *
     * @param pSavedInstanceState 保存的状态
     */
    protected abstract void beforeCreate(Bundle pSavedInstanceState);

    protected void createView() {
        // A layout id of 0 skips setContentView, but initView is still called.
        if (getLayoutId() != 0) {
            this.setContentView(getLayoutId());
        }
        initView();
    }

    @SuppressWarnings("unchecked")
    protected <T> T findViewCall(int pId) {
        return (T) findViewById(pId);
    }

    /**
     * 获取页面中的intent内容，在该方法内部对数据进行接收，并赋值给相关的内部参数
     *
     * @param pIntent 用于进行intent的接收
     */
    protected abstract void getIntentData(Intent pIntent);

    /**
     * 设置布局ID
     *
     * @return 布局资源ID，为0时不设置布局
     */
    protected abstract int getLayoutId();

    private void initDataLayer() {

    }

    /**
     * 页面控件的实例化初始化
     */
    protected abstract void initView();

    /**
     * Relies on mRootView, which stays null until onBaseCreate has assigned it.
     */
    public Snackbar makeSnarkBar(CharSequence pCharSequence, int pDuration) {
        return Snackbar.make(mRootView, pCharSequence, pDuration);
    }

    /**
     * 创建布局、获取根视图并初始化数据层，在 {@link #beforeCreate(Bundle)} 与 {@link #afterCreate(Bundle)} 之间调用
     * 
     * @param pSavedInstanceState 保存的状态
     */
    protected final void onBaseCreate(Bundle pSavedInstanceState) {
        createView();

        // Looked up after createView so that it is the content container holding the inflated
        // layout.
        mRootView = findViewById(android.R.id.content);

        initDataLayer();
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        // The framework onCreate must run before any view work.
        super.onCreate(pSavedInstanceState);

        // Intent data is read before any view exists, so subclasses can use it in beforeCreate and
        // initView.
        getIntentData(getIntent());
        beforeCreate(pSavedInstanceState);

        onBaseCreate(pSavedInstanceState);

        afterCreate(pSavedInstanceState);
    }

    public void showSnackBar(CharSequence pCharSequence) {
        Snackbar.make(mRootView, pCharSequence, Snackbar.LENGTH_SHORT).show();
    }
}
