/*
 * Holds the IM module's process-wide settings in static fields: visibility flags for contact,
 * organization and recent-list screens, tab sort strings, page URIs, reminder switches and group
 * feature switches. Setters assign values directly and getters read them back, so any caller can
 * change behaviour for every screen that reads the same flag. A second group of queries computes
 * its answer on each call instead of storing it. These ask AppFactory whether a component id is
 * registered, check VORGManager for a virtual organization name, or check whether a meeting page
 * has a usable URL. getForceLogoutPageUri also stores a default logout page whenever none with a
 * URL is set.
 */
package com.nd.module_im.appFactoryComponent;

import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

public final class IMComConfig {
    private static boolean sOrgTreeVisable = true;//组织架构A-Z tab
    private static boolean sOrgSearchAvailable = true;//组织架构搜索按钮
    private static boolean sRecentContactRightBtnVisible = true;//最近联系人Tab页 添加人按钮 是否可见
    private static boolean sOrgCodeVisable = true;//用户个人信息Fragment 显示Code
    /**
     * Voice and vibrate reminders start off (false) and stay off until the matching setter is
     * called.
     */
    private static boolean sMessageVoiceRemind = false;
    private static boolean sMessageVibrateRemind = false;
    /**
     * Starts as an empty string, not null, so callers of getNormalNavSort can test length without
     * a null check unless a setter stores null.
     */
    private static String sNormalNavSort = "";//主页面Tab排序
    private static String sRectTitleSort = "";//主页面Tab排序
    private static String sContactTitleSort = "";//主页面Tab排序
    /**
     * Null until set; getForceLogoutPageUri replaces a null value or an empty URL with a default
     * page the first time it is read.
     */
    private static PageUri sForceLogoutPageUri;
    private static PageUri sAddFriendPage;
    /**
     * The feedback name and uid have no defaults and are returned as null until their setters run.
     */
    private static String sBugFeedBackName;
    private static String sBugFeedBackUid;
    private static boolean sCloseFriend = false; //是否是私密好友
    /**
     * Defaults to false, so user search keeps to the current virtual organization unless a caller
     * turns it on.
     */
    private static boolean sSearchUserFromWholeVOrg;//通讯录搜索用户是否跨虚拟组织
    private static boolean sFileAideVisible;
    private static boolean sIncrementEnable = true;//通讯录> 组织> 下面部门人员列表（增量接口）；组织架构组搜索（增量接口）；是否调用增量接口

    /**
     * Unlike the flags just below it, this one defaults to false, so the contact tab stays hidden
     * in the recent list until it is enabled.
     */
    private static boolean sShowContactTabInRecentList; //快速消息页是否显示通讯录Tab
    private static boolean sRecentAllReadVisable = true; //快速消息页是否显示"全部标为已读"菜单
    private static boolean sRecentMoreMenuVisable = true; //快速消息页是否显示右上角加号和搜索按钮
    private static boolean sGroupMemberClickable = true; //群成员是否可点击

    /**
     * All four group and burn switches default to false, so these features stay off until
     * configured.
     */
    private static boolean sSupportBurnMsgGroup; // 是否支持阅后即焚群
    private static boolean sSupportGroupPayJoinEnable;//是否支持付费入群
    private static boolean sUseAdvancedGroupVerification; // 是否使用加群申请
    private static boolean sSupportMsgBurn; // 是否支持阅后即焚群聊会话
    /**
     * A null value, or a PageUri whose URL is empty, makes isImCreateMettingPageAvailable and
     * isImJoinMettingPageAvailable report false.
     */
    private static PageUri mImCreateMettingPage = null;
    private static PageUri mImJoinMettingPage = null;




    /**
     * All state is static, so any instance built here shares the same settings as every other
     * caller.
     */
    public IMComConfig() {
    }

    public static PageUri getAddFriendPage() {
        return sAddFriendPage;
    }

    public static String getBugFeedBackName() {
        return sBugFeedBackName;
    }

    public static String getBugFeedBackUid() {
        return sBugFeedBackUid;
    }

    public static String getContactTitleSort() {
        return sContactTitleSort;
    }

    public static PageUri getForceLogoutPageUri() {
        // Falls back when nothing was set or the set page has an empty URL, and stores the
        // fallback so later calls return that same object; e.g. after setForceLogoutPageUri(null)
        // the next read installs and returns the default logout page.
        if(sForceLogoutPageUri == null || TextUtils.isEmpty(sForceLogoutPageUri.getPageUrl())){
            sForceLogoutPageUri = new PageUri ("cmp://com.nd.sdp.uc_component/logout");
        }
        return sForceLogoutPageUri;
    }

    public static boolean getGroupMemberClickable(){
        return sGroupMemberClickable;
    }

    public static PageUri getImCreateMettingPage() {
        return mImCreateMettingPage;
    }

