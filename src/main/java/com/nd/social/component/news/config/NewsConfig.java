/*
 * Holds shared constants for the news component: bundle and intent keys for titles, categories and
 * sharing, event names logged from the news list and detail pages, two user grade values, the log
 * tag, and the asset path that pages load from. NetSearchProvider reads COMPONENT_ID_SEARCH as its
 * search source code. The other values are plain string or int keys with no behavior of their own.
 */
package com.nd.social.component.news.config;

import com.nd.sdp.imapp.fix.Hack;

public class NewsConfig {
    /** 新闻评论目录ID */
    public static final String NEWS_CATEGORY_ID_KEY = "cateId";
    public static final String NEWS_MENU_COLUNM = "news_menu_colunm";
    /**
     * 详情传递的标题 Key
     */
    public static final String TITLE = "news_title";

    public static final int GRADE_ADMIN = 2;
    public static final int GRADE_CREATOR = 3;

    /**
     * SDK 传递给component参数中，标题的key
     */
    public static final String PARAMS_TITLE_RES_ID = "title_res_id";

    /**
     * Returned by NetSearchProvider.getSearchSourceCode, so changing it changes the code the
     * search widget gets for this provider's results.
     */
    public static final String COMPONENT_ID_SEARCH = "social_news";

    /***  新闻页面event key **/
    public static final String NEWS_PAGE_EVENT_KEY = "social_news_log_category";

    public static final String KEY_NAMESPACE = "com.nd.social.news";
    /***  newsList 页面event key **/

    public static final String EVENT_NEWSLIST_CATEGORY_CHOOSE_IMAGE_VIEW = "social_news_newsList_categoryChoose_Image_view";

    public static final String EVENT_NEWSLIST_CATEGORY_CHOOSE_TEXT_VIEW = "social_news_newsList_categoryChoose_Text_view";

    public static final String EVENT_NEWSLIST_CATEGORY_SELECT = "social_news_newsList_category_select";

    public static final String EVENT_NEWSLIST_VIEW = "social_news_newsList_view";

    public static final String EVENT_NEWSLIST_CATEGORY_SAVE_CLICK = "social_news_newsDetail_favoriate_save_click";

    public static final String EVENT_NEWSLIST_CATEGORY_DELETE_CLICK = "social_news_newsDetail_favoriate_delete_click";

    /** 设置NEWS小红点数量动作 */
    public static final String NEWS_ACTION_LOGIN = "news_action_login";

    /** 设置NEWS最新信息动作 */
    public static final String NEWS_MAX_TS_DATA = "news_max_ts_";

    public static final String BASE_URL = "file:///android_asset/webapp/app/mobile/";

    /** 日志tag */
    public static final String NEWS_LOG_TAG = "NEWS";

    /** 分享内容标题 */
    public static final String SHARE_TITLE = "share_title";

    /** 分享内容 */
    public static final String SHARE_CONTENT = "share_content";

    /** 图片链接 */
    public static final String SHARE_IMAGE_URL = "share_image_url";

    /** 图片DrawableID */
    public static final String SHARE_IMAGE_RES_ID = "share_image_res_id";

    /** 目标链接 */
    public static final String SHARE_TARGET_URL = "share_target_url";

    /** 音频地址 */
    public static final String SHARE_AUDIO_URL = "share_audio_url";

    /** 视频地址 */
    public static final String SHARE_VIDEO_URL = "share_video_url";

    /** 应用链接 */
    public static final String SHARE_APP_WEBSITE_URL = "share_app_website_url";

    /** 分享请求码 **/
    public static final String SHARE_REQUEST_CODE = "share_request_code";

    /** 分享结果码 **/
    public static final String SHARE_RESULT_CODE = "share_result_code";

    /** 分享 activity **/
    public static final String SHARE_ACTIVITY_INST = "share_activity_inst";

    /** 分享数据**/
    public static final String SHARE_DATA = "share_data";

    /**事件回调code**/
    public static final String SHARE_EVENT_AUTHORIZE_CALLBACK = "event_authorize_callback";

    /**事件分享code**/
    public static final String SHARE_EVENT_POST_SHARE = "event_post_share";

    /**
     * The branch never runs because Boolean.FALSE unboxes to false; it only keeps a reference to
     * Hack. The same pattern recurs in every constructor below.
     */
    public NewsConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
