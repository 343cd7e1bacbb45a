/*
 * Runs the life component as an app-factory component: it answers framework events, opens its own
 * pages, queues reward dialogs and can show a floating sign-in button on screens. Events come in
 * through receiveEvent and are routed by name to helpers. Most helpers start an asynchronous
 * command and report back by firing another framework event. Shared state includes the queue of
 * pending rewards and its showing flag, the per-activity floating views, and a flag that asks for
 * a second user registration. afterInit wires up listeners, data providers and the nickname proxy,
 * and onDestroy removes the listener, the views and the bus receiver.
 */
package com.nd.pbl.pblcomponent.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.provider.GuardBoostRuleProvider;
import com.nd.pbl.pblcomponent.base.provider.GuardCoinProvider;
import com.nd.pbl.pblcomponent.base.provider.GuardInfoProvider;
import com.nd.pbl.pblcomponent.base.provider.GuardMergeRuleProvider;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.base.util.FloatViewUtils;
import com.nd.pbl.pblcomponent.base.util.ImageGifLoader;
import com.nd.pbl.pblcomponent.base.util.SupportAnimationListener;
import com.nd.pbl.pblcomponent.command.NewSettingCmd;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.command.SignCmd;
import com.nd.pbl.pblcomponent.command.TagCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.PblMeActivity;
import com.nd.pbl.pblcomponent.home.PblOthersActivity;
import com.nd.pbl.pblcomponent.home.domain.StarLifeRewardInfo;
import com.nd.pbl.pblcomponent.levelup.LevelUpActivity;
import com.nd.pbl.pblcomponent.reward.StarLifeCommonRewardActivity;
import com.nd.pbl.pblcomponent.reward.StarLifeSpecialRewardActivity;
import com.nd.pbl.pblcomponent.sdk.PblEnv;
import com.nd.pbl.pblcomponent.setting.PblQrcodeActivity;
import com.nd.pbl.pblcomponent.setting.PblSettingActivity;
import com.nd.pbl.pblcomponent.setting.PblSettingAvatarActivity;
import com.nd.pbl.pblcomponent.sign.PblSignActivity;
import com.nd.pbl.pblcomponent.sign.domain.SignCheckInfo;
import com.nd.pbl.pblcomponent.task.PblRewardActivity;
import com.nd.pbl.pblcomponent.task.PblTaskActivity;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.exception.StarCmdException;
import com.nd.sdp.star.starmodule.util.ActivityStack;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.sdp.star.starmodule.util.ReflectHelper;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.core.UserNicknameProxy;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 组件
 */
public class LifeComponent extends LifeComponentBadgeAbstract implements EventReceiver<Integer> {
    /**
     * Activity lifecycle observer that shows, refreshes and hides the floating sign view; it is
     * created lazily and reused by addFloatView.
     */
    private IActivityLifeCycle mFloatViewListener;
    /**
     * Rewards that have not been shown yet, oldest first; startRewardActivityIfNecessary takes
     * entries from index 0.
     */
    private List<StarLifeRewardInfo> mlistRewardInfo = new ArrayList<>();
    /**
     * True while a reward activity is on screen, so that only one reward is shown at a time; it is
     * cleared when the "reward_event_next" bus event arrives.
     */
    private boolean mbIsShowingReward = false;
    /**
     * Set after a "uc_register_success" event so that the next loginInEvent calls UcCmd.register
     * once more and then clears the flag.
     */
    private boolean needRegister = false;
    /**
     * One floating view per activity; weak keys let entries drop out once an activity is no longer
     * referenced, and onDestroyed also removes them explicitly.
     */
    private Map<Activity, ImageView> mFloatViewMap = new WeakHashMap<>();

