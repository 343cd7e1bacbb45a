package com.nd.commonResource.activity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Base of the plain social activities (skin, theme and activity stack of SocialBaseCompatActivity).
 */
public class BaseActivity extends SocialBaseCompatActivity {

    public BaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
