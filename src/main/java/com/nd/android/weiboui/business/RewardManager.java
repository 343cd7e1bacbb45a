/*
 * Manages rewarding of microblog posts through a single-instance enum whose settings live in
 * static lists. initRewardWithConfig fills the guide text, the reward type codes, the feedback
 * image resource ids and the feedback texts from a config bean. isRewardSupported needs all three
 * lists filled and the reward component registered. doReward opens the reward panel with
 * parameters built from those settings and the post. getRewardInfo and its async wrappers query a
 * data provider for reward statistics and attach a RewardInfo to matching posts, which
 * getRewardText turns into a display line; addCurUserToRewardList updates that info locally.
 */
package com.nd.android.weiboui.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.utils.SquareUtil;
import com.nd.android.weiboui.utils.common.ToastUtil;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 微博打赏管理类
 */
public enum RewardManager {
    // 单例
    INSTANCE;

    /**
     * getMicContent cuts the summary to this many characters; an 80-character post body is sent as
     * its first 50 characters.
     */
    public static final int MAX_SUMMARY_LENGTH = 50;
    /**
     * Set only by initRewardWithConfig; getGuideText falls back to the default string while this
     * is null or empty.
     */
    private static String sGuideText;
    /**
     * Holds the codes "1", "2" and "3" for known config entries; any other non-empty entry is kept
     * exactly as written.
     */
    private static List<String> sSupportedType = new ArrayList<String>();

    /**
     * Drawable resource ids stored as decimal strings; every entry is a positive id, so it is
     * never empty.
     */
    private static List<String> sFeedbackImgResIds = new ArrayList<String>();
    private static List<String> sFeedbackTexts = new ArrayList<String>();

    RewardManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 添加当前用户到打赏列表
     *
     * @param mic 微博
     */
    public static void addCurUserToRewardList(MicroblogInfoExt mic) {
        // The person id list and the name list are parallel, with the current user kept at index
        // 0. In every case where reward info already exists, the count rises by one, even when the
        // user was already listed.
        MicroblogInfoExt.RewardInfo rewardInfo = mic.getRewardInfo();
        if (null != rewardInfo) {
            //已有打赏信息
            List<String> ids = rewardInfo.getPersonIds();
            // Both lists are replaced together, so ids and names stay in step even if only the id
            // list was missing.
            if (null == ids) {
                ids = new ArrayList<String>();
                rewardInfo.setPersonIds(ids);
                rewardInfo.setPersons(new ArrayList<String>());
            }
            String userName = GlobalSetting.getNickname();
            String uid = Long.toString(GlobalSetting.getUid());
            // A new rewarder is prepended: ids [7, 9] with uid 5 become [5, 7, 9]. A user already
            // at index 0 leaves both lists unchanged.
            if (!ids.contains(uid)) {
                //uid列表中不包含当前用户
                ids.add(0, uid);
                rewardInfo.getPersons().add(0, userName);
            } else if (ids.indexOf(uid) > 0) {
                //不位于列表首位，移到首位
                ids.remove(uid);
                ids.add(0, uid);
                // Removal by nickname drops the first name equal to it, which matches the moved id
                // only when names are unique.
                rewardInfo.getPersons().remove(userName);
                rewardInfo.getPersons().add(0, userName);
            }
            //打赏次数自增
            rewardInfo.setTimes(rewardInfo.getTimes() + 1);
        } else {
            //尚无打赏信息，建立对象并添加当前用户
            rewardInfo = new MicroblogInfoExt.RewardInfo();
            // A first reward starts the count at 1, with the current user as the only entry in
            // both lists.
            rewardInfo.setTimes(1);

            List<String> names = new ArrayList<String>();
            names.add(GlobalSetting.getNickname());
            rewardInfo.setPersons(names);

            List<String> ids = new ArrayList<String>();
            ids.add(Long.toString(GlobalSetting.getUid()));
            rewardInfo.setPersonIds(ids);

            rewardInfo.setObjectId(mic.getId());
            mic.setRewardInfo(rewardInfo);
        }
    }

