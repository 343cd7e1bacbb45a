/*
 * Connects the net-disk feature to the app-factory component framework. It resolves the service
 * base URL, maps page names to activities and ties the NetdiskSdk lifecycle to login and logout.
 * Once every component is initialised, afterInit sets the URL and the shared contexts and
 * registers saveFileToNetdisk for the save-to-netdisk event. Login initialises the SDK with the
 * current uid. Logout and onDestroy both go through onLogout, which closes tracked activities and
 * releases SDK and preference state. goPage and goPageForResult both depend on the
 * name-to-activity mapping in getPage.
 */
package com.nd.android.sdp.netdisk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.netdisk.sdk.NetdiskServer;
import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.android.sdp.netdisk.sdk.NetdiskSession;
import com.nd.android.sdp.netdisk.ui.activity.ChooseNetDiskFileActivity;
import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity;
import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.android.sdp.netdisk.ui.prefs.NetDiskPrefs;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

import utils.StackManager;

public class NetdiskComponent extends ComponentBase {
    private static final String TAG = NetdiskComponent.class.getCanonicalName();
    /**
     * This string equals the name of the saveFileToNetdisk method below, and afterInit passes it
     * to registerEvent as the handler for EVENT_SAVE_TO_NETDISK.
     */
    private static final String DISPOSE_JUPMT_TO_SAVEFILE = "saveFileToNetdisk";// 打开保存文件到网盘

    private static final String EVENT_SAVE_TO_NETDISK = "event_save_to_netdisk";// 注册保存文件到网盘

    /**
     * getPage compares page names case-insensitively, so "NETDISK_MAIN" also selects the file
     * list.
     */
    public static final String PAGE_FILE_LIST = "netdisk_main";

    public static final String PAGE_DIRECTORY_LIST = "netdisk_page_directory_list";

    public NetdiskComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDestroy() {
        onLogout();
    }

    @Override
    public void onInit() {

    }

    /**
     * 在所有组件都初始化完成后会调用这个方法
     */
    @Override
    public void afterInit() {
        super.afterInit();
        // Fills in NetdiskServer's base URL from the service config or, failing that, from the
        // environment. See setHostUrl.
        setHostUrl();

        NetdiskSession.setContext(getContext());
        NetDiskPrefs.setContext(getContext());

        // Registers saveFileToNetdisk on this component's id as the handler for
        // EVENT_SAVE_TO_NETDISK.
        AppFactory.instance().registerEvent(this.getContext(), EVENT_SAVE_TO_NETDISK, getId(), DISPOSE_JUPMT_TO_SAVEFILE, true);
    }

    @Override
    protected MapScriptable receiveEvent(Context context,String eventId, MapScriptable data) {
        return super.receiveEvent(context,eventId, data);
    }

    /**
     * Takes the md5 and filename entries from the event payload and opens the directory picker
     * with them. A missing key yields null, and a value that is not a String throws
     * ClassCastException. The event caller always gets null back.
     */
    public MapScriptable saveFileToNetdisk(Context context, MapScriptable parameter) {

        String md5 = (String) parameter.get("md5");
        String fileName = (String) parameter.get("filename");

        DirectoryListActivity.start(context, md5, fileName);

        return null;
    }