    public static PageUri getImJoinMettingPage() {
        return mImJoinMettingPage;
    }

    public static boolean getMessageVibrateRemind() {
        return sMessageVibrateRemind;
    }

    public static boolean getMessageVoiceRemind() {
        return sMessageVoiceRemind;
    }

    public static String getNormalNavSort() {
        return sNormalNavSort;
    }

    public static boolean getOrgIncrementEnable() {
        return sIncrementEnable;
    }

    public static boolean getOrgTreeVisable() {
        return sOrgTreeVisable;
    }

    public static boolean getRecentAllReadVisable() {
        return sRecentAllReadVisable;
    }

    public static boolean getRecentContactRightBtnVisible() {
        return sRecentContactRightBtnVisible;
    }

    public static boolean getRecentMoreMenuVisable() {
        return sRecentMoreMenuVisable;
    }

    public static String getRectTitleSort() {
        return sRectTitleSort;
    }

    public static boolean getShowContactTabInRecentList() {
        return sShowContactTabInRecentList;
    }

    /**
     * Asks VORGManager on every call, so the result follows the current virtual organization: a
     * null or empty name gives false, any other name gives true.
     */
    public static boolean getVOrgListVisible() {
        String vOrgName = VORGManager.getInstance().getVORGName();
        if (TextUtils.isEmpty(vOrgName)) {
            return false;
        }
        return true;
    }

    public static boolean hasSmileyMall(){
        // Same test as isComponentAvailable, but the id here is a fixed literal, so no empty-id
        // check is needed.
        Object co = AppFactory.instance().getComponent("com.nd.social.emotionmall");
        if(co != null){
            return true;
        }
        return false;
    }

    public static boolean isActAvailable(){
        return isComponentAvailable("com.nd.social.activity");
    }

    public static boolean isActRedenvelope(){
        return isComponentAvailable("com.nd.social.redenvelope");
    }

    public static boolean isAppListAvailable() {
        return isComponentAvailable("com.nd.social.appbox");
    }

    public static boolean isCloseFriend () {
        return sCloseFriend;
    }

    public static boolean isCollectionAvailable() {
        return isComponentAvailable("com.nd.social.collection");
    }

    /**
     * A null or empty id returns false without querying AppFactory; otherwise the answer is
     * whether a component is registered under that id at the time of the call, and nothing is
     * cached.
     */
    public static boolean isComponentAvailable(String id) {
        if (!TextUtils.isEmpty(id)) {
            Object co = AppFactory.instance().getComponent(id);
            if (co != null) {
                return true;
            }
        }

        return false;
    }

    public static boolean isERPAvaiable() {
        return isComponentAvailable("com.nd.social.ERP");
    }

    public static boolean isFileAideVisible() {
        return sFileAideVisible;
    }


    public static boolean isGroupAdAvailable() {
        return isComponentAvailable("com.nd.social.group-advertise");
    }

    public static boolean isHasGroupForum() {
        return isComponentAvailable("com.nd.social.forum");
    }

    public static boolean isImCreateMettingPageAvailable() {
        // Both a null page and an empty URL count as unavailable; getImCreateMettingPage can still
        // return a page that this method rejects.
        return mImCreateMettingPage != null && !TextUtils.isEmpty(mImCreateMettingPage.getPageUrl()) ;
    }

    public static boolean isImJoinMettingPageAvailable() {
        return mImJoinMettingPage != null && !TextUtils.isEmpty(mImJoinMettingPage.getPageUrl()) ;
    }

    public static boolean isNetDiskAvailable() {
        return isComponentAvailable("com.nd.social.netdisk");
    }

    public static boolean isOrgCodeVisable() {
        return sOrgCodeVisable;
    }

    public static boolean isOrgSearchAvailable() {
        return sOrgSearchAvailable;
    }

    public static boolean isPaymentAvailable() {
        return isComponentAvailable("com.nd.sdp.component.payment");
    }

    public static boolean isQrCodeAvailable() {
        return isComponentAvailable("com.nd.social.qr-code");
    }

    public static boolean isSearchUserFromWholeVOrg() {
        return sSearchUserFromWholeVOrg;
    }

    public static boolean isShareAvailable() {
        return isComponentAvailable("com.nd.social.socialShare");
    }

    public static boolean isSupportBurnMsgGroup() {
        return sSupportBurnMsgGroup;
    }

    public static boolean isSupportGroupPayJoinEnable() {
        return sSupportGroupPayJoinEnable;
    }

    public static boolean isSupportMsgBurn() {
        return sSupportMsgBurn;
    }

    public static boolean isTodoAvaiable() {
        return isComponentAvailable("com.nd.sdp.component.todolist");
    }

    public static boolean isUseAdvancedGroupVerification() {
        return sUseAdvancedGroupVerification;
    }

