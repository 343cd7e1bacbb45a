/*
 * Holds process-wide configuration as static state: the selected server platform and a key triple
 * of project id, client id and app key, obtained by decrypting a packaged key. The triple comes
 * from a built-in key, which is handled once, or from the saved current project in multi-project
 * mode. Otherwise it comes from the first project returned for the user's organization. That fetch
 * runs either asynchronously, with results announced through the EVENT_KEY event, or synchronously
 * on the calling thread. Login, logout and project changes arrive through ConfigsComponent, which
 * clears or refills the cached fields.
 */
package com.nd.hy.android.frame;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.frame.data.manager.BaseManager;
import com.nd.hy.android.frame.data.model.UcOrganizationItem;
import com.nd.hy.android.frame.data.model.UcOrganizations;
import com.nd.hy.android.frame.protocol.ConfigsPlatfrom;
import com.nd.hy.android.frame.protocol.IPlatform;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.frame.utils.EleSharePreUtil;
import com.nd.hy.android.frame.utils.EleUcManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ElearningConfigs {

    public ElearningConfigs() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final String EVENT_KEY = "ele_config";
    public static final String ORG_TYPE = "org_type";
    /** 错误码获取失败 */
    public static final int PARAM_CODE_REQUEST_ERROR = 1;
    /** 错误码成功 */
    public static final int PARAM_CODE_SUCCESS = 0;
    /** 解析Key错误 */
    public static final int PARAM_CODE_KEY_ERROR = 2;
    /** 错误码 */
    public static final String PARAM_CODE = "e_cnf_code";
    /** key */
    public static final String PARAM_PROJECT_KEY = "e_cnf_key";
    /** projectid */
    public static final String PARAM_PROJECT_ID = "e_cnf_projectid";
    /** appid */
    public static final String PARAM_APP_ID = "e_cnf_appid";

    public static final String EVENT_KEY_PROJECT_UPDATE = "event_e_vr_learning_project";
    public static final String PARAM_VR_ELEARNING_PROJECT = "e_vr_learning_project";

    /**
     * Marks an asynchronous fetch in flight so that repeated getters do not start another one; it
     * is read by callers and reset from the subscriber callbacks.
     */
    private static volatile boolean sIsRequest = false;
    private static volatile boolean sHasHandleBuildInKey = false;

    /**
     * Defaults to FORMAL until one of the init paths replaces it.
     */
    public static IPlatform PLATFORM = ConfigsPlatfrom.FORMAL;

    /**
     * True once a non-empty built-in key was found; the getters then return cached values without
     * any network request, and logout keeps those values.
     */
    private static boolean sIsLocalData = false;
    private static String sClientId = "";
    private static String sProjectId = "";

    private static String sAppKey = "";

    @Deprecated
    public static void init(ProtocolConstant.ENV_TYPE env_type) {
        // Maps the environment to a platform only on the first initialization, and later calls
        // keep the existing choice; TEST maps to TEST100 and any unlisted environment to FORMAL.
        if (!sHasInit) {
            if (env_type.equals(ProtocolConstant.ENV_TYPE.PRE_FORMAL)) {
                PLATFORM = ConfigsPlatfrom.PRE_FORMAL;
            } else if (env_type.equals(ProtocolConstant.ENV_TYPE.FORMAL)) {
                PLATFORM = ConfigsPlatfrom.FORMAL;
            } else if (env_type.equals(ProtocolConstant.ENV_TYPE.DEV)) {
                PLATFORM = ConfigsPlatfrom.DEV;
            } else if (env_type.equals(ProtocolConstant.ENV_TYPE.TEST)) {
                PLATFORM = ConfigsPlatfrom.TEST100;
            } else if (env_type.equals(ProtocolConstant.ENV_TYPE.AWS)) {
                PLATFORM = ConfigsPlatfrom.AWS;
            } else if (env_type.equals(ProtocolConstant.ENV_TYPE.PARTY_HOME)) {
                PLATFORM = ConfigsPlatfrom.PARTY_HOME;
            } else {
                PLATFORM = ConfigsPlatfrom.FORMAL;
            }
            sHasInit = true;
        }
    }

    public synchronized static void init(ComponentBase componentBase) {
        initPlatForm(componentBase);
    }

    public static UcOrganizationItem getGetVrSupportProject() {
        UcOrganizationItem item = EleSharePreUtil.getInstatce(AppContextUtils.getContext()).getCurrentProject();
        return item;
    }

    public static void initPlatForm(ComponentBase componentBase) {
        if (!sHasInit) {
            PLATFORM = EleConfigPropertyUtils.getInstatce().getServerPlatform();
            // A platform from the property file is kept only if it has a non-empty base URL;
            // otherwise the component's environment decides through the deprecated init, which
            // also sets sHasInit.
            if (PLATFORM == null || PLATFORM.getBaseUrl().isEmpty()) {
                init(componentBase.getEnvironment());
            } else {
                sHasInit = true;
            }
        }
    }

    public synchronized static void handleBuildInKey() {
        if (!sHasHandleBuildInKey) {
            // The flag is set before decrypting, so the built-in key is processed once per process
            // even when it fails.
            sHasHandleBuildInKey = true;
            String appKey = com.nd.hy.android.configs.ElearningConfigs.getAppKey();
            if (!TextUtils.isEmpty(appKey)) {
                // This depends only on the key being non-empty; whether decrypt succeeds decides
                // only whether the key-error event is sent.
                sIsLocalData = true;
            }
            if (!decrypt(appKey)) {

                //触发Event
                MapScriptable mapScriptable = new MapScriptable();
                mapScriptable.put(PARAM_CODE, PARAM_CODE_KEY_ERROR);
                try {
                    AppFactory.instance().triggerEvent(AppContextUtils.getContext(), EVENT_KEY, mapScriptable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shared by both init paths, so whichever runs first fixes PLATFORM.
     */
    static boolean sHasInit = false;

    /**
    * @return projectId:clientId:appkey
    */
    private static String getDecryptKey() {
        // Project "p1", client "c1" and key "k1" give "p1:c1:k1", the same layout that decrypt
        // splits.
        StringBuilder sb = new StringBuilder();
        sb.append(sProjectId);
        sb.append(":");
        sb.append(sClientId);
        sb.append(":");
        sb.append(sAppKey);
        return sb.toString();
    }

    /**
     * 获取加密的用户信息
     */
    public static String getSrcKey() {
        handleBuildInKey();
        // The key is returned only when all three fields are set. Otherwise an asynchronous fetch
        // starts and "" is returned at once, with the result delivered later by the EVENT_KEY
        // event.
        if (sIsLocalData || !isConfigEmpty()) {
            return getDecryptKey();
        } else {
            remoteRequest();
        }
        return "";
    }

    public static String getSyncSrcKey() {
        handleBuildInKey();

        if (sIsLocalData || !isConfigEmpty()) {
            return getDecryptKey();
        } else {
            // Runs on the calling thread; if the fetch leaves any field empty, the method still
            // returns "".
            remoteRequestSync();
            if (isConfigEmpty()) {
                return "";
            } else {
                return getDecryptKey();
            }
        }
    }

    private static boolean isConfigEmpty() {
        return TextUtils.isEmpty(sProjectId) || TextUtils.isEmpty(sClientId) || TextUtils.isEmpty(sAppKey);
    }

    /**
     * 获取项目加密key
     */
    public static String getAppKey() {
        handleBuildInKey();
        // Unlike getSrcKey, only the app key is checked here.
        if (sIsLocalData || !TextUtils.isEmpty(sAppKey)) {
            return sAppKey;
        } else {
            remoteRequest();
        }
        return "";
    }

    public static String getSyncAppKey() {
        Log.d("eframe", "getsyncappkey");

        String appKey = "";
        //支持多项目
        if (EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
            Log.d("eframe", "is multi project");
            appKey = getAppKeyInMutilProjectMode();
        } else {  //不支持多项目
            Log.d("eframe", "is not multi project");
            handleBuildInKey();
            if (sIsLocalData || !TextUtils.isEmpty(sAppKey)) {
                appKey = sAppKey;
            } else {
                remoteRequestSync();
                appKey = sAppKey;
            }
        }
        return appKey;
    }

    /**
     * 获取多项目模式下的appkey
     */
    public static synchronized String getAppKeyInMutilProjectMode() {
        String appKey = "";

        try {
            // setVrLearningProject clears sAppKey, so the first call after a project change
            // decrypts the newly saved project's package key.
            if (!TextUtils.isEmpty(sAppKey)) {
                appKey = sAppKey;
            } else {
                UcOrganizationItem project = EleSharePreUtil.getInstatce(AppContextUtils.getContext()).getCurrentProject();
                if (project != null && !TextUtils.isEmpty(project.getPackageKey())) {
                    // If decrypt fails, sAppKey keeps its empty value and "" is returned.
                    decrypt(project.getPackageKey());
                    appKey = sAppKey;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appKey;
    }

    public static String getClientId() {
        return sClientId;
    }

    public static String getProjectId() {
        return sProjectId;
    }

    /**
     * The flag is set before the orgId check and is cleared again when no orgId is available.
     */
    private static void remoteRequest() {
        if (sIsRequest) {
            return;
        }
        sIsRequest = true;
        String orgId = EleUcManagerUtil.getOrgId();
        if (orgId == null) {
            sIsRequest = false;
            return;
        }

        // Only the first organization item is decrypted, in onNext. onCompleted then announces
        // code 0 with the key, project id and client id, and onError announces code 1 without
        // them.
        BaseManager.getBizApi().getProjectInfoByOranization(orgId)
                .subscribe(new Subscriber<UcOrganizations>() {
                    @Override
                    public void onCompleted() {
                        MapScriptable mapScriptable = new MapScriptable();
                        mapScriptable.put(PARAM_CODE, PARAM_CODE_SUCCESS);
                        // getAppKey cannot start a second request here, because sIsRequest stays
                        // true until after the event; with no key it returns "".
                        mapScriptable.put(PARAM_PROJECT_KEY, getAppKey());
                        mapScriptable.put(PARAM_PROJECT_ID, getProjectId());
                        mapScriptable.put(PARAM_APP_ID, getClientId());
                        AppFactory.instance().triggerEvent(AppContextUtils.getContext(), EVENT_KEY, mapScriptable);
                        sIsRequest = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        MapScriptable mapScriptable = new MapScriptable();
                        mapScriptable.put(PARAM_CODE, PARAM_CODE_REQUEST_ERROR);
                        AppFactory.instance().triggerEvent(AppContextUtils.getContext(), EVENT_KEY, mapScriptable);
                        sIsRequest = false;
                    }

                    @Override
                    public void onNext(UcOrganizations ucOrganizations) {
                        List<UcOrganizationItem> ucOrganizationItems = ucOrganizations.getItems();
                        if (ucOrganizationItems != null && !ucOrganizationItems.isEmpty()) {
                            decrypt(ucOrganizationItems.get(0).getPackageKey());
                        }
                    }
                });
    }

    /**
     * Blocking fetch of the organization's projects. It returns null when there is no org id, when
     * the request throws or when the response is null, and an empty list when the response has no
     * items.
     */
    public static synchronized List<UcOrganizationItem> remoteRequestProjectList() {
        String orgId = EleUcManagerUtil.getOrgId();
        if (orgId == null) {
            return null;
        }
        UcOrganizations ucOrganizations;
        try {
            ucOrganizations = BaseManager.getBizApi().getProjectInfoByOranization(orgId).toBlocking().first();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (ucOrganizations == null) {
            return null;
        }

        if (ucOrganizations.getItems() == null) {
            return new ArrayList<>();
        }
        return ucOrganizations.getItems();
    }

    private static synchronized void remoteRequestSync() {
        // Rechecked under the class lock, so a thread that waited for another synchronous fetch
        // returns without a second request once the key is filled.
        if (!TextUtils.isEmpty(sAppKey)) {
            return;
        }
        String orgId = EleUcManagerUtil.getOrgId();
        if (orgId == null) {
            return;
        }
        UcOrganizations ucOrganizations;
        try {
            ucOrganizations = BaseManager.getBizApi().getProjectInfoByOranization(orgId).toBlocking().first();
        } catch (Exception e) {
            // A failed request leaves the cached fields unchanged.
            e.printStackTrace();
            ucOrganizations = null;
        }

        if (ucOrganizations != null) {
            List<UcOrganizationItem> ucOrganizationItems = ucOrganizations.getItems();
            if (ucOrganizationItems != null && !ucOrganizationItems.isEmpty()) {
                UcOrganizationItem item = ucOrganizationItems.get(0);
                if (item != null) {
                    decrypt(item.getPackageKey());
                }
            }
        }
    }

    private static boolean decrypt(String data) {
        String srcKey = null;
        try {
            srcKey = RSAUtil.decrypt(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String[] keys = null;
        if (!TextUtils.isEmpty(srcKey)) {
            keys = srcKey.split(":");
        }

        // At least three parts are needed. "p:c:k" sets project p, client c and app key k. "p:c:"
        // splits into two parts because trailing empty strings are dropped, so nothing changes and
        // false is returned.
        if (keys != null && keys.length >= 3) {
            sAppKey = keys[2];
            sClientId = keys[1];//clientID
            sProjectId = keys[0];
            return true;
        }
        return false;
    }

    public static List<UcOrganizationItem> getProjectList() {

        List<UcOrganizationItem> ucOrganizationItems = remoteRequestProjectList();
        return ucOrganizationItems;
    }

    public static void clearSaveVrLearningProject() {
        // Passing null also fires the project-update event with a null project.
        setVrLearningProject(null);
    }

    public static void setVrLearningProject(UcOrganizationItem ucOrganizationItem) {
        EleSharePreUtil.getInstatce(AppContextUtils.getContext()).saveCurrentProject(ucOrganizationItem);
        // Only the app key is cleared; client and project ids stay until the next decrypt
        // overwrites them.
        sAppKey = "";
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(PARAM_VR_ELEARNING_PROJECT, ucOrganizationItem);
        AppFactory.instance().triggerEvent(AppContextUtils.getContext(), EVENT_KEY_PROJECT_UPDATE, mapScriptable);
    }

    public static void logout() { // U企登录退出主动调用的方法
        // Built-in keys survive logout, and handleBuildInKey does not run again because its flag
        // stays set.
        if (!sIsLocalData) {
            sClientId = "";
            sProjectId = "";
            sAppKey = "";
        }
    }
}
