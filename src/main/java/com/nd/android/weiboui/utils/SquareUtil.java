package com.nd.android.weiboui.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nd.android.pagesdk.bean.PageCategory;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.android.weiboui.R;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

public class SquareUtil {

    /**
     * Delay in milliseconds used by sendMessageDelayClearOld.
     */
    public static final int DELAY_TIME = 200;

    /**
     * Counts above this show as "99+".
     */
    public static final int MAX_MSG_COUNT = 99;

    public static final String CMP_PROTOCOL = "cmp://";

    public static final String CMP_WEIBO_KEY = "com.nd.social.weibo";

    public static final String CMP_WEIBO_SQUARE_KEY = "/weiboSquareList";

    public static final String CMP_FAV_KEY = "com.nd.social.collection";

    public static final String CMP_IM_KEY = "com.nd.social.im";

    public static final String CMP_LBS_KEY = "com.nd.social.lbs";

    public static final String CMP_WEIBO_URI = CMP_PROTOCOL + CMP_WEIBO_KEY
            + CMP_WEIBO_SQUARE_KEY;

    public static final String CMP_WEIBO_TOPIC_PARTITION_URI = CMP_PROTOCOL
            + CMP_WEIBO_KEY + "/weiboTopicsPartition";

    public static final String CMP_REWARD_KEY = "com.nd.social.playingreward";
    
    /**
     * Base message id: entries get WHAT, WHAT+1, and so on, in the order they are added.
     */
    private static final int WHAT = 0x240;
    
    // 有趣 --- CMP key
    public static final String CMP_NEWS_KEY = "com.nd.social.news";
    // 有趣 --- CMP URI
    public static final String CMP_NEWS_URI = CMP_PROTOCOL + CMP_NEWS_KEY + "/newsHomePage";
    
    // 社区 --- CMP key
    public static final String CMP_FORUM_KEY = "com.nd.social.forum";
    // 社区 --- CMP URI
    public static final String CMP_FORUM_URI = CMP_PROTOCOL + CMP_FORUM_KEY + "/forumHotSectionList";
    
    // 活动 --- CMP key
    public static final String CMP_ACTIVITY_KEY = "com.nd.social.activity";
    // 活动 --- CMP URI
    public static final String CMP_ACTIVITY_URI = CMP_PROTOCOL + CMP_ACTIVITY_KEY + "/actList";
    
    /**
     * 获取compkey
     * 
     * @param compUri
     * @return compkey
     */
    public static String getCompKey(String compUri) {
        // Lowercases first, so the returned key is always lowercase even if the URI had capitals.
        compUri = compUri.toLowerCase();
        int posStart = compUri.indexOf(CMP_PROTOCOL) + CMP_PROTOCOL.length();
        int posEnd = compUri.indexOf('/', posStart);
        if (posEnd < 0) {
            posEnd = compUri.length();
        }
        return compUri.substring(posStart, posEnd);
    }

    /**
     * 获得格式化的消息数量显示<br>
     * 
     * @param msgCount
     * @return
     */
    public static String getFormatMsg(int msgCount) {
        String result = "";
        // Example: 150 gives "99+", 99 gives "99", and 0 or negative numbers are shown as they
        // are.
        if (msgCount > MAX_MSG_COUNT) {
            result = MAX_MSG_COUNT + "+";
        } else {
            result = msgCount + "";
        }
        return result;
    }

