/*
 * Connects the app framework to the sharing feature. After initialisation it registers for the
 * `event_ele_share_on_menu` event; a received event's `message` is parsed as JSON into a
 * `ShareInfo` and handed to `ShareManager`. `onInit` forwards the environment and config id to
 * `EleShareAppHelper.init`. `afterInit` creates the helper, loads its platform flags, registers
 * the event and publishes an `isAnySharePlatform` property. The page name `ele-share-in` resolves
 * to the test activity.
 */
package com.nd.hy.android.share;

import android.content.Context;

import com.google.gson.Gson;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.share.model.ShareInfo;
import com.nd.hy.android.share.model.SharePlatform;
import com.nd.hy.android.share.test.EleShareTestActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 描述：分享开放给 H5 原生的接口event_ele_share_on_menu
 */
public class ShareComponent extends ComponentBase {

    /**
     * Used both as the event name and as the method name when registering in `afterInit`.
     */
    private String methname = "event_ele_share_on_menu";

    public ShareComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void goPageProcess(Context context, PageUri pageUrl) {
    }

    private void setShareProperty() {
        // Stores the result as the string "true" or "false", built by concatenating the boolean
        // with an empty string.
        setProperty("isAnySharePlatform", isAnySharePlatform() + "");
        ComponentBase sdkCom = AppFactory.instance().getComponent("com.nd.sdp.component.elearning-share");
        // 标识分享到各个平台
        boolean isAnySharePlatform = sdkCom.getPropertyBool("isAnySharePlatform", true);
    }

    @Override
    public void afterInit() {

        super.afterInit();
        // Configures the shared e-learning settings for the current environment before the helper
        // is created and its flags are read.
        ElearningConfigs.init(getEnvironment());
        EleShareAppHelper.getInstance().create(getContext());
        EleShareAppHelper.getInstance().afterInit();
        // Subscribes this component, by its id, to the event named by `methname`, so that
        // `receiveEvent` is called when the event fires.
        AppFactory.instance().registerEvent(getContext(), methname, getId(), methname, true);
        setShareProperty();

    }

    /**
     * H5触发分享的入口
     */
    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable objData) {
        // Reads "message" as a JSON ShareInfo. If there is no "message" key, jsonData is null and
        // nothing is shared.
        String jsonData = objData.get("message") != null ? objData.get("message").toString() : null;

        if (jsonData != null) {
            Gson gson = new Gson();
            ShareInfo shareinfo = gson.fromJson(jsonData, ShareInfo.class);

            // A missing image URL is replaced with an empty string, so `ShareManager` later passes
            // "" rather than null to the image request.
            if (shareinfo.getImgUrl() == null) {
                shareinfo.setImgUrl("");
            }

            ShareManager.instance().share(context, shareinfo);

        }

        // The parent's result is returned whether or not a share was started.
        return super.receiveEvent(context, eventName, objData);
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String eventName, MapScriptable objData) {

        // This overload only delegates, so events arriving with an `SmcContext` start no share.
        return super.receiveEvent(context, eventName, objData);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Any other page name gives null, meaning this component supplies no page for it.
        if ("ele-share-in".equals(pageUri.getPageName())) {
            //跳转界面
            return new PageWrapper(EleShareTestActivity.class.getName());
        }
        return null;

    }

    /**
     * Reads this component's own flags; here the QR-code flag defaults to true. A platform counts
     * only when its flag is on and `isShowShareItem` finds its component. The checks run in the
     * order IM, Weibo, then QR code, all inside the outer IM-or-Weibo test.
     */
    public boolean isAnySharePlatform() {
        boolean isShareWeibo = getPropertyBool("flag_weibo", true);
        boolean isShareIm = getPropertyBool("flag_im", true);
        boolean isShareQrcode = getPropertyBool("flag_qrcode", true);
        boolean isAnySharePlatform = false;
        if (isShareIm || isShareWeibo) {
            if (isShareIm && isShowShareItem("com.nd.social.im")) {
                isAnySharePlatform = true;
            } else if (isShareWeibo && isShowShareItem("com.nd.social.weibo")) {
                isAnySharePlatform = true;
            } else if (isShareQrcode && isShowShareItem(SharePlatform.QRCODE.getComponentId())) {
                isAnySharePlatform = true;
            }
        }

        return isAnySharePlatform;
    }

    /**
     * A platform is considered available exactly when the app factory returns a non-null component
     * for the id.
     */
    private boolean isShowShareItem(String comp_id) {
        boolean isShow = false;
        ComponentBase curComp = AppFactory.instance().getComponent(comp_id);
        if (curComp != null) {
            isShow = true;
        }

        return isShow;
    }

    @Override
    public void onDestroy() {
        // Passes the application context rather than this component's context.
        EleShareAppHelper.getInstance().onDestroy(AppContextUtils.getContext());

    }

    @Override
    public void onInit() {
        // The component's config id becomes the id `initPlatUrl` uses to look up the share host.
        EleShareAppHelper.getInstance().init(getContext(), getEnvironment(), getComponentConfigBean().getConfigId());
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
    }

}
