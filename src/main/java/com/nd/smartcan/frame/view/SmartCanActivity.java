/*
 * Base activity that seals onCreate, so every subclass is set up in a fixed order: the page is
 * registered on the event bus, then onBaseCreate runs, then afterCreate. The page stays registered
 * from onCreate until onStop, and again from each onRestart until the next onStop. Commands the
 * activity posts go through its PageDelegate.
 */
package com.nd.smartcan.frame.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RetrieveDataCommand;

import java.util.Map;

/**
 * 页面基类，客户端面向终端用户所有页面需要继承于此页面
 */
public abstract class SmartCanActivity extends FragmentActivity {
    private PageDelegate mPageDelegate = new PageDelegate(this);

    public SmartCanActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 页面入口回调方法，承接原Activiy.onCreate()方法
     * 
     * @param savedInstanceState 原Activiy.onCreate()的savedInstanceState参数
     */
    protected abstract void onBaseCreate(Bundle savedInstanceState);

    /**
     * 在页面创建完成，基本成员初始化完成后的回调方法
     * 
     * @param savedInstanceState 原Activiy.onCreate()的savedInstanceState参数
     */
    protected abstract void afterCreate(Bundle savedInstanceState);

    /**
     * 根据id查找控件
     * 
     * @param id 控件id
     */
    @SuppressWarnings("unchecked")
    protected <T> T findView(int id) {
        // The cast is unchecked because T is erased. Asking for the wrong view type fails with
        // ClassCastException at the caller's assignment, not here.
        return (T) findViewById(id);
    }

    /**
     * Final, so subclasses cannot skip the bus registration or reorder the two hooks. afterCreate
     * sees whatever onBaseCreate built.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageDelegate.onStart();
        onBaseCreate(savedInstanceState);
        afterCreate(savedInstanceState);
    }
    
    /**
     * onRestart runs after onStop when the activity comes back, so registering here pairs with the
     * unregister in onStop; onCreate covers the first start.
     */
    @Override
    protected void onRestart() {
    	super.onRestart();
    	mPageDelegate.onStart();
    }
    

    @Override
    protected void onStop() {
        super.onStop();
        mPageDelegate.onStop();
    }

    /**
     * 提交页面任务命令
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