    /**
     * 从PageInfo信息中获取元素列表<br>
     * 
     * @param pageInfo
     * @return
     */
    public static List<PageCategoryItem> getItemInfoList(PageInfo pageInfo) {
        // Returns null when pageInfo or its category list is null; otherwise returns a list, which
        // may be empty.
        List<PageCategoryItem> res = null;
        if (pageInfo != null) {
            List<PageCategory> categoryInfos = pageInfo.getCategories();
            if (categoryInfos != null) {
                res = new ArrayList<PageCategoryItem>();
                // index counts only kept items, so message ids stay consecutive across categories
                // even when entries are skipped.
                int index = 0;
                int categoryCount = categoryInfos.size();
                for (int i = 0; i < categoryCount; i++) {
                    PageCategory category = categoryInfos.get(i);
                    List<PageCategoryItem> subItemList = category
                            .getItemInfos();
                    if (subItemList != null) {
                        int subCount = subItemList.size();
                        for (int j = 0; j < subCount; j++) {
                            PageCategoryItem item = subItemList.get(j);
                            // 微博单独处理，这里去掉微博
                            if (item.getTargetUri() == null
                                    || item.getTargetUri().indexOf(
                                            CMP_WEIBO_SQUARE_KEY) == -1) {
                                // The item objects from pageInfo are changed in place (target type
                                // and message id) and added to the result.
                                item.setTargetType(PageCategoryItem.TargetType
                                        .getTargetType(item.getType()));
                                item.setWhat(WHAT + index);
                                res.add(item);
                                index++;
                            }
                        }
                    }
                }
            }
        }
        return res;
    }

    /**
     * 获取默认固定的位置信息列表<br>
     * 
     * @param context
     * @return
     */
    public static List<PageCategoryItem> getDefaultItemInfoList(Context context) {
        // Fixed fallback entries in this order: forum, news, activity.
        List<CmpItem> fixedComps = new ArrayList<CmpItem>();
        
        // 社区
        fixedComps.add(new CmpItem(R.string.weibo_square_module_forum,
                CMP_FORUM_KEY, CMP_FORUM_URI));
        // 有趣
        fixedComps.add(new CmpItem(R.string.weibo_square_module_news,
                CMP_NEWS_KEY, CMP_NEWS_URI));
        // 活动
        fixedComps.add(new CmpItem(R.string.weibo_square_module_action,
                CMP_ACTIVITY_KEY, CMP_ACTIVITY_URI));
        
        int fixSize = fixedComps.size();
        List<PageCategoryItem> itemList = new ArrayList<PageCategoryItem>(
                fixSize);
        // The counter advances only for registered components, so ids stay consecutive from WHAT.
        // The result is never null but may be empty.
        int startMsgIndex = WHAT;
        for (CmpItem ci : fixedComps) {
            if (isCmpRegister(ci.cmpKey)) {
                PageCategoryItem item = new PageCategoryItem();
                item.setItemName(context.getResources().getString(ci.nameResId));
                item.setTargetType(PageCategoryItem.TargetType.CMP);
                item.setWhat(startMsgIndex++);
                item.setItemId(ci.cmpKey);
                item.setTargetUri(ci.cmpUri);
                itemList.add(item);
            }
        }
        return itemList;
    }

    /**
     * cmp is setted
     * 
     * @param compKey
     * @return
     */
    public static boolean isCmpRegister(String compKey) {
        // A null or empty key is false without asking AppFactory; otherwise the key counts as
        // registered when AppFactory returns a component for it.
        return !TextUtils.isEmpty(compKey)
                && (null != AppFactory.instance().getComponent(compKey));
    }

    /**
     * 采用延迟消息和先清除原有消息的方式来发送handler消息，<br>
     * 目的是解决消息可能频繁收到，但在界面不显示时，如果重复刷新带来的UI卡顿，以及已执行之前在未显示时接收的
     * 些数据提早刷新没有必要减少刷新的问题。<br>
     * 
     * @param msg
     * @param handler
     */
    public static void sendMessageDelayClearOld(Message msg, Handler handler) {
        if (null != msg && handler != null) {
            // Removing pending messages with the same what first means a burst within 200 ms
            // delivers only the last message. Null arguments do nothing.
            handler.removeMessages(msg.what);
            handler.sendMessageDelayed(msg, DELAY_TIME);
        }
    }

    /**
     * Holds one fixed entry's name resource, component key and target URI for
     * getDefaultItemInfoList.
     */
    private static class CmpItem {
        public String cmpKey;

        public String cmpUri;

        public int nameResId;

        public CmpItem(int aNameResId, String aCompKey, String aCmpUri) {
            nameResId = aNameResId;
            cmpKey = aCompKey;
            cmpUri = aCmpUri;
        }
    }

}