    /**
     * Setters do no validation, so null or empty values are stored as given and the matching
     * getters return them, except the logout page, which its getter replaces.
     */
    public static void setAddFriendPage(PageUri addFriendPage) {
        sAddFriendPage = addFriendPage;
    }

    public static void setBugFeedBackName(String bugFeedBackName) {
        sBugFeedBackName = bugFeedBackName;
    }

    public static void setBugFeedBackUid(String bugFeedBackUid) {
        sBugFeedBackUid = bugFeedBackUid;
    }

    public static void setCloseFriend (boolean cf) {
        sCloseFriend = cf;
    }

    public static void setContactTitleSort(String contactTitleSort) {
        sContactTitleSort = contactTitleSort;
    }

    public static void setFileAideVisible(boolean fileAideVisible) {
        sFileAideVisible = fileAideVisible;
    }

    /**
     * Passing null or a page with an empty URL does not disable the logout page: the next
     * getForceLogoutPageUri call restores the default.
     */
    public static void setForceLogoutPageUri(PageUri forceLogoutPageUri) {
        sForceLogoutPageUri = forceLogoutPageUri;
    }

    public static void setGroupMemberClickable(boolean groupMemberClickable) {
        sGroupMemberClickable = groupMemberClickable;
    }

    /**
     * Storing null here, or a page with no URL, turns off the create-meeting entry through
     * isImCreateMettingPageAvailable.
     */
    public static void setImCreateMettingPage(PageUri imCreateMettingPage) {
        mImCreateMettingPage = imCreateMettingPage;
    }

    public static void setImJoinMettingPage(PageUri imJoinMettingPage) {
        mImJoinMettingPage = imJoinMettingPage;
    }

    public static void setMessageVibrateRemind(boolean messageVibrateRemind) {
        sMessageVibrateRemind = messageVibrateRemind;
    }

    public static void setMessageVoiceRemind(boolean messageVoiceRemind) {
        sMessageVoiceRemind = messageVoiceRemind;
    }

    public static void setNormalNavSort(String normalNavSort) {
        sNormalNavSort = normalNavSort;
    }

    public static void setOrgCodeVisable(boolean orgCodeVisable) {
        sOrgCodeVisable = orgCodeVisable;
    }

    /**
     * Backs getOrgIncrementEnable; the flag starts true, so the incremental organization APIs are
     * used unless this is set to false.
     */
    public static void setOrgIncrementEnable(boolean incrementEnable) {
        sIncrementEnable = incrementEnable;
    }

    public static void setOrgSearchAvailable(boolean orgSearchAvailable) {
        sOrgSearchAvailable = orgSearchAvailable;
    }

    public static void setOrgTreeVisable(boolean orgTreeVisable) {
        sOrgTreeVisable = orgTreeVisable;
    }

    public static void setRecentAllReadVisable(boolean recentAllReadVisable) {
        sRecentAllReadVisable = recentAllReadVisable;
    }

    public static void setRecentContactRightBtnVisible(boolean recentContactRightBtnVisible) {
        sRecentContactRightBtnVisible = recentContactRightBtnVisible;
    }

    public static void setRecentMoreMenuVisable(boolean recentMoreMenuVisable) {
        sRecentMoreMenuVisable = recentMoreMenuVisable;
    }

    public static void setRectTitleSort(String rectTitleSort) {
        sRectTitleSort = rectTitleSort;
    }

    /**
     * Read through isSearchUserFromWholeVOrg, which gives the same value back with no VORGManager
     * lookup.
     */
    public static void setSearchUserFromWholeVOrg(boolean searchUserFromWholeVOrg) {
        sSearchUserFromWholeVOrg = searchUserFromWholeVOrg;
    }

    public static void setShowContactTabInRecentList(boolean showContactTabInRecentList) {
        sShowContactTabInRecentList = showContactTabInRecentList;
    }

    /**
     * The burn switches are independent booleans: turning on burn groups does not turn on burn
     * chat sessions, and the reverse is also true.
     */
    public static void setSupportBurnMsgGroup(boolean supportBurnMsgGroup) {
        sSupportBurnMsgGroup = supportBurnMsgGroup;
    }

    public static void setSupportGroupPayJoinEnable(boolean supportGroupPayJoinEnable) {
        sSupportGroupPayJoinEnable = supportGroupPayJoinEnable;
    }

    public static void setSupportMsgBurn(boolean supportMsgBurn) {
        sSupportMsgBurn = supportMsgBurn;
    }

    /**
     * Switches isUseAdvancedGroupVerification; the default is false.
     */
    public static void setUseAdvancedGroupVerification(boolean useAdvancedGroupVerification) {
        sUseAdvancedGroupVerification = useAdvancedGroupVerification;
    }
}
