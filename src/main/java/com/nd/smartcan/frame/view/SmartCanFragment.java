/*
 * Base fragment that inflates the layout id from getViewLayout in onCreateView and keeps the root
 * view. It hands that root to afterCreate once the host activity's onActivityCreated has run. The
 * fragment is registered on the event bus in onStart and unregistered in onStop through its
 * PageDelegate, which also forwards posted commands.
 */
package com.nd.smartcan.frame.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RetrieveDataCommand;

import java.util.Map;

/**
 * 页面片段 中心类，页面片段，客户端面向用户的界面类，所有生成的页面片段应该继承于此类
 */
public abstract class SmartCanFragment extends Fragment {

    private PageDelegate mPageDelegate = new PageDelegate(this);
    /**
     * Inflater and root are both set in onCreateView; until then mRoot is null.
     */
    protected LayoutInflater mInflater;
    protected View mRoot;

    public SmartCanFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取UI布局
     * 
     * @return 布局id
     */
    protected abstract int getViewLayout();

    /**
     * 初始化完成后的回调，控件赋值、初始值等操作放在这里
     * 
     * @param root 根布局
     * @param savedInstanceState savedInstanceState
     */
    protected abstract void afterCreate(View root, Bundle savedInstanceState);

    /**
     * 根据id查找控件
     * 
     * @param id 控件id
     */
    @SuppressWarnings("unchecked")
    protected <T> T findById(int id) {
        // Returns null instead of throwing when the view has not been inflated yet. A wrong T
        // fails at the caller's assignment.
        return mRoot == null ? null : (T) mRoot.findViewById(id);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The framework calls onCreateView before onActivityCreated, so afterCreate receives the
        // root that was just inflated.
        afterCreate(mRoot, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // Inflating with a null parent leaves the root unattached here; the framework adds the
        // returned view to the container itself.
        mRoot = inflater.inflate(getViewLayout(), null);
        return mRoot;
    }

    @Override
    public void onStart() {
        super.onStart();
        mPageDelegate.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPageDelegate.onStop();
    }

    /**
     * 页面提交任务命令
     * 
     * @param command 任务
     * @param callback 回调
     */
    public <T> void postCommand(Command<T> command, CommandCallback<T> callback) {
        mPageDelegate.postCommand(command, callback);
    }
    
    /**
     * 提交数据命令
     * 
     * @param command 任务
     * @param variantData 可变数据，只可以为常量，String，String基本类型的数组
     * @param extras 额外的参数，临时用来向服务动态传递参数
     * @param isRecordLog 是否需要记录此次请求的 httpRequestLog
     */
    public <T> void postCommand(RetrieveDataCommand<T> command, T variantData, Map<String, Object> extras, boolean isRecordLog) {
    	mPageDelegate.postCommand(command, variantData, extras, isRecordLog);
    }
}
