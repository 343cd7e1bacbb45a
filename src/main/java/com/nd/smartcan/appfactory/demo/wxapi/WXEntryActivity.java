/*
 * Activity that receives a third-party login callback: onCreate passes itself, with its launching
 * intent, to the ThirdLoginManager singleton and then finishes at once, so it never shows a screen
 * of its own.
 */
package com.nd.smartcan.appfactory.demo.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.thirdLogin.ThirdLoginManager;

/**
 * 第三方登录回调入口，交给ThirdLoginManager处理后立即关闭
 */
public class WXEntryActivity extends Activity {

    public WXEntryActivity() {
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThirdLoginManager.getInstance().handleIntent(this);
        this.finish();
    }
}