    /**
     * 发起打赏流程
     *
     * @param context     上下文
     * @param mic         微博信息
     * @param requestCode 请求码
     */
    public static void doReward(final Activity context, MicroblogInfoExt mic, final int requestCode) {
        // A null post returns silently, with no toast and no page.
        if (null == mic) {
            return;
        }

        // The guest check comes first, so a guest never reaches the own-post check.
        if (GlobalSetting.isGuestMode()) {
            //游客模式，提示登录
            WeiboActivityUtils.handleGuestClick(context);
        } else if (GlobalSetting.getUid() == mic.getUid()) {
            //自己发的微博
            ToastUtil.show(R.string.weibo_red_envelope_deny_self);
        } else {
            //跳转到打赏流程
            PageUri pageUri = new PageUri("cmp://com.nd.social.playingreward/rewardPanel");
            // Parameters are built per call, so the random feedback picks differ between rewards.
            pageUri.setParam(getDoRewardParams(mic));
            AppFactory.instance().goPageForResult(pageUri,
                    new ICallBackListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public int getRequestCode() {
                            // The caller's request code is passed through unchanged, so it can
                            // tell this result apart from others.
                            return requestCode;
                        }

                        @Override
                        public Activity getActivityContext() {
                            // Uses the parent activity when this activity is embedded in one,
                            // otherwise the activity itself.
                            return (context.getParent() != null) ? context.getParent() : context;
                        }
                    });
        }
    }

    private static MapScriptable getDoRewardParams(MicroblogInfoExt mic) {
        MapScriptable map = new MapScriptable();

        //业务类型
        map.put("reward_biz_type", "REWARD_MICROBLOG");
        //打赏类型（1-鲜花，2-能币，3-礼物）
        map.put("reward_type", getSupportedTypeStr());
        //微博id
        map.put("reward_id", mic.getId());
        //微博用户id
        map.put("reward_recv_user_id", Long.toString(mic.getUid()));
        //打赏反馈图片
        if (!TextUtils.isEmpty(RewardManager.INSTANCE.getFeedbackImg())) {
            // Each getFeedbackImg call picks independently, so the value tested and the value sent
            // can differ. Both are non-empty whenever the list has entries; the same holds for the
            // hint text below.
            map.put("reward_success_icon", RewardManager.INSTANCE.getFeedbackImg());
        }
        //打赏反馈文字
        if (!TextUtils.isEmpty(RewardManager.INSTANCE.getFeedbackTxt())) {
            map.put("reward_success_hint", RewardManager.INSTANCE.getFeedbackTxt());
        }

        // 微博简介
        map.put("reward_summary", getMicContent(mic));

        return map;
    }

    /**
     * 获取微博简介
     *
     * @param mic 微博内容
     * @return 微博简介
     */
    private static String getMicContent(MicroblogInfoExt mic) {
        // Falls back to a category label only when the content is null or empty; real content is
        // never replaced.
        String output = mic.getContent();
        if (TextUtils.isEmpty(output)) {
            // 微博简介如果为空，则使用类型做简介
            Context ctx = AppFactory.instance().getApplicationContext();

            String type = mic.getCategory();
            if (!TextUtils.isEmpty(type)) {
                // Checks run in this order on substrings, so a category containing both "audio"
                // and "video" gets the audio label. A category containing "text" maps to the
                // picture label.
                if (type.contains("audio")) {// 语音
                    output = ctx.getString(R.string.weibo_category_type_audio);
                } else if (type.contains("video")) {//视频
                    output = ctx.getString(R.string.weibo_category_type_video);
                } else if (type.contains("text")) {//图片
                    output = ctx.getString(R.string.weibo_category_type_pic);
                } else if (type.contains("vote")) {//投票
                    output = ctx.getString(R.string.weibo_category_type_vote);
                }
            }

            // An empty category or one with no matching keyword also gets the picture label, so
            // the summary is never empty here.
            if (TextUtils.isEmpty(output)) {
                // 未知类型，默认当图片处理
                output = ctx.getString(R.string.weibo_category_type_pic);
            }
        }

        // 限制长度
        if (!TextUtils.isEmpty(output) && output.length() > MAX_SUMMARY_LENGTH) {
            // Trims to the first MAX_SUMMARY_LENGTH characters without regard to word boundaries.
            output = output.substring(0, MAX_SUMMARY_LENGTH);
        }

        return output;
    }

    /**
     * 从打赏流程返回数据中解析微博id
     *
     * @param data 数据
     * @return 微博id
     */
    public static String getMicIdFromRewardResult(Intent data) {
        // A null intent gives an empty string. A non-null intent without the extra gives null, so
        // callers must handle both.
        if (null == data) {
            return "";
        } else {
            return data.getStringExtra("reward_id");
        }
    }

    /**
     * 获取微博打赏详情
     *
     * @param microblogInfoExtList 微博list
     * @return true，查询成功；false，查询失败
     */
    public static boolean getRewardInfo(List<MicroblogInfoExt> microblogInfoExtList) {
        // Runs the provider query on the calling thread; getRewardPersonAsync moves it to the io
        // scheduler. Returns true when at least one post received new reward info.
        boolean result = false;
        if (null != microblogInfoExtList && !microblogInfoExtList.isEmpty()) {
            List<IKvDataProvider> providers = AppFactory.instance().getDataCenter().queryKvProviderByFilter
                    ("com.nd.social.playingreward.filter.query_reward");
            if (null != providers && !providers.isEmpty()) {
                //构造查询请求参数
                JSONObject obj = new JSONObject();
                // The request has the form {"goods_ids": [post ids], "statistic_items": ["uids",
                // "sales_volume"]}, with ids in list order.
                JSONArray goodsIds = new JSONArray();
                for (MicroblogInfoExt mic : microblogInfoExtList) {
                    goodsIds.put(mic.getId());
                }

                try {
                    //商品id
                    obj.put("goods_ids", goodsIds);
                    //查询项目（销量、用户id列表等）
                    JSONArray items = new JSONArray();
                    items.put("uids");
                    items.put("sales_volume");
                    obj.put("statistic_items", items);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String resultStr = providers.get(0).getString(obj.toString());

                // A null reply leaves every post untouched and returns false.
                if (null != resultStr) {
                    try {
                        //解析查询结果
                        JSONObject resultObj = new JSONObject(resultStr);
                        JSONArray itemsArry = resultObj.optJSONArray("items");
                        // A JSONException on any item stops the loop. Posts already updated keep
                        // their info, and result keeps its value.
                        if (null != itemsArry && itemsArry.length() > 0) {
                            int len = itemsArry.length();
                            for (int i = 0; i < len; ++i) {
                                String id = itemsArry.getJSONObject(i).optString("goods_id");
                                JSONArray uids = itemsArry.getJSONObject(i).optJSONArray("uids");

                                // Items without uids are skipped, so those posts keep whatever
                                // reward info they had.
                                if (null != uids && uids.length() > 0) {
                                    // If sales_volume is absent, the count defaults to the number
                                    // of uids, e.g. 4 uids give 4.
                                    int volume = itemsArry.getJSONObject(i).optInt("sales_volume", uids.length());

                                    final MicroblogInfoExt.RewardInfo rewardInfo = new MicroblogInfoExt.RewardInfo();

                                    List<String> rewardPerson = new ArrayList<String>();
                                    List<String> rewardPersonIds = new ArrayList<String>();

                                    // Uids whose nickname is empty are skipped. The loop stops
                                    // once three names are kept: two for display, plus a third so
                                    // getRewardText knows to use its overflow pattern.
                                    for (int j = 0, uidLen = uids.length(); j < uidLen; ++j) {
                                        long uid = uids.optLong(j);
                                        String nickName = UserExt.getNickName(uid, false);
                                        if (!TextUtils.isEmpty(nickName)) {
                                            rewardPersonIds.add(Long.toString(uid));
                                            rewardPerson.add(nickName);

                                            if (rewardPerson.size() > 2) {
                                                //0,1号位置反馈名称
                                                break;
                                            }
                                        }
                                    }

                                    rewardInfo.setObjectId(id);
                                    rewardInfo.setPersonIds(rewardPersonIds);
                                    rewardInfo.setPersons(rewardPerson);
                                    rewardInfo.setTimes(volume);

                                    //id相符
                                    for (MicroblogInfoExt mic : microblogInfoExtList) {
                                        // Only the first post whose id matches gets this
                                        // RewardInfo; a later post with the same id is not
                                        // updated.
                                        if(mic.getId().equals(id)) {
                                            mic.setRewardInfo(rewardInfo);
                                            result = true;
                                            break;
                                        }
                                    }
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

    /**
     * 异步获取微博的打赏人信息,需要在onSuccess解析查询结果
     *
     * @param microblogInfoExt 微博实体
     * @param subscriber       回调
     */
    public static void getRewardPersonAsync(MicroblogInfoExt microblogInfoExt,
                                            SingleSubscriber<List<MicroblogInfoExt>> subscriber) {
        // A null post means the subscriber is never called.
        if (microblogInfoExt != null) {
            final List<MicroblogInfoExt> microblogInfoExtList = new ArrayList<MicroblogInfoExt>();
            microblogInfoExtList.add(microblogInfoExt);
            getRewardPersonAsync(microblogInfoExtList, subscriber);
        }
    }

    /**
     * 异步获取微博的打赏人信息,需要在onSuccess解析查询结果
     *
     * @param microblogInfoExtList 微博list
     * @param subscriber           回调
     */
    public static void getRewardPersonAsync(final List<MicroblogInfoExt> microblogInfoExtList,
                                            SingleSubscriber<List<MicroblogInfoExt>> subscriber) {
        // A null or empty list means the subscriber gets no callback at all.
        if (microblogInfoExtList != null && !microblogInfoExtList.isEmpty()) {
            // The query runs on the io scheduler and the subscriber receives the result on the
            // Android main thread.
            Single.create(new Single.OnSubscribe<List<MicroblogInfoExt>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(final SingleSubscriber<? super List<MicroblogInfoExt>> singleSubscriber) {
                    // On failure, neither onSuccess nor onError is called, so the subscriber must
                    // not wait for a terminal event.
                    if (getRewardInfo(microblogInfoExtList)) {
                        //查询成功
                        singleSubscriber.onSuccess(microblogInfoExtList);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }

    /**
     * Without any reward names, the guide text is shown instead of a summary.
     */
    public static String getRewardText(Context context, MicroblogInfoExt mic) {
        String output;
        if (null == mic || null == mic.getRewardInfo() ||
                null == mic.getRewardInfo().getPersons() || mic.getRewardInfo().getPersons().isEmpty()) {
            output = RewardManager.INSTANCE.getGuideText();
        } else {
            List<String> persons = mic.getRewardInfo().getPersons();
            StringBuilder nickNameStr = new StringBuilder();
            // At most two names are joined with the separator string; a single name gets no
            // separator.
            int showLen = Math.min(persons.size(), 2);
            for (int index = 0; index < showLen; ++index) {
                nickNameStr.append(persons.get(index));
                if (index < (showLen - 1)) {
                    //不是最后一名，添加分隔符
                    nickNameStr.append(context.getString(R.string.weibo_reward_text_seperator));
                }
            }

            // With persons [A, B, C] and a count of 12, the overflow pattern gets "A<sep>B" and
            // 12. With [A, B] the normal pattern gets the same arguments.
            if (persons.size() > 2) {
                //超过两名，使用溢出文本模式
                output = context.getString(R.string.weibo_reward_text_pattern_spill,
                        nickNameStr.toString(), mic.getRewardInfo().getTimes());
            } else {
                //不超过两名，使用普通文本模式
                output = context.getString(R.string.weibo_reward_text_pattern_within,
                        nickNameStr.toString(), mic.getRewardInfo().getTimes());
            }
        }
        return output;
    }

    /**
     * 读取打赏配置项
     *
     * @param config 配置
     */
    public void initRewardWithConfig(IConfigBean config) {
        // A null config leaves all earlier settings as they were.
        if (null != config) {
            Context ctx = AppFactory.instance().getApplicationContext();

            //打赏引导文字
            sGuideText = config.getProperty("weibo_playreward_guide",
                    ctx.getString(R.string.weibo_reward_guide_default_txt));

            //支持的打赏列表
            sSupportedType.clear();

            // Entries map to reward codes. The config ["flower", "gift"] gives ["1", "3"], which
            // getSupportedTypeStr sends as "1,3".
            int size = config.getGroupItemCount("weibo_playreward_panel_group");
            for (int i = 0; i < size; ++i) {
                String entry = config.getProperty("weibo_playreward_panel_group", i, "weibo_playreward_panel");
                if (!TextUtils.isEmpty(entry)) {
                    switch (entry) {
                        case "flower":
                            entry = "1";
                            break;
                        case "ndcoin":
                            entry = "2";
                            break;
                        case "gift":
                            entry = "3";
                            break;
                        default:
                            break;
                    }
                    sSupportedType.add(entry);
                }
            }

            // Each stage is read only if the previous one produced entries: images need types, and
            // texts need resolved images. A stage that is not reached keeps its old list rather
            // than being cleared.
            if (!sSupportedType.isEmpty()) {
                //打赏图片组
                List<String> itemList = new ArrayList<String>();
                size = config.getGroupItemCount("weibo_playreward_feedback_image_group");
                for (int i = 0; i < size; ++i) {
                    String entry = config.getProperty("weibo_playreward_feedback_image_group", i,
                            "weibo_playreward_feedback_image");
                    if (!TextUtils.isEmpty(entry)) {
                        itemList.add(entry);
                    }
                }

                // The image id list is cleared only when the config supplies image entries, so an
                // empty image group keeps earlier ids.
                if (!itemList.isEmpty()) {
                    sFeedbackImgResIds.clear();

                    for (String entry : itemList) {
                        // "images/star.png" becomes "star" and is looked up as a drawable in the
                        // app package. An unknown name resolves to 0 and is dropped.
                        entry = entry.replace("images/", "").replace(".png", "");
                        int resId = ctx.getResources()
                                .getIdentifier(entry, "drawable", ctx.getPackageName());
                        if (resId > 0) {
                            sFeedbackImgResIds.add(Integer.toString(resId));
                        }
                    }

                    if (!sFeedbackImgResIds.isEmpty()) {
                        //打赏文字组
                        sFeedbackTexts.clear();
                        size = config.getGroupItemCount("weibo_playreward_feedback_message_group");
                        for (int i = 0; i < size; ++i) {
                            String entry = config.getProperty("weibo_playreward_feedback_message_group", i,
                                    "weibo_playreward_feedback_message");
                            if (!TextUtils.isEmpty(entry)) {
                                sFeedbackTexts.add(entry);
                            }
                        }
                    }
                }

            }
        }
    }


    /**
     * 打赏功能开启检查
     *
     * @return true，打赏功能可用；false，打赏功能不可用
     */
    public boolean isRewardSupported() {
        // Reward is offered only when types, texts and images are all configured and the reward
        // component is registered.
        return !sSupportedType.isEmpty() &&
                !sFeedbackTexts.isEmpty() &&
                !sFeedbackImgResIds.isEmpty() &&
                SquareUtil.isCmpRegister("com.nd.social.playingreward");
    }

    public String getFeedbackImg() {
        String output = null;
        if (!sFeedbackImgResIds.isEmpty()) {
            //随机返回一个反馈图像资源id
            Random random = new Random();
            // A new Random is made per call and picks a uniform index into the current list; it
            // returns null while the list is empty.
            output = sFeedbackImgResIds.get(random.nextInt(sFeedbackImgResIds.size()));
        }
        return output;
    }

    public String getFeedbackTxt() {
        String output = null;
        if (!sFeedbackTexts.isEmpty()) {
            //随机返回一条反馈文本
            Random random = new Random();
            output = sFeedbackTexts.get(random.nextInt(sFeedbackTexts.size()));
        }
        return output;
    }

    public String getGuideText() {
        // A guide text set to null or empty in config falls back to the default resource string on
        // every call.
        return TextUtils.isEmpty(sGuideText) ? AppFactory.instance().getApplicationContext().
                getString(R.string.weibo_reward_guide_default_txt) : sGuideText;
    }

    public List<String> getSupportedType() {
        // Returns the live static list itself, so a caller that changes it changes the shared
        // setting.
        return sSupportedType;
    }

    /**
     * 获取打赏类型转换成字符串（1,2,3）
     *
     * @return 打赏类型id字符串
     */
    public static String getSupportedTypeStr() {
        // Joins the codes with commas and no spaces, e.g. ["1", "2"] gives "1,2"; an empty list
        // gives an empty string.
        List<String> types = INSTANCE.getSupportedType();
        StringBuilder builder = new StringBuilder();

        if (null != types && !types.isEmpty()) {
            int size = types.size();
            for (int index = 0; index < size; ++index) {
                builder.append(types.get(index));
                if (index < (size - 1)) {
                    builder.append(",");
                }
            }
        }

        return builder.toString();
    }
}