    private void addFloatView() {
        // The listener is built only once, so later calls register the same instance again instead
        // of creating a new one.
        if (mFloatViewListener == null) {
            mFloatViewListener = new IActivityLifeCycle() {
                @Override
                public String getName() {
                    return "com.nd.pbl.pblcomponent";
                }

                @Override
                public void onCreated(Context context) {

                }

                @Override
                public void onStarted(Context context) {
                    Activity activity = DisplayUtil.getActivity(context);
                    if (activity != null) {
                        // Each time a screen starts, the sign status is fetched again, so the
                        // button reflects sign-ins made on other screens.
                        setFloatViewStatus(activity, getFloatView(activity));
                    }
                }

                @Override
                public void onResumed(Context context) {

                }

                @Override
                public void onPaused(Context context) {

                }

                @Override
                public void onStopped(Context context) {
                    Activity activity = DisplayUtil.getActivity(context);
                    if (activity != null) {
                        // Hidden when the screen stops; onStarted makes it visible again only if
                        // the status check still finds the user unsigned.
                        FloatViewUtils.setVisibility(getFloatView(activity), View.GONE);
                    }
                }

                @Override
                public void onDestroyed(Context context) {
                    Activity activity = DisplayUtil.getActivity(context);
                    if (activity != null) {
                        mFloatViewMap.remove(activity);
                    }
                }
            };
        }
        // The second argument is passed as true; its meaning is defined by AppFactory.
        AppFactory.instance().registerLifeCycleObserver(mFloatViewListener, true);

    }

    private ImageView getFloatView(@NonNull Activity activity) {
        // Looks up the cached view first and creates and caches one only on a miss, so each
        // activity gets at most one floating view.
        ImageView imageView = mFloatViewMap.get(activity);
        if (imageView == null) {
            imageView = FloatViewUtils.getFlowView(activity);
            mFloatViewMap.put(activity, imageView);
        }
        return imageView;
    }

    /**
     * Copies the caller's params into a new table, sends that table with the request, merges the
     * response into it and fires "event_pblcomponent_get_user_data_result" with the merged map.
     */
    private void getUserData(final Context context, MapScriptable params) {
        final MapScriptable table = new MapScriptable<>();
        if (params != null) {
            // Params go in first, so on a key clash the response value put in later wins.
            table.putAll(params);
        }
        SettingCmd.getUserData(new StarCallBack<HashMap>() {
            @Override
            public void onSuccess(HashMap hashMap) {
                if (hashMap != null) {
                    table.putAll(hashMap);
                }
                // The result event is fired only from onSuccess here; no failure path is handled
                // in this method.
                AppFactory.instance().triggerEvent(context, "event_pblcomponent_get_user_data_result", table);
            }
        }, table);
    }


    public static LifeComponent instance() {
        // Returns the instance that AppFactory registered under this component id; the cast
        // assumes that id maps to this class.
        return (LifeComponent) AppFactory.instance().getComponent("com.nd.pbl.pblcomponent");
    }

    /**
     * Finds this app's own process in the running-process list and reports whether its importance
     * is FOREGROUND; it returns false if the process is not listed.
     */
    public static boolean isAppForeGround(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo aProcList : procList) {
            if (aProcList.processName.equals(context.getPackageName()))
                return aProcList.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        }

