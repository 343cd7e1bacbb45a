/*
 * Start-up screen that sets its layout and hands onCreate and onPause to SplashActivityDelegate.
 * It passes the string resources for the no-next-page message and its confirm button.
 */
package com.nd.smartcan.appfactory.demo;

import android.app.Activity;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.delegate.SplashActivityDelegate;

/**
 * 启动页：初始任务完成后跳到 config.json 的 launcher 页面
 */
public class SplashActivity extends Activity {

    public SplashActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appfactory_splash);
        SplashActivityDelegate.onCreate(this, R.string.appfactory_splash_no_next_page, R.string.appfactory_splash_confirm);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause handling is delegated after the platform's own onPause has run.
        SplashActivityDelegate.onPause(this);
    }
}
