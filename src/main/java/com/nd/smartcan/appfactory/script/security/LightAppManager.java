/*
 * Lazily builds one process-wide manager whose constructor fetches the LightAppClientImpl
 * singleton and asks it to check local light apps with the given context. The listener callbacks
 * are empty, so building the manager and running that check is all it does.
 */
package com.nd.smartcan.appfactory.script.security;

import android.app.Activity;
import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Description : 轻应用管理器
 * 1.监听轻应用状态,各种事件
 * 2.初始化时检查本地轻应用
 */
public class LightAppManager implements ILightAppListener {
    private static final String TAG = "LightAppManager";
    /**
     * 单例
     */
    private static volatile LightAppManager mManager = null;
    /**
     * 轻应用管理器的接口
     */
    private ILightAppClient mLightAppClient;
    private Context mContext;


    /**
     * The context is stored before init() runs, because init() passes mContext to
     * checkAppWhenInit.
     */
    private LightAppManager(Context context) {
        mContext = context;
        init();
        // Boolean.FALSE unboxes to false, so this block never runs; it only makes the class refer
        // to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化
     */
    private void init() {
        mLightAppClient = LightAppClientImpl.getInstance();
        mLightAppClient.checkAppWhenInit(mContext);
    }

    /**
     * 获取轻应用管理器的实例
     */
    public static LightAppManager getInstance(Context context) {
        // Double-checked locking on the volatile field. Only the first caller's context is used;
        // later calls ignore their argument.
        if (mManager == null) {
            synchronized (LightAppManager.class) {
                if (mManager == null) {
                    mManager = new LightAppManager(context);
                }
            }
        }
        return mManager;
    }

    @Override
    public void onApplicationCreate() {

    }


    @Override
    public void onPageStart(Activity activity, String pagename) {

    }

    @Override
    public void onPageResume(Activity activity, String pagename) {

    }

}
