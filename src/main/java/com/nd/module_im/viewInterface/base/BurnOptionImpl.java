/*
 * Reads a conversation's burn setting from Remember storage under a key tied to the current user
 * and the conversation, and hands out burn actions bound to this controller.
 */
package com.nd.module_im.viewInterface.base;

import android.support.annotation.NonNull;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.tumblr.remember.Remember;

import java.util.Locale;

import rx.functions.Action0;

public class BurnOptionImpl implements BurnModeController {

    @NonNull
    String conversationKey;

    BurnModeHost store;

    /**
     * @param conversationKey 阅后即焚状态保存的Key
     */
    public BurnOptionImpl(@NonNull String conversationKey, BurnModeHost store) {
        this.conversationKey = conversationKey;
        this.store = store;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    final String buildBurnKey(String suffix) {
        // For user 1001 and suffix "abc" this gives "burn_1001_abc", so each account keeps its own
        // setting for each conversation.
        return String.format(Locale.CHINA, "burn_%d_%s", IMGlobalVariable.getCurrentUid(), suffix);
    }

    @Override
    public boolean isBurnEnabled() {
        // The result is false when the feature is not supported or when no value was ever stored.
        return IMComConfig.isSupportMsgBurn()
                && Remember.getBoolean(buildBurnKey(conversationKey), false);
    }

    @Override
    public Action0 createBurnAction() {
        return new BurnAction(this);
    }
}
