/*
 * Holds one page object and forwards its lifecycle and command calls. onStart registers the page
 * with EventBus as an annotated receiver and onStop unregisters it. Both postCommand overloads
 * pass their arguments unchanged to the static CommandHandler. The Activity and Fragment base
 * classes each own one delegate built with themselves as target.
 */
package com.nd.smartcan.frame.view;

import com.nd.android.commons.bus.EventBus;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RetrieveDataCommand;

import java.util.Map;

/**
 * 页面生命周期词类 辅助类，所有页面的行为聚合于此，接口屏蔽Activityh和Fragment之间的差异
 */
public final class PageDelegate {
    /**
     * The page whose annotated methods receive EventBus events; it is set once in the constructor.
     */
    private Object mTarget;

    public PageDelegate(Object target) {
        mTarget = target;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 页面入口方法
     */
    public void onStart() {
        EventBus.registerAnnotatedReceiver(mTarget);
    }

    /**
     * 页面去激活方法
     */
    public void onStop() {
        EventBus.unregisterAnnotatedReceiver(mTarget);
    }

    public <T> void postCommand(Command<T> command, CommandCallback<T> callback) {
        CommandHandler.postCommand(command, callback);
    }
    
    public <T> void postCommand(RetrieveDataCommand<T> command, T variantData, Map<String, Object> extras, boolean isRecordLog) {
    	CommandHandler.postCommand(command, variantData, extras, isRecordLog);
    }
}
