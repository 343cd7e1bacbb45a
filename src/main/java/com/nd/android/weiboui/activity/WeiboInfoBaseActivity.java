/*
 * Fixes the start-up order for subclasses: after the base setup, the layout is set, then the
 * intent, views, listeners and data are initialized in that order.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Activity基类，定义了用于实现的抽象方法，
 * 在onCreate中按顺序调用这些方法
 */
public abstract class WeiboInfoBaseActivity extends WeiboBaseActivity {

    public WeiboInfoBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取布局文件ID
     *
     * @return 布局文件ID
     */
    protected abstract int setViewResId();

    /**
     * 初始化Intent参数
     */
    protected abstract void initIntent();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化监听
     */
    protected abstract void initListener();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set first, so findViewById works in initView and later steps.
        setContentView(setViewResId());
        initIntent();
        initView();
        initListener();
        initData();
    }
}
