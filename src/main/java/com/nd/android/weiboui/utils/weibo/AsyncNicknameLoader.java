/*
 * Shows a user's nickname in a TextView. bindNickName tags the view with the uid and fills it at
 * once from the in-memory user cache; otherwise it shows the uid as text and fetches the user on a
 * background pool. The result returns to the main looper through mMainHandler, which applies it
 * only if the view's tag still holds the same uid, so a view rebound meanwhile keeps its newer
 * content. Any user found also updates the cached microblog entry for micId, and a business
 * nickname suffix, when present, is drawn as a styled span.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步加载用户昵称并绑定到TextView上，先查内存缓存，没有时在后台线程中获取。
 */
public class AsyncNicknameLoader {
    private static final String TAG = "AsyncNicknameLoader";
    /**
     * Key for a second view tag holding the nickname last applied by the handler; bindNickName
     * clears it on every bind.
     */
    public static final int TAG_KEY_NICK_NAME = R.id.async_name_loader_nick;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Core size is CPU count plus one; with the unbounded LinkedBlockingQueue, tasks beyond the
     * busy core threads wait in the queue.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE = 10;

    private static final ThreadFactory LOAD_NICKNAME_THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger mThreadCount = new AtomicInteger(1);

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Thread newThread(Runnable r) {
            // Threads are numbered from 1, e.g. AsyncNicknameLoader:1, AsyncNicknameLoader:2.
            return new Thread(r, "AsyncNicknameLoader:" + mThreadCount.getAndIncrement());
        }
    };
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAX_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            LOAD_NICKNAME_THREAD_FACTORY);

    private static final int MSG_LOADER_RESULT = 1;

    private Context mContext;

    private Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOADER_RESULT && msg.obj != null) {
                NickNameLoaderResult result = (NickNameLoaderResult) msg.obj;
                String nickName = result.nickName;
                long uid = result.uid;
                // The plain tag holds the uid last bound to this view; a mismatch means the view
                // was rebound while the lookup ran.
                long uidByTag = (long) result.nameTv.getTag();

                if (uid == uidByTag) {
                    // 注意：nameTv和uidByTag, nickName对应
                    result.nameTv.setTag(TAG_KEY_NICK_NAME, nickName);
                    updateNickName(uidByTag, nickName, result.nameTv);
                } else {
                    WeiboLogTool.w(TAG, "set nickname, but uid has changed, ignored!");
                }

            }
        }
    };

    private static class SingletonHolder {
        public static final AsyncNicknameLoader INSTANCE = new AsyncNicknameLoader();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static AsyncNicknameLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Keeps the application context, so the singleton does not hold on to an activity.
     */
    private AsyncNicknameLoader() {
        mContext = AppFactory.instance().getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class NickNameLoaderResult {
        public TextView nameTv;
        public long uid;
        public String nickName;

        public NickNameLoaderResult(TextView nameTv, long uid, String nickName) {
            super();
            this.nameTv = nameTv;
            this.uid = uid;
            this.nickName = nickName;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Runs on a pool thread and passes getCache through to UserExt; a failed lookup falls back to
     * the uid as text, e.g. 12345 becomes "12345".
     */
    private String loadNickNameAsync(long uid, boolean getCache, String micId) {
        MicroblogUser user = UserExt.getMicroblogUserByUid(uid, getCache);
        updateCachedMicWithUser(micId, user);
        if (user == null) {
            // 获取用户失败,直接使用uid
            return String.valueOf(uid);
        } else {
            return user.getNickname();
        }
    }

    /**
     * Cache-only lookup on the calling thread; null means not cached, which sends bindNickName
     * down the background path.
     */
    private String loadNickNameFromMemCache(long uid, String micId) {
        User user = UserExt.getUserFromUcMemCache(uid);
        if (user == null)
            return null;

        updateCachedMicWithUser(micId, UserExt.getMicroblogUser(user));
        return UserExt.getNickName(user);
    }

    private void showTvWithBusName(String nickName, TextView nameTv) {
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.weibo_vip_margin);
        // The business part is drawn at 80 percent of the view's current text size, e.g. 20 px
        // text gives 16 px.
        int textSize = Math.round(nameTv.getTextSize() * 0.8f);
        nameTv.setText(BusinessNickNameHelper.getBusinessNickNameSpannableString(mContext,
                nickName, padding, textSize));
    }
    
    private void updateCachedMicWithUser(String micId, MicroblogUser user) {
        WeiboJsonUtil.updateMicWithUser(micId, user);
    }

    private void updateNickName(long uidByTag, String nickName, TextView nameTv) {
        // The suffix is looked up by the uid as a string; if it is empty the plain nickname is
        // shown, otherwise nickname plus suffix goes through the span helper.
        String busName=BusinessNickNameHelper.getBusinessNickName("" + uidByTag);
        String busNickName="";
        busNickName=nickName+busName;
        WeiboLogTool.i(TAG, "uid的值为:"+uidByTag+"业务昵称的值为:"+busName);
        if(TextUtils.isEmpty(busName))
             nameTv.setText(nickName);
        else 
            showTvWithBusName(busNickName, nameTv);
    }

    /**
     * 绑定nickName
     * 
     * @param uid
     * @param nameTv
     */
    public void bindNickName(final long uid, final TextView nameTv, final String micId) {
        // Setting the uid tag first is what lets the handler reject results from earlier binds of
        // the same view.
        nameTv.setTag(uid);
        nameTv.setTag(TAG_KEY_NICK_NAME, null);

        String name = loadNickNameFromMemCache(uid, micId);
        if (!TextUtils.isEmpty(name)) {
            updateNickName(uid, name, nameTv);
        } else {
            // The uid is shown as a placeholder until the background lookup returns.
            updateNickName(uid, "" + uid, nameTv);
            // 设置背景任务
            Runnable task = new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    // getCache is false because the memory cache has already missed.
                    String nickName = loadNickNameAsync(uid, false, micId);

                    NickNameLoaderResult result = new NickNameLoaderResult(nameTv, uid, nickName);
                    // The view travels in the message to the main thread, where the handler
                    // updates it.
                    mMainHandler.obtainMessage(MSG_LOADER_RESULT, result).sendToTarget();
                }
            };
            THREAD_POOL_EXECUTOR.execute(task);
        }
    }
}
