/*
 * Creates the Agora RTC engine once and exposes the conference and call managers built on it.
 * initSDK creates the engine with a MessageHandler, then an AgoraConfManager and an
 * AgoraTelCallManager sharing that engine, and sets juscallinit so repeated calls only re-fire the
 * login event. login only stores the user id and reports success; loginout tears the conference
 * down and clears juscallinit so the next initSDK builds a new engine. sFrontCamera holds the
 * camera side and is shared with AgoraConfManager.
 */
package com.nd.android.video.agora.manager.impl;

import android.content.Context;

import com.nd.android.video.agora.event.impl.MessageHandler;
import com.nd.android.video.sdk.event.IMultimediaEvent;
import com.nd.android.video.sdk.manager.IConfManager;
import com.nd.android.video.sdk.manager.IInitListener;
import com.nd.android.video.sdk.manager.IMultimediaManager;
import com.nd.android.video.sdk.manager.ITelCallManager;
import com.nd.android.video.util.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;

import io.agora.rtc.RtcEngine;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class AgoraMultimediaManager implements IMultimediaManager {
    public static final String vendorKey = "YOUR_AGORA_APP_ID";

    /**
     * Set to front each time an engine is created and flipped by AgoraConfManager.cameraSwitch.
     */
    public static boolean sFrontCamera = true;

    public Context mCxt;
    private IMultimediaEvent mLogEvent;
    private String userId = "";

    private IInitListener mInitListener;
    private IConfManager mConfManager;
    private ITelCallManager mTelCallManager;

    private RtcEngine rtcEngine;
    /**
     * True once the engine and managers exist; only loginout clears it.
     */
    private AtomicBoolean juscallinit = new AtomicBoolean(false);


    public AgoraMultimediaManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initSDK(Context context, IInitListener initListener){
        if (!juscallinit.get()) {
            DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "initSDK:");
            mInitListener = initListener;
            // The application context is kept here and returned by getContext.
            mCxt = context.getApplicationContext();
            MessageHandler mMsgHandler = new MessageHandler();
            try {
            rtcEngine = RtcEngine.create(mCxt, vendorKey, mMsgHandler);
            } catch (Exception | LinkageError e) { // Agora 3.x declares the failure, a missing engine library throws; report it as a failed init
                if (mInitListener != null) mInitListener.result(IInitListener.Result.FAIL, e.getMessage());
                // Returning here leaves juscallinit false, so a later initSDK tries again.
                return;
            }

            sFrontCamera = true;
            if(!DebugUtils.isCloseLog()) {
                // When logging is on, the engine writes agorasdk.log into the app's external files
                // directory.
                rtcEngine.setLogFile(mCxt.getExternalFilesDir(null).toString()+"/agorasdk.log");
            }
            mConfManager = new AgoraConfManager(mMsgHandler, rtcEngine);
            mTelCallManager = new AgoraTelCallManager(rtcEngine);

            synchronized (juscallinit) {
                juscallinit.set(true);
            }
            if (mInitListener != null) {
                // OK is reported only after the flag is set.
                mInitListener.result(IInitListener.Result.OK, "");
            }

            if(null != mLogEvent){
                mLogEvent.onLoginEvent(200);
            }
        } else {
            // Already initialised: only the login event fires again.
            if(null != mLogEvent){
                mLogEvent.onLoginEvent(200);
            }
        }
    }

    @Override
    public IConfManager getmConfManager() {
        return mConfManager;
    }

    @Override
    public ITelCallManager getmTelCallManager() {
        return mTelCallManager;
    }

    @Override
    public void uninitSDK() {
        if(juscallinit.get() && mConfManager != null){

            final IConfManager confManager = mConfManager;
            // The conference teardown runs on a new thread, so this method returns before the
            // channel is left; juscallinit stays set here.
            new Thread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    confManager.uninit();
                }
            }).start();
        }
        mInitListener = null;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void setLoginListener(IMultimediaEvent event) {
        this.mLogEvent = event;
    }

    @Override
    public boolean isLogin() {
        // Always true; no separate login state is tracked.
        return true;
    }

    @Override
    public void setAppKeyAndServerAddress(String appKeyIn, String baseUrlIn) {
    }

    @Override
    public void setLogAndProfDir(String logDir) {
        //空实现
    }

    /**
     * @param uid  用户uid
     * @param token token
     */
    @Override
    public boolean login(String uid, String token) {

            // token is not used; login stores the uid and reports 200.
            this.userId = uid;

            if(null != mLogEvent){
                mLogEvent.onLoginEvent(200);
            }

        return true;
    }

    /**
     * 退出登陆
     */
    @Override
    public void loginout(){
        uninitSDK();
        if(null != mLogEvent){
            mLogEvent.onloginoutEvent(200);
        }

        // Cleared after uninitSDK has started its thread, so the next initSDK creates a new
        // engine.
        juscallinit.set(false);
    }

    @Override
    public boolean reLogin() {
        return true;
    }

    @Override
    public JSONObject getSdkInfo() {
        // Fixed values; nothing is read from the engine.
        JSONObject json = new JSONObject();
        try {
            json.put("sdk", "agora");
            json.put("version", "0.1.5.0.2");
       } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public Context getContext() {
        return mCxt;
    }
}
