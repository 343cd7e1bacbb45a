/*
 * Runs the privilege-praise feature from static state shared by the whole app. getPrivilegeConfig
 * fetches the server config on an io thread once. On the main thread it then sets the enable flag,
 * max count and threshold, saves them to preferences and sends a broadcast. A failed fetch falls
 * back to the last saved values. doPrivilegePraise and cancelAllPrivilegePraise send the praise
 * and cancel requests off the main thread without reporting results. loadImage fills the drawable
 * cache once from praisePicList, or from six built-in icons, for the praise animation.
 */
package com.nd.android.weiboui.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.nd.android.cmtirt.bean.config.CmtIrtConfig;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.PrivilegePraiseGuideActivity;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public enum  PrivilegeManager {

    INSTANCE;

    private static final String TAG = PrivilegeManager.class.getName();

    /**
     * Written only by the getPrivilegeConfig callbacks; read through isPrivilegeEnable, which also
     * checks the virtual org.
     */
    private static boolean IsPrivilegeEnable = false;

    /**
     * Defaults 50 and -1 hold until a fetched config or saved preference overwrites them.
     */
    public static int MAX_PRAISE = 50;

    public static int THRESHOLD = -1;

    public static int NORMAL_PRAISE = -1;

    public static int PRIVILEGE_PRAISE = -2;

    /**
     * Set only on a successful fetch, so after a failure the next getPrivilegeConfig call tries
     * again.
     */
    public static boolean IsConfigFetched = false;

    /**
     * Set by PrivilegePictureManger once the layout JSON parses into a non-empty list.
     */
    public static boolean IsMultiPicLayoutGenerated = false;

    /**
     * Taken from the last drawable loaded from praisePicList, or from the first built-in icon when
     * that list yields none.
     */
    public static int privilegePicHeight , privilegePicWidth;

    public static ArrayList<String> praisePicList = new ArrayList<>();

    /**
     * Filled once by loadImage or replaced by setDrawables; getDrawables hands out this same list.
     */
    private static ArrayList<Drawable> drawables = new ArrayList<>();

    public static void ShowGuideActivity(Activity activity) {
        if (isPrivilegeEnable()) {
            // The flag defaults to false, so the guide opens on the first call made while the
            // feature is enabled; saving true afterwards keeps it from opening again.
            boolean add = WeiboSpHelper.getBooleanPreference(activity, "microblog_privilege_praise_GUIDE_SHOW", true, false);
            if (!add) {
                activity.startActivity(new Intent(activity, PrivilegePraiseGuideActivity.class));
                WeiboSpHelper.saveBooleanPreference(activity, "microblog_privilege_praise_GUIDE_SHOW", true, true);
            }
        }
    }

    public static void cancelAllPrivilegePraise(final MicroblogInfoExt mTopicInfo) {
        // The Single never emits, so the empty callbacks never run; a DaoException is only
        // printed.
        Single.create(new Single.OnSubscribe<MicroblogInterActionExt>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogInterActionExt> singleSubscriber) {
                try {
                    MicroblogManager.INSTANCE.getMicroblogInteractionService().cancelPraiseMicroblog(mTopicInfo.getId());
                } catch (DaoException e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MicroblogInterActionExt>() {
                    @Override
                    public void onSuccess(MicroblogInterActionExt value) {

                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                });
    }


    public static void doPrivilegePraise(final MicroblogInfoExt mTopicInfo , final int mIrtNum) {

        Single.create(new Single.OnSubscribe<MicroblogInterActionExt>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogInterActionExt> singleSubscriber) {
                try {
                    // Sends the praise with the microblog's scope, the count mIrtNum, the author's
                    // uid and the microblog id, on an io thread.
                    MicroblogManager.INSTANCE.getMicroblogInteractionService().privilegePraiseObject(mTopicInfo.createMicroblogScope(), mIrtNum, mTopicInfo.getUid(), mTopicInfo.getId());
                } catch (DaoException e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MicroblogInterActionExt>() {
                    @Override
                    public void onSuccess(MicroblogInterActionExt value) {

                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                });
    }

    public static List<Drawable> getDrawables() {
        return drawables;
    }

    public static void getPrivilegeConfig() {
        // Fetches only when the property is on, no successful fetch has happened yet and the user
        // is not a guest.
        if (WeiboComponent.PROPERTY_PRIVILEGE_PRAISE_ENABLE && !IsConfigFetched && !GlobalSetting.isGuestMode()) {
            Single.create(new Single.OnSubscribe<CmtIrtConfig>() {
                @Override
                public void call(SingleSubscriber<? super CmtIrtConfig> singleSubscriber) {
                     try {
                         singleSubscriber.onSuccess(MicroblogManager.INSTANCE.getMicroblogConfigServiceExt().getPrivilegeConfig());
                     } catch (DaoException e) {
                         singleSubscriber.onError(e);
                     }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<CmtIrtConfig>() {
                        @Override
                        public void onSuccess(CmtIrtConfig value) {
                            // Set even for a null config, so a null response turns the feature off
                            // and is not fetched again.
                            IsConfigFetched = true;
                            if (value != null) {
                                IsPrivilegeEnable = value.getUseFlag() == 1;
                                MAX_PRAISE = value.getMaxRec();
                                THRESHOLD = value.getThreShold();
                            } else {
                                IsPrivilegeEnable = false;
                            }

                            // Saved so that onError can restore these values on a later failed
                            // fetch.
                            WeiboSpHelper.saveBooleanPreference(GlobalSetting.applicationContext, "microblog_privilege_praise_enable", true, IsPrivilegeEnable);
                            WeiboSpHelper.saveIntPreference(GlobalSetting.applicationContext, "microblog_privilege_praise_max_rec", true, MAX_PRAISE);
                            WeiboSpHelper.saveIntPreference(GlobalSetting.applicationContext, "microblog_privilege_praise_threshold", true, THRESHOLD);

                            // Sent after the preferences are written, so receivers reading them
                            // see the new values.
                            BroadcastHelper.sendPrivilegeConfigGetBroadcast();
                        }

                        @Override
                        public void onError(Throwable error) {
                            // Restores the last saved flag, defaulting to false; the count and
                            // threshold are restored only when it is true, otherwise they keep
                            // their current values.
                            IsPrivilegeEnable = WeiboSpHelper.getBooleanPreference(GlobalSetting.applicationContext, "microblog_privilege_praise_enable", true, false);

                            if (IsPrivilegeEnable) {
                                MAX_PRAISE = WeiboSpHelper.getIntPreference(GlobalSetting.applicationContext, "microblog_privilege_praise_max_rec", true, MAX_PRAISE);
                                THRESHOLD = WeiboSpHelper.getIntPreference(GlobalSetting.applicationContext, "microblog_privilege_praise_threshold", true, THRESHOLD);
                            }

                        }
                    });
        }
    }

    /**
     * 是否已经开启了特权点赞
     */
    public static boolean isPrivilegeEnable() {
        // A virtual org disables the feature whatever the config says.
        return IsPrivilegeEnable && !GlobalSetting.isInVirtualOrg();
    }

    /**
     * 加载图片
     */
    public static void loadImage(Context context) {
        // Runs only while the cache is empty; a later call returns immediately.
        if (drawables.size() <= 0) {
            int size = praisePicList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    String name = praisePicList.get(i);
                    // Turns a configured path into a drawable resource name, e.g.
                    // "images/praise_a.png" becomes "praise_a"; a name with no matching resource
                    // gives id 0 and is skipped.
                    name = name.replace("images/", "");
                    name = name.replace(".png", "");
                    int id = context.getResources().getIdentifier(name, "drawable",
                            context.getPackageName());
                    if (id != 0) {
                        Drawable d = context.getResources().getDrawable(id);
                        drawables.add(d);
                        privilegePicHeight = d.getIntrinsicHeight();
                        privilegePicWidth = d.getIntrinsicWidth();
                    }

                }
            }

            //当没有加载到配置的图片时，使用默认图片
            if (drawables.size() == 0)
            {
                // Fallback used when praisePicList is empty or none of its names resolve; the six
                // icons are added in this fixed order.
                Drawable d1 = context.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color2);
                Drawable d2 = context.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color5);
                Drawable d3 = context.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color6);
                Drawable d4 = context.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color4);
                Drawable d5 = context.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color1);
                Drawable d6 = context.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color3);

                drawables.add(d1);
                drawables.add(d2);
                drawables.add(d3);
                drawables.add(d4);
                drawables.add(d5);
                drawables.add(d6);

                privilegePicHeight = d1.getIntrinsicHeight();
                privilegePicWidth = d1.getIntrinsicWidth();
            }
        }
    }

    public static void setDrawables(List<Drawable> drawables) {
        // A null or empty list is ignored and the current cache kept; otherwise the entries are
        // copied into the static list.
        if ((null != drawables) && !drawables.isEmpty()) {
            PrivilegeManager.drawables.clear();
            PrivilegeManager.drawables.addAll(drawables);
        }

    }

    public interface PraiseEffectListener {
        void preparedForAnimation(int index, float fromX, float fromY);
    }

}
