/*
 * Framework component that connects the configuration holder to the app lifecycle. After init it
 * selects the server platform and subscribes to login, logout and project-change events. Its event
 * handler forwards each of these to the matching ElearningConfigs call before passing the event on
 * to the base class. Its page and navigation hooks do nothing, and getPage returns null.
 */
package com.nd.hy.android.frame;

import android.content.Context;
import android.widget.Toast;

import com.nd.hy.android.frame.data.model.UcOrganizationItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class ConfigsComponent extends ComponentBase {

    public static final String PRE_APP_KEY = "app_key";
    public static final String APP_KEY = "app_key";

    public ConfigsComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void readProperty() {
        ElearningConfigs.init(this);
    }

    @Override
    public void onInit() {

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Runs before the event registrations, so the platform is already chosen by the time any
        // of these events is handled.
        readProperty();
        AppFactory.instance().registerEvent(getContext(), "uc_on_login_success", getId(), "uc_on_login_success", true);
        AppFactory.instance().registerEvent(getContext(), "uc_on_logout", getId(), "uc_on_logout", true);
        AppFactory.instance().registerEvent(getContext(), ElearningConfigs.EVENT_KEY_PROJECT_UPDATE, getId(),
                ElearningConfigs.EVENT_KEY_PROJECT_UPDATE, true);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable params) {

        switch (eventName) {
            case "uc_on_login_success":
                // May block on a network request when no key is cached yet; the returned string is
                // dropped, because only the static fields it fills matter here.
                ElearningConfigs.getSyncSrcKey();
                break;
            case "uc_on_logout":
                ElearningConfigs.logout();
                break;
            case ElearningConfigs.EVENT_KEY_PROJECT_UPDATE:
                UcOrganizationItem item = (UcOrganizationItem) params.get(ElearningConfigs.PARAM_VR_ELEARNING_PROJECT);
                // item is null when the project was cleared through clearSaveVrLearningProject,
                // and the toast then shows "null".
                Toast.makeText(context,
                        "项目修改：projectid==" + (item != null ? item.getProjectId() : "null"), Toast.LENGTH_SHORT).show();
                break;
        }
        return super.receiveEvent(context, eventName, params);
    }
}
