/*
 * Abstract component that drives tab badges through a TabBudgeController. onInit creates the
 * controller, and afterInit subscribes to two events. receiveEvent turns those events into badge
 * operations. The IBadget methods pass the page name and listener to the same controller. The
 * controller is set only in onInit, so every badge path depends on onInit having run first.
 */
package com.nd.pbl.pblcomponent.base;

import com.nd.pbl.pblcomponent.base.badge.TabBudgeController;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public abstract class LifeComponentBadgeAbstract extends LifeComponentBase implements IBadget {
    private TabBudgeController budgeController;

    public LifeComponentBadgeAbstract() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String eventId, MapScriptable params) {
        // The early return is needed because a switch on a null String throws
        // NullPointerException.
        if (eventId == null) {
            return null;
        }
        switch (eventId) {
            case LifeConstant.COMPONENT_ON_SEND_BADGE:
                budgeController.operatorBudge(params);
                return null;
            case "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version":
                //主组件通知是否有新版本
                if (params == null || !(params.get("have_new_version") instanceof Boolean)) {
                    return null;
                }
                // Builds a badge request aimed at the app settings entry. A true flag gives
                // operator "insert" and a false flag gives "delete".
                MapScriptable scriptable = new MapScriptable();
                scriptable.put("component_name", "com.nd.pbl.pblcomponent");
                scriptable.put("badge_id", "cmp://com.nd.social.appsetting/appsetting");
                scriptable.put("badge_type", "0");
                scriptable.put("badge_message", "1");
                if ((boolean) params.get("have_new_version")) {
                    //有新的版本，需要显示红点
                    scriptable.put("badge_operator", "insert");
                } else {
                    //没有新的版本，需要删除红点
                    scriptable.put("badge_operator", "delete");
                }
                budgeController.operatorBudge(scriptable);
                return null;
        }
        // Any other event id falls through to the base component.
        return super.receiveEvent(context, eventId, params);
    }

    @Override
    public void onInit() {
        super.onInit();
        budgeController = new TabBudgeController(getContext());
    }

    @Override
    public void afterInit() {
        super.afterInit();
        registerEvent(LifeConstant.COMPONENT_ON_SEND_BADGE);
        //注册组件有新版本！
        registerEvent("cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version");
    }

    @Override
    public BadgetStatus queryBadget(String s) {
        // null becomes "" so the switch cannot throw. Only "me" updates the controller's page
        // name, and the method always returns null.
        if (s == null) {
            s = "";
        }
        switch (s) {
            case "me":
                budgeController.setPageName(s);
                break;
        }
        return null;
    }

    @Override
    public void registerBadgetChange(String s, IBadgetChangeListener iBadgetChangeListener) {
        // The id argument is unused; the listener goes straight to the controller.
        budgeController.setListener(iBadgetChangeListener);
    }

    @Override
    public void unRegisterBadgetChange(String s, IBadgetChangeListener iBadgetChangeListener) {
        // Neither argument is used; the controller's listener is cancelled regardless.
        budgeController.cancelListener();
    }

    public TabBudgeController getBudgeController() {
        return budgeController;
    }
}
