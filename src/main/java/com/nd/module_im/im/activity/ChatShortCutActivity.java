/*
 * Turns a shortcut intent carrying a chat id and type into a call to
 * ActivityUtil.gotoChatActivityFromOtherModule, then finishes without showing anything of its own.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * Target of a chat shortcut on the home screen: opens the chat it names and closes.
 */
public class ChatShortCutActivity extends Activity {
    private static final String KEY_ID = "id";
    private static final String KEY_TYPE = "type";

    public ChatShortCutActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param type one of ActivityUtil.CHAT_TYPE_*
     */
    public static Intent createIntent(Context context, String id, int type) {
        Intent intent = new Intent(context, ChatShortCutActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, Object> param = new HashMap<String, Object>();
        param.put(KEY_ID, getIntent().getStringExtra(KEY_ID));
        // A missing type extra falls back to the two-person chat type; a missing id extra is
        // passed on as null.
        param.put(KEY_TYPE, getIntent().getIntExtra(KEY_TYPE, ActivityUtil.CHAT_TYPE_P2P));
        ActivityUtil.gotoChatActivityFromOtherModule(this, param);
        // Finishing right after the hand-off means this screen never stays open.
        finish();
    }
}