        return false;
    }

    /**
     * Only a logged-in user with a positive uid gets its tags fetched; each tag set is then sent
     * out as "event_msg_channel_tag_reg" so channel tags can be registered.
     */
    private void onLoginInEvent() {
        final CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        if (currentUser != null) {
            final User user = currentUser.getUser();
            if (user != null) {
                if (user.getUid() > 0) {
                    //注册群组
                    TagCmd.getTags(new StarCallBack<Set<String>>() {
                        @Override
                        public void onSuccess(Set<String> tags) {
                            MapScriptable params = new MapScriptable<>();
                            params.put("tags", tags);
                            AppFactory.instance()
                                    .triggerEvent(getContext(), "event_msg_channel_tag_reg", params);
                        }

                        @Override
                        public void onFail(Exception e) {
                        }
                    }, user.getUid());
                }
            }
        }
    }

    /**
     * POSTs body to url with the global URL params and fires the same event on success and on
     * failure. The payload holds "success", the caller's "params" and a "result" map, so listeners
     * tell the outcomes apart by "success".
     */
    private void postCmd(final String url, final Object body, final Context context, final String event, final Object params) {
        BaseCmd.doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                URLParam param = URLParam.getGlobalParam();
                return getDao().doPost(url, body, param, HashMap.class);
            }
        }, new StarCallBack<HashMap>() {

            @Override
            public void onFail(Exception e) {
                MapScriptable result = new MapScriptable();
                result.put("success", false);
                result.put("params", params);
                // On failure, "result" holds the error message and the exception itself, plus the
                // status and extra error info when it is a StarCmdException.
                Map map = new HashMap();
                result.put("result", map);
                map.put("message", e.getMessage());
                map.put("error", e);
                if (e instanceof StarCmdException) {
                    map.put("status", ((StarCmdException) e).getStatus());
                    map.put("extraErrorInfo", ((StarCmdException) e).getExtraErrorInfo());
                }
                AppFactory.instance().triggerEvent(context, event, result);
            }

            @Override
            public void onSuccess(HashMap hashMap) {
                MapScriptable result = new MapScriptable();
                result.put("success", true);
                result.put("params", params);
                result.put("result", hashMap);
                AppFactory.instance().triggerEvent(context, event, result);
            }
        });
    }

    /**
     * Shows the sign button in one of two states. If the user has already signed, it shows the
     * disabled image and a click opens the sign page. If not, a click sends "doSign", plays the
     * sign animation, then switches to the signed state and opens the sign page.
     */
    private void setFjtSignButton(final GifImageView button, boolean bIsSign) {
        button.setVisibility(View.VISIBLE);
        if (bIsSign) {
            ImageGifLoader.displayImage(R.drawable.starapp_life_fjt_sign_button_disabled, button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    URLParam.goPage(button.getContext(), "cmp://com.nd.pbl.pblcomponent/sign");
                }
            });
        } else {
            ImageGifLoader.displayImage(R.drawable.starapp_life_fjt_sign_button_normal, button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled before the request so repeated taps cannot send "doSign" twice; it
                    // is enabled again on failure or once the animation ends.
                    button.setEnabled(false);
                    SettingCmd.pblDoEvent(new StarCallBack<HashMap>() {
                        @Override
                        public void onFail(Exception e) {
                            button.setEnabled(true);
                            super.onFail(e);
                        }

                        @Override
                        public void onSuccess(HashMap hashMap) {
                            // Fixes the layout size to the current measured size so that loading
                            // the GIF does not resize the button.
                            ViewGroup.LayoutParams layoutParams0 = button.getLayoutParams();
                            if (layoutParams0 != null) {
                                layoutParams0.width = button.getWidth();
                                layoutParams0.height = button.getHeight();
                            }
                            ImageGifLoader.displayImage(R.drawable.starapp_life_fjt_sign_button_gif, button);
                            final SupportAnimationListener listener = new SupportAnimationListener() {
                                @Override
                                public void onAnimationCompleted() {
                                    button.setEnabled(true);
                                    setFjtSignButton(button, true);
                                    URLParam.goPage(button.getContext(), "cmp://com.nd.pbl.pblcomponent/sign");
                                }
                            };

                            if (button.getDrawable() instanceof GifDrawable) {
                                GifDrawable gifDrawable = (GifDrawable) button.getDrawable();
                                gifDrawable.addAnimationListener(listener);
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onAnimationCompleted();
                                    }
                                }, 2000);
                            }
                        }
                    }, "doSign");
                }
            });
        }
    }

    /**
     * Asks the server for the sign status for signed-in, non-guest users only. Sign "1" hides the
     * floating view and removes its image and click handler. Sign "0" shows the unsigned image,
     * and a click opens the sign page. Any other value leaves the view as it is.
     */
    private void setFloatViewStatus(final Activity activity, final ImageView imageView) {
        if (activity != null && imageView != null) {
            if (!URLParam.isGuest()) {
                SignCmd.checkSignStatus(new StarCallBack<SignCheckInfo>() {
                    @Override
                    public void onSuccess(SignCheckInfo bean) {
                        if (bean == null || bean.getResult() == null) {
                            return;
                        }

                        // The status arrives asynchronously, so a screen that is already finishing
                        // is left alone.
                        if (activity.isFinishing()) {
                            return;
                        }

                        if ("1".equals(bean.getResult().getSign())) {
                            FloatViewUtils.setVisibility(imageView, View.GONE);
                            imageView.setImageDrawable(null);
                            imageView.setOnClickListener(null);
                        } else if ("0".equals(bean.getResult().getSign())) {
                            FloatViewUtils.setVisibility(imageView, View.VISIBLE);
                            imageView.setImageDrawable(DisplayUtil.getDrawable(getContext(), R.drawable.starapp_life_suspend_sign_unsign_btn));
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppFactory.instance().goPage(getContext(), "cmp://com.nd.pbl.pblcomponent/sign");
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows at most one queued reward at a time. If the app is not in the foreground, the whole
     * queue is dropped rather than kept. Otherwise it removes the first entry and opens the
     * special reward screen for type "1" or the common one for any other type.
     */
    private void startRewardActivityIfNecessary() {
        if (mlistRewardInfo != null && !mlistRewardInfo.isEmpty() && !mbIsShowingReward) {
            if (!isAppForeGround(getContext())) {
                mlistRewardInfo.clear();
                return;
            }
            mbIsShowingReward = true;
            StarLifeRewardInfo info = mlistRewardInfo.get(0);
            mlistRewardInfo.remove(0);
            Intent intent;
            if ("1".equals(info.getRewardType())) {
                intent = new Intent(getContext(), StarLifeSpecialRewardActivity.class);
            } else {
                intent = new Intent(getContext(), StarLifeCommonRewardActivity.class);
            }
            intent.putExtra("KEY_REWARD_INFO", info);
            // NEW_TASK is needed because the activity is started from a context that is not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    /**
     * Called once the component is set up. It registers for the framework events handled in
     * receiveEvent and adds the floating sign view only when "show_suspend_sign" is on. It also
     * installs the four guard data providers and, when "show_nickname" is on, the nickname proxy.
     */
    @Override
    public void afterInit() {
        long t = System.currentTimeMillis();
        super.afterInit();
        onLoginInEvent();
        registerEvent("event_pblcomponent_levelup");
        registerEvent("event_pblcomponent_get_sign_view");
        registerEvent("im_event_operate_friend_request_result");
        registerEvent("qrcode_processcontent");
        registerEvent("event_pblcomponent_get_user_data");
        registerEvent("event_pblcomponent_refresh_float_view");
        registerEvent("uc_register_success");
        registerEvent("event_pblcomponent_guard_boost_level");
        registerEvent("event_pblcomponent_guard_level");
        if (getPropertyBool("show_suspend_sign", false)) {
            addFloatView();
        }
        AppFactory.instance().getDataCenter().addKvDataProvider(new GuardBoostRuleProvider());
        AppFactory.instance().getDataCenter().addKvDataProvider(new GuardCoinProvider());
        AppFactory.instance().getDataCenter().addKvDataProvider(new GuardInfoProvider());
        AppFactory.instance().getDataCenter().addKvDataProvider(new GuardMergeRuleProvider());
        if (getComponentConfigBean().getPropertyBool("show_nickname", false)) {
            initUserNicknameProxy();
        }
        Log.d("com.nd.pbl.pblcomponent", "RuntimeComponent--afterInit:" + (System.currentTimeMillis() - t) + "ms");
        // Registers the reward event against this component's id and the method name
        // "receiveRewardFromImMsg", so that method must keep its exact name.
        AppFactory.instance().registerEvent(getContext(), "event_pblcomponent_rewardMsg", getId(), "receiveRewardFromImMsg", true);
        // Subscribes to the bus event that a reward screen posts when it closes, which lets the
        // next queued reward be shown.
        EventBus.registerReceiver(this, "reward_event_next");
    }

    /**
     * Gets a nickname for a user other than the current one, caching it per uid together with the
     * language it was fetched for. On a language mismatch it starts a background fetch that
     * updates the cache, and for this call it asks UC instead. For example, with cached code "zh"
     * and current code "en", the fetch starts and getUcNickname supplies the returned name.
     */
    public String getOthersNickname(User user, SharedPreferences sf, String currentLanguageCode) {
        long uid = user.getUid();
        String lanCode = sf.getString("othersLanguageCode" + uid, "");
        if (!currentLanguageCode.equals(lanCode)) {
            NewSettingCmd.getUserNickname(new StarCallBack<HashMap>() {
                @Override
                public void onSuccess(HashMap hashMap) {
                    SharedPreferences.Editor editor = sf.edit();
                    if (hashMap != null) {
                        // Assumes the response holds a "result" map with a "userName" entry.
                        String userName = (String) ((HashMap) hashMap.get("result")).get("userName");
                        editor.putString("othersLanguageCode" + uid, currentLanguageCode);
                        editor.putString("nickname" + uid, userName);
                        editor.apply();
                    }
                }
            }, uid);
        }
        // Reads the cache at once without waiting for the fetch above, so a freshly fetched name
        // shows up only on a later call.
        String nickname = sf.getString("nickname" + uid, "");

        // An empty cached name also goes to UC; if UC throws, the cached value (possibly empty) is
        // returned unchanged.
        if (!lanCode.equals(currentLanguageCode) || "".equals(nickname)) {
            nickname = getUcNickname(user, nickname);
        }
        return nickname;
    }

    //获取自定义的跳转页面
    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        // Page names that are not listed give a null page; any URI params are copied into the page
        // as a new map.
        PageWrapper page = null;
        switch (uri.getPageName()) {
            case "me":
                page = new PageWrapper(PblMeActivity.class.getName());
                break;
            case "others":
                page = new PageWrapper(PblOthersActivity.class.getName());
                break;
            case "setting":
                page = new PageWrapper(PblSettingActivity.class.getName());
                break;
            case "settingAvatar":
                page = new PageWrapper(PblSettingAvatarActivity.class.getName());
                break;
            case "sign":
                page = new PageWrapper(PblSignActivity.class.getName());
                break;
            case "task":
                page = new PageWrapper(PblTaskActivity.class.getName());
                break;
            case "reward":
                page = new PageWrapper(PblRewardActivity.class.getName());
                break;
            case "qrcode":
                page = new PageWrapper(PblQrcodeActivity.class.getName());
                break;
        }
        if (page != null && uri.getParam() != null) {
            page.setParam(new HashMap<String, String>(uri.getParam()));
        }
        return page;
    }

    /**
     * Same caching scheme as getOthersNickname, but for the current user. The language code is
     * stored under one key shared by all uids, while the nickname is stored per uid. A language
     * change or an empty cached name falls back to getUcNickname for this call, while the
     * background fetch refreshes the cache.
     */
    public String getPersonalNickname(User user, SharedPreferences sf, String localeCode) {
        final SharedPreferences.Editor editor = sf.edit();
        String lanCode = sf.getString("personalLanguageCode", "");
        final long uid = user.getUid();
        if (!localeCode.equals(lanCode)) {
            NewSettingCmd.getUserNickname(new StarCallBack<HashMap>() {
                @Override
                public void onSuccess(HashMap hashMap) {
                    if (hashMap != null) {
                        String userName = (String) ((HashMap) hashMap.get("result")).get("userName");
                        editor.putString("personalLanguageCode", localeCode);
                        editor.putString("personalNickname" + uid, userName);
                        editor.apply();
                    }
                }
            }, user.getUid());
        }
        String nickname = sf.getString("personalNickname" + user.getUid(), "");
        if ("".equals(nickname) || !lanCode.equals(localeCode)) {
            nickname = getUcNickname(user, nickname);
        }
        return nickname;
    }

    /**
     * Returns a map whose "button" entry is either the caller's GifImageView or a new invisible 32
     * dp one. For sign type "fjt" and non-guest users, the sign status is checked asynchronously
     * and the button is set up when the reply arrives. For any other sign type the button is
     * returned untouched.
     */
    public MapScriptable getSignView(final Context context, MapScriptable params) {
        GifImageView button;
        if (params != null && params.get("button") instanceof GifImageView) {
            button = (GifImageView) params.get("button");
        } else {
            button = new GifImageView(context);
            button.setMinimumWidth(DisplayUtil.dip2px(context, 32));
            button.setMinimumHeight(DisplayUtil.dip2px(context, 32));
            button.setVisibility(View.INVISIBLE);
        }
        String signType = getProperty("sign_type", "");
        switch (signType) {
            case "fjt": {
                if (!URLParam.isGuest()) {
                    // A final copy is needed so that the anonymous callback can capture the
                    // button.
                    final GifImageView finalButton = button;
                    SignCmd.checkSignStatus(new StarCallBack<SignCheckInfo>() {
                        @Override
                        public void onSuccess(SignCheckInfo bean) {
                            if (bean == null || bean.getResult() == null) {
                                return;
                            }
                            if ("1".equals(bean.getResult().getSign())) {
                                setFjtSignButton(finalButton, true);
                            } else if ("0".equals(bean.getResult().getSign())) {
                                setFjtSignButton(finalButton, false);
                            }
                        }
                    });
                }
                break;
            }
        }

        MapScriptable result = new MapScriptable();
        result.put("button", button);
        return result;
    }

    /**
     * Asks UC for the nickname; if a DaoException or AccountException is thrown, the value passed
     * in is returned unchanged.
     */
    public String getUcNickname(User user, String nickaname) {
        try {
            nickaname = UcCmd.getUcNickname(user);
        } catch (DaoException e) {
            e.printStackTrace();
        } catch (AccountException e) {
            e.printStackTrace();
        }
        return nickaname;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        if (UCManager.getInstance().isGuest()) {
            AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
            return;
        } else if (uri.getPageName().equals("sendflowercenter")) {
            String url = PblEnv.getInstance().getH5Host() + "/sendflowercenter/?_maf_menu_ids=none&uid=" + (uri.getParam() != null && uri.getParam().containsKey("uid") ? uri.getParam().get("uid") : URLParam.getUserId());
            AppFactory.instance().goPage(context, url);
        } else {
            super.goPage(context, uri);
        }
    }

    /**
     * Installs a process-wide nickname proxy. It reads the language from the app's resources
     * locale and uses the private "pbl_nickname_storage_file" preferences as the cache. It routes
     * the current user to getPersonalNickname and everyone else to getOthersNickname.
     */
    public void initUserNicknameProxy() {
        User.setUserNicknameProxy(new UserNicknameProxy() {
            @Override
            public String getNickName(User user) {
                Context context = getContext();
                SharedPreferences sf = context.getSharedPreferences("pbl_nickname_storage_file", Context.MODE_PRIVATE);
                Resources rs = AppContextUtils.getContext().getResources();
                String currentLanguageCode = rs.getConfiguration().locale.getLanguage();

                String nickname;
                if (user.getUid() == URLParam.getUserId()) {
                    nickname = getPersonalNickname(user, sf, currentLanguageCode);
                } else {
                    nickname = getOthersNickname(user, sf, currentLanguageCode);
                }
                return nickname;
            }
        });
    }

    @Override
    public void loginInEvent(MapScriptable info) {
        long t = System.currentTimeMillis();
        super.loginInEvent(info);
        // Registers the user again on the first login after a "uc_register_success" event; the
        // flag is cleared first, so this happens only once per such event.
        if (needRegister) {
            needRegister = false;
            //注册用户
            UcCmd.register();
        }
        //注册群组
        onLoginInEvent();
        Log.d("com.nd.pbl.pblcomponent", "RuntimeComponent--loginInEvent:" + (System.currentTimeMillis() - t) + "ms");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observer that addFloatView registered and clears the per-activity views so
        // they are not kept after the component is gone.
        AppFactory.instance().unRegisterLifeCycleObserver(mFloatViewListener);
        mFloatViewMap.clear();
        EventBus.unregisterReceiver(this);
    }

    @Override
    public void onEvent(String eventName, Integer data) {
        switch (eventName) {
            case "reward_event_next":
                // A reward screen has closed, so the flag is cleared before trying the next queued
                // reward; in the other order the guard would block it.
                mbIsShowingReward = false;
                startRewardActivityIfNecessary();
                break;
        }
    }

    @Override
    public void onInit() {
        long t = System.currentTimeMillis();
        super.onInit();
        Log.d("com.nd.pbl.pblcomponent", "RuntimeComponent--onInit:" + (System.currentTimeMillis() - t) + "ms");
    }

    /**
     * Parses a level-up push. If parsing fails, it only logs the params. If parsing succeeds, it
     * waits until the app is visible and then opens LevelUpActivity with the parsed info and, when
     * present, "rewards_desc" as the content text. It always returns null.
     */
    public MapScriptable onPblcomponentUpdate(Context context, MapScriptable params) {
        final LifeImEventInfo info = LifeImEventInfo.parseFromEvent(params);
        if (info == null) {
            Log.d("com.nd.pbl.pblcomponent", "消息推送无法解析:" + (params == null ? null : new HashMap(params)));
        } else {
            Log.d("com.nd.pbl.pblcomponent", "接收到消息推送:" + info.getJsonString());

            ActivityStack.runOnAppVisible(new Runnable() {
                @Override
                public void run() {
                    Context appContext = AppContextUtils.getContext();
                    Intent intent = new Intent(appContext, LevelUpActivity.class);
                    if (info.getBody() != null && info.getBody().get("rewards_desc") != null) {
                        String rewards_desc = String.valueOf(info.getBody().get("rewards_desc"));
                        intent.putExtra("KEY_CONTENT_TEXT", rewards_desc);
                    }
                    intent.putExtra("extras", info);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);
                }
            });
        }
        return null;
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String event, MapScriptable params) {
        if (event == null) {
            return null;
        }
        switch (event) {
            case "event_pblcomponent_levelup":
                return onPblcomponentUpdate(context, params);
            case "event_pblcomponent_get_sign_view":
                return getSignView(context, params);
            case "im_event_operate_friend_request_result": {
                // Forwards the result to in-process bus listeners under a name with the "pbl:"
                // prefix.
                EventBus.postEvent("pbl:im_event_operate_friend_request_result", params);
                return null;
            }
            case "qrcode_processcontent": {
                if (params != null && params.get("content") != null) {
                    String content = params.get("content").toString();
                    String prex = "http://friends.example/s/friend/";
                    if (content.startsWith(prex)) {
                        MapScriptable result = new MapScriptable();
                        result.put("uid", content.substring(prex.length()));
                        AppFactory.instance().triggerEvent(context, "event_pblcomponent_qrcode_scan", result);
                    }
                }
                return null;
            }
            case "event_pblcomponent_get_user_data":
                getUserData(context, params);
                return null;

            case "event_pblcomponent_refresh_float_view":
                // Refreshes only the screens that are not finishing, and each refresh makes its
                // own status request.
                for (Map.Entry<Activity, ImageView> entry : mFloatViewMap.entrySet()) {
                    if (entry.getKey() != null && !entry.getKey().isFinishing()) {
                        setFloatViewStatus(entry.getKey(), entry.getValue());
                    }
                }
                return null;
            case "uc_register_success":
                //注册用户
                UcCmd.register();
                needRegister = true;
                return null;
            // Reads sid, guard_coin and unique_no from the nested params object by reflection. It
            // signs them with an MD5 of guard_coin, sid, unique_no and the user id joined in that
            // order, leaving out null parts. For example, coin 10, sid 5, null unique_no and user
            // 42 give the MD5 of "10542". The reply comes back as
            // "event_pblcomponent_guard_boost_level_result".
            case "event_pblcomponent_guard_boost_level": {
                if (params != null && params.get("params") != null) {
                    Object data = params.get("params");
                    Map postParam = new HashMap();
                    postParam.put("sid", ReflectHelper.getValue(data, "sid"));
                    postParam.put("guard_coin", ReflectHelper.getValue(data, "guard_coin"));
                    postParam.put("unique_no", ReflectHelper.getValue(data, "unique_no"));
                    StringBuilder builder = new StringBuilder();
                    if (postParam.get("guard_coin") != null) {
                        builder.append(postParam.get("guard_coin"));
                    }
                    if (postParam.get("sid") != null) {
                        builder.append(postParam.get("sid"));
                    }
                    if (postParam.get("unique_no") != null) {
                        builder.append(postParam.get("unique_no"));
                    }
                    builder.append(URLParam.getUserId());
                    postParam.put("sign", MD5.getMD5(builder.toString()));
                    // The "${_guardUrl}" placeholder is left in the URL as written; this code does
                    // not fill it in.
                    String nativeUrl = "${_guardUrl}/v0.1/slaves/boostUpgrade";
                    postCmd(nativeUrl, postParam, context, "event_pblcomponent_guard_boost_level_result", data);
                }
                return null;
            }
            case "event_pblcomponent_guard_level": {
                if (params != null && params.get("params") != null) {
                    String nativeUrl = "${_guardUrl}/v0.1/slaves/upgrade";
                    // The nested params object is sent unchanged as the request body and is also
                    // echoed back in the result event.
                    postCmd(nativeUrl, params.get("params"), context, "event_pblcomponent_guard_level_result", params.get("params"));
                }
                return null;
            }
        }
        return super.receiveEvent(context, event, params);
    }

    /**
     * Acts only when "show_reward_in_dlg" is on. It parses the message content as a reward and
     * queues it if no system name is set or the name is "Android", then tries to show it. The
     * params are returned unchanged in every case.
     */
    public MapScriptable receiveRewardFromImMsg(Context context, MapScriptable params) {
        if (params != null && params.get("content") != null && instance().getPropertyBool(null, "show_reward_in_dlg",
                false)) {
            String content = params.get("content").toString();
            StarLifeRewardInfo info = StarLifeRewardInfo.parseJsonString(content);
            if (info != null && (TextUtils.isEmpty(info.getSysName()) || info.getSysName().equals("Android"))) {
                mlistRewardInfo.add(info);
                startRewardActivityIfNecessary();
            }
        }
        return params;
    }
}