    @Override
    public void loginInEvent(MapScriptable mapScriptable) {
        super.loginInEvent(mapScriptable);
        // Dereferences getCurrentUser and getUser without null checks, so this needs a logged-in
        // user. The numeric uid is turned into the SDK's user id string.
        long uid = UCManager.getInstance().getCurrentUser().getUser().getUid() ;
        NetdiskSdk.instance.init(String.valueOf(uid), AppFactory.instance().getApplicationContext());
    }

    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        super.logOutEvent(mapScriptable);
        onLogout();
    }

    /**
     * Closes the activities that StackManager tracks, then releases the SDK (transfer cache, list
     * and transmit managers, preferences, database, session) and finally clears NetDiskPrefs'
     * cache.
     */
    private void onLogout() {
        Log.d(TAG, "onLogout");
        StackManager.closeActivities();
        NetdiskSdk.instance.release();
        NetDiskPrefs.clearCache();
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Returns null for a null uri and for any name other than the two page constants.
        // Otherwise it returns a wrapper that holds the activity's canonical class name.
        if (null == pageUri)
            return null;

        String pageName = pageUri.getPageName();

        Log.i(TAG, "getPage, pageName: " + pageName);
        Class actClassName = null;
        if (PAGE_FILE_LIST.equalsIgnoreCase(pageName)) {
            actClassName = FileListActivity.class;
        } else if (PAGE_DIRECTORY_LIST.equalsIgnoreCase(pageName)) {
            actClassName = DirectoryListActivity.class;
        }

        PageWrapper wrapper = null;
        if (null != actClassName) {
            wrapper = new PageWrapper(actClassName.getCanonicalName());
        }
        return wrapper;

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (null == pageUri ||null == context) {
            return;
        }

        String pageName = pageUri.getPageName();
        Log.i(TAG, "goPage, pageName: " + pageName);

        PageWrapper wrapper = getPage(context, pageUri);
        // unknown page names have no wrapper
        if (null == wrapper) {
            return;
        }
        // Chooses the branch by the class name stored in the wrapper. The file list starts without
        // the uri's params. The directory list gets every param copied into its intent as a string
        // extra.
        if (wrapper.getClassName().equals(FileListActivity.class.getCanonicalName())) {
            if (null != pageUri.getParam())
                FileListActivity.start(context);
            else
                FileListActivity.start(context);
        } else if (wrapper.getClassName().equals(DirectoryListActivity.class.getCanonicalName())) {
            Intent intent = new Intent();
            intent.setClassName(context, wrapper.getClassName());

            Map<String, String> param = pageUri.getParam();
            if(null != param){
                for (String key: param.keySet()){
                    intent.putExtra(key, param.get(key));
                }
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener gotPageListener) {
        // pageUri and gotPageListener are used straight away, so neither may be null. Only the
        // file-list page has an effect: it opens ChooseNetDiskFileActivity for a result with the
        // listener's request code, and any other page does nothing.
        Log.i(TAG, "goPageForResult, pageUri: " + pageUri.getPageUrl());
        Activity activity = gotPageListener.getActivityContext();
        PageWrapper wrapper = getPage(activity, pageUri);
        if (null != wrapper && wrapper.getClassName().equals(FileListActivity.class.getCanonicalName())) {
            ChooseNetDiskFileActivity.startForResult(activity, gotPageListener.getRequestCode());
        }
    }

    /**
     * 网盘路径设置动态url
     *
     */
    private void setHostUrl() {
        // Starts from the component's own environment, which the config manager, if present,
        // replaces. A non-empty NETDISK_ENVKEY from the service bean sets the URL directly. For
        // example, if the config has no key and the manager reports FORMAL, the FORMAL URL is
        // chosen below.
        ProtocolConstant.ENV_TYPE envType = getEnvironment();
        IConfigManager manager = AppFactory.instance().getConfigManager();
        if(manager != null) {
            IConfigBean configBean = manager.getServiceBean(getId());
            if(configBean != null) {
                NetdiskServer.INSTANCE.loadFromConfig(configBean);
            }
            envType = manager.getEnvironment();
            Log.i(TAG, "Environment in assets is: " + envType.name());
        }

        // A URL that came from config, or that an earlier call already set, is never replaced by
        // the environment default.
        if (TextUtils.isEmpty(NetdiskServer.INSTANCE.getBaseUrl())) {
            NetdiskServer.INSTANCE.setEnvironment(envType);
            Log.i(TAG, "Getting assets environment failed. Current evironment is: " + envType.name());
        }
    }


}
