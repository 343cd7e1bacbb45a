/*
 * Runs flower requests from the backpack SDK off the main thread and caches the current user's
 * remaining flower count. Each method that starts a task keeps only the application context,
 * builds one AsyncTask subclass and starts it on a shared cached thread pool, so several tasks can
 * run at once. Each task does its work in doInBackground through a helper, keeps any DaoException
 * in a field, and in onPostExecute, which AsyncTask runs on the main thread, passes the result and
 * that exception to the callback once. It then drops the callback. The remaining count lives in
 * GlobalSetting.flowerLeft and is mirrored in shared preferences.
 */
package com.nd.android.flower.data;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.backpacksystem.sdk.bean.FlowerSendStatus;
import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfo;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendResult;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.FlowerSendStatusDao;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowerManager {
    /**
     * Shared by every task started here and handed out by getExecutor. A cached pool creates
     * threads on demand, so requests run in parallel rather than one by one.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Plain result holder filled by SendFlowerTask. Its fields keep their Java defaults (null, 0,
     * false) when the service returns nothing, and status is set to -1 when the request throws.
     */
    public static class SendResult {
        public String message;
        public int status;
        public boolean birth;
        public int dayReceiveLimit;
    }

    public interface UserInfoCallback {
        void result(User user);
    }

    /**
     * In these callbacks the exception argument is non-null only when the task caught a
     * DaoException. The result may then be null, -1 or a default holder, depending on the task.
     */
    public interface SendFlowerCallback {
        void onSent(SendResult result, DaoException exception);
    }

    public interface MessageCallback {
        void onResult(FlowerMsgSet msgSet, DaoException exception);
    }

    public interface ValidCountCallback {
        void onValidCount(FlowerValidCountInfo info, DaoException exception);
    }

    public interface FlowerAmountCallback {
        void onResult(int amount, DaoException exception);
    }

    public interface DisplayNameCallback {
        void onDisplayName(String name);
    }

    /**
     * Looks up the stored send status for the pair (current user uid, uid) and returns its isSend
     * flag. A missing record or any exception, including a failure to read the current uid, gives
     * false.
     */
    public static boolean isSent(long uid) {
        boolean sent = false;
        try {
            FlowerSendStatusDao statusDao = new FlowerSendStatusDao();
            FlowerSendStatus status = statusDao.getData(GlobalSetting.getCurrentUserUid(), uid);
            if (status != null) {
                sent = status.isSend();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sent;
    }

    /**
     * Reads shared preferences only while the cached value is zero or negative. A stored count of
     * 0 is therefore read again on every call, while a positive count is served from memory until
     * setFlowerLeft changes it.
     */
    public static int getFlowerLeft(Context context) {
        if(GlobalSetting.flowerLeft <= 0){
            // The key joins the prefix, the current user uid and the local flower item type, so
            // counts are kept per user and per flower type. For uid 100 and type 3 the key is
            // "flower_left1003".
            final String FLOWER_LEFT_KEY = "flower_left" + GlobalSetting.getCurrentUserUid() + ConstDefine.getFlowerItemTypeFromLocal(context);
            SharedPreferencesUtil sp = new SharedPreferencesUtil(context, "flower_shareperfercens");
            GlobalSetting.flowerLeft = sp.getInt(FLOWER_LEFT_KEY,0);
        }
        return GlobalSetting.flowerLeft;
    }

    /**
     * Writes the count to both the in-memory cache and shared preferences, so getFlowerLeft agrees
     * with it afterwards. Negative input is stored as 0.
     */
    public static void setFlowerLeft(Context context, int flowerLeft) {
        if(flowerLeft < 0){
            flowerLeft = 0;
        }
        GlobalSetting.flowerLeft = flowerLeft;
        final String FLOWER_LEFT_KEY = "flower_left" + GlobalSetting.getCurrentUserUid() + ConstDefine.getFlowerItemTypeFromLocal(context);
        SharedPreferencesUtil sp = new SharedPreferencesUtil(context, "flower_shareperfercens");
        sp.putInt(FLOWER_LEFT_KEY, flowerLeft);
    }

    /**
     * Any failure to parse, such as null, "" or "abc", gives 0 instead of an exception. "12" gives
     * 12. Callers treat 0 or less as "no id".
     */
    public static long parseLongOrZero(String text) {
        long value = 0;
        try {
            value = Long.parseLong(text);
        } catch (Exception e) {
            // do nothing
        }

        return value;
    }

    /**
     * Lets other code queue work on the same pool that runs these tasks.
     */
    public static Executor getExecutor() {
        return executor;
    }

    /**
     * Same as sendFlowerWithMessage with an empty message.
     */
    public static void sendFlower2(Context context,
                                     int flowerType,
                                     long uid,
                                     int amount,
                                     SendFlowerCallback callback) {
        sendFlowerWithMessage(context, flowerType, uid, amount, "", callback);
    }

    public static void sendFlowerWithMessage(Context context,
                                       int flowerType,
                                       long uid,
                                       int amount,
                                       String message,
                                       SendFlowerCallback callback) {
        // The amount is widened to long because the task takes Long varargs. The order uid, amount
        // must match params[0] and params[1] in sendFlowerRequest.
        new SendFlowerTask(context.getApplicationContext(), flowerType, message, callback)
                .executeOnExecutor(executor, uid, (long)amount);
    }

    public static void fetchFlowerAmount(Context context,
                                         int flowerType,
                                         long uid,
                                         FlowerAmountCallback callback) {
        // Operation code 1 makes FlowerAmountTask ask the service for the flower amount of uid.
        new FlowerAmountTask(context.getApplicationContext(), flowerType, callback)
                .executeOnExecutor(executor, 1L, uid);
    }

    public static void fetchValidCount(Context context,
                                       int flowerType,
                                       long uid,
                                       ValidCountCallback callback) {
        new ValidCountTask(context.getApplicationContext(), flowerType, uid, callback)
                .executeOnExecutor(executor);
    }

    public static void fetchTotalFlowerAmount(Context context,
                                              int flowerType,
                                              FlowerAmountCallback callback) {
        // Operation code 2 sums the amounts of the backpack items of the flower type. If reading
        // the current uid throws, the exception is only printed and the callback is never called.
        long uid = 0;
        try {
            uid = GlobalSetting.getCurrentUserUid();
            new FlowerAmountTask(context.getApplicationContext(), flowerType, callback)
                    .executeOnExecutor(executor, 2L, uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fetchDisplayName(long uid, DisplayNameCallback callback) {
        // The callback gets "" when the lookup fails.
        new DisplayNameTask(callback).executeOnExecutor(executor, uid);
    }

    public static void fetchAskMessage(Context context, long uid, MessageCallback callback) {
        // The uid travels as a string. requestMessage turns a value of 0 or less into the current
        // user's uid.
        new MessageTask(context.getApplicationContext(), callback)
                .executeOnExecutor(executor, "ask_get_type", String.valueOf(uid));
    }

    public static void fetchThanksMessage(Context context, MessageCallback callback) {
        // Only the key is passed, because the thanks branch in requestMessage reads no other
        // parameter.
        new MessageTask(context.getApplicationContext(), callback)
                .executeOnExecutor(executor, "thank_get_type");
    }

    /**
     * Type should be "ask_set_type" or "thank_set_type", which need exactly these three
     * parameters. Another type or count makes no service call, so the callback gets a null set
     * with a null exception.
     */
    public static void saveFlowerMessage(Context context,
                                         String type,
                                         String listener,
                                         String message,
                                         MessageCallback callback) {
        new MessageTask(context.getApplicationContext(), callback)
                .executeOnExecutor(executor, type, listener, message);
    }

    public static void fetchUser(long uid, UserInfoCallback callback) {
        new UserInfoTask(callback).executeOnExecutor(executor, uid);
    }

    /**
     * Turns the service's JSON reply into a FlowerMsgSet. An empty input, malformed JSON, or a
     * reply with neither field gives null.
     */
    public static FlowerMsgSet parseMessageSet(String message) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }

        FlowerMsgSet msg = new FlowerMsgSet();
        try {
            JSONObject root = new JSONObject(message);
            String plain = root.optString("message", "");
            String gener = root.optString("voice_message", "");
            // A non-empty text message wins over a voice message. {"message":"hi"} gives type 0
            // with text "hi".
            if (!TextUtils.isEmpty(plain)) {
                msg.setMsgType(0);
                msg.setMsgText(plain);
            } else if (!TextUtils.isEmpty(gener)) {
                msg.setMsgType(1);
                // The voice field holds a nested JSON object. Its dentryId is stored as the
                // message text, next to md5, size and duration.
                JSONObject jo = new JSONObject(gener);
                msg.setMsgText(jo.optString("dentryId"));
                msg.setMd5(jo.optString("md5"));
                msg.setSize(jo.optLong("size"));
                msg.setDuration(jo.optLong("duration"));
            } else {
                msg = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            msg = null;
        }

        return msg;
    }

    /**
     * Loads a user record by uid. A DaoException is printed and the callback receives null.
     */
    static class UserInfoTask extends AsyncTask<Long, Void, User> {
        private UserInfoCallback callback;

        public UserInfoTask(UserInfoCallback callback) {
            this.callback = callback;
        }

        @Override
        protected User doInBackground(Long... params) {
            return loadUserInfo(params);
        }

        @Override
        protected void onPostExecute(User user) {
            deliverUser(user);
        }

        protected User loadUserInfo(Long... params) {
            User user = null;
            try {
                user = UCUserCacheManager.getInstance().userInfoSyncWithUid(params[0]);
            } catch (DaoException e) {
                e.printStackTrace();
            }
            return user;
        }

        /**
         * Clearing the callback after the first delivery releases the caller's listener and makes
         * a second delivery a no-op.
         */
        protected void deliverUser(User user) {
            super.onPostExecute(user);
            if (callback != null) {
                callback.result(user);
            }
            callback = null;
        }
    }

    static class DisplayNameTask extends AsyncTask<Long, Void, String> {
        private DisplayNameCallback callback;

        public DisplayNameTask(DisplayNameCallback callback) {
            this.callback = callback;
        }

        @Override
        protected String doInBackground(Long... params) {
            return loadDisplayName(params);
        }

        @Override
        protected void onPostExecute(String name) {
            deliverName(name);
        }

        /**
         * Any exception from loading the user or building the name leaves the result as "".
         */
        protected String loadDisplayName(Long... params) {
            String name = "";
            try {
                User user = UCUserCacheManager.getInstance().userInfoSyncWithUid(params[0]);
                name = UserHelper.getUserDisplayName(user);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return name;
        }

        protected void deliverName(String name) {
            if (callback != null) {
                callback.onDisplayName(name);
            }
            callback = null;
            super.onPostExecute(name);
        }
    }

    /**
     * The first parameter selects the operation by key. The rest are its arguments: receiver id
     * for the ask fetch, listener and message for the two set operations.
     */
    static class MessageTask extends AsyncTask<String, Void, FlowerMsgSet> {
        private MessageCallback callback;
        private DaoException exception;
        private Context context;

        public MessageTask(Context context, MessageCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected FlowerMsgSet doInBackground(String... params) {
            return requestMessage(params);
        }

        @Override
        protected void onPostExecute(FlowerMsgSet result) {
            deliverMessage(result);
        }

        protected FlowerMsgSet requestMessage(String... params) {
            FlowerMsgSet set = null;
            String key;
            String message = "";
            try {
                // Missing parameters or an empty key return null before any service call. The
                // callback then gets a null set and a null exception.
                if (params == null || params.length <= 0) {
                    return set;
                }

                key = params[0];
                if (TextUtils.isEmpty(key)) {
                    return set;
                }

                if (key.equals("ask_set_type") && params.length == 3) {
                    message = BackpackManager.getInstance().getFlowerService().
                            setAskMessage(ConstDefine.getFlowerItemType(context), params[1], params[2]);
                } else if (key.equals("ask_get_type") && params.length == 2) {
                    // An unparsable or non-positive receiver id falls back to the current user, so
                    // fetchAskMessage with uid 0 asks for the current user's message.
                    long receiverId = parseLongOrZero(params[1]);
                    if (receiverId <= 0) {
                        receiverId = GlobalSetting.getCurrentUserUid();
                    }
                    message = BackpackManager.getInstance().getFlowerService().
                            getAskMessage(ConstDefine.getFlowerItemType(context), receiverId);
                } else if (key.equals("thank_set_type") && params.length == 3) {
                    message = BackpackManager.getInstance().getFlowerService().
                            setThanksMessage(ConstDefine.getFlowerItemType(context), params[1], params[2]);
                } else if (key.equals("thank_get_type")) {
                    message = BackpackManager.getInstance().getFlowerService().
                            getThanksMessage(ConstDefine.getFlowerItemType(context));
                }
                // Every branch's reply goes through the same parser. When no branch matched,
                // message is still "" and the result is null.
                set = parseMessageSet(message);
            } catch (DaoException e) {
                exception = e;
                e.printStackTrace();
            }

            return set;
        }

        /**
         * The callback receives the parsed set together with any DaoException kept by
         * requestMessage.
         */
        protected void deliverMessage(FlowerMsgSet result) {
            super.onPostExecute(result);
            if (callback != null) {
                callback.onResult(result, exception);
            }
            callback = null;
        }
    }

    /**
     * Takes uid and flower type from the constructor, so the execute parameters are not read.
     */
    static class ValidCountTask extends AsyncTask<Long, Void, FlowerValidCountInfo> {
        private ValidCountCallback callback;
        private DaoException exception;
        private int flowerType;
        private long uid;
        private Context context;

        public ValidCountTask(Context context,
                                  int flowerType,
                                  long uid,
                                  ValidCountCallback callback) {
            this.context = context;
            this.callback = callback;
            this.flowerType = flowerType;
            this.uid = uid;
        }

        @Override
        protected FlowerValidCountInfo doInBackground(Long... params) {
            return queryValidCount(params);
        }

        @Override
        protected void onPostExecute(FlowerValidCountInfo result) {
            deliverValidCount(result);
        }

        protected FlowerValidCountInfo queryValidCount(Long... params) {
            FlowerValidCountInfo info = null;
            try {
                // A flower type of zero or less is replaced by the configured item type. This read
                // happens on the worker thread, not on the caller's thread.
                if (flowerType <= 0) {
                    flowerType = ConstDefine.getFlowerItemType(context);
                }
                info = BackpackManager.getInstance()
                        .getFlowerService().getFlowerValidCount(flowerType, uid);
            } catch (DaoException e) {
                exception = e;
            }
            return info;
        }

        protected void deliverValidCount(FlowerValidCountInfo result) {
            if (callback != null) {
                callback.onValidCount(result, exception);
            }
            callback = null;
            super.onPostExecute(result);
        }
    }

    /**
     * Returns an Integer that is never null, so the unboxing in deliverAmount is safe from null.
     */
    static class FlowerAmountTask extends AsyncTask<Long, Void, Integer>  {
        private FlowerAmountCallback callback;
        private DaoException exception;
        private int flowerType;
        private Context context;

        public FlowerAmountTask(Context context,
                                int flowerType,
                                FlowerAmountCallback callback) {
            this.context = context;
            this.flowerType = flowerType;
            this.callback = callback;
        }

        @Override
        protected Integer doInBackground(Long... params) {
            return queryFlowerAmount(params);
        }

        @Override
        protected void onPostExecute(Integer result) {
            deliverAmount(result);
        }

        // params[0] selects the operation: 1 query amount, 2 sum of backpack items, 3 send
        protected Integer queryFlowerAmount(Long... params) {
            int amount = 0;
            try {
                if (flowerType <= 0) {
                    flowerType = ConstDefine.getFlowerItemType(context);
                }

                // Mode 1 needs params[1] as the uid, and mode 3 also needs params[2] as the count.
                // Fewer values throw ArrayIndexOutOfBoundsException, which the DaoException catch
                // does not handle.
                long type = params[0];
                if (type == 1) {
                    long uid = params[1];
                    amount = BackpackManager.getInstance()
                            .getFlowerService().getFlowerAmount(flowerType, uid);
                } else if (type == 2) {
                    // The result is the sum of item amounts; items with amounts 2 and 5 give 7. A
                    // null or empty list gives 0.
                    List<Item> items = BackpackManager.getInstance()
                            .getItemService().getItemList(flowerType, 0, Integer.MAX_VALUE);
                    if (items != null && items.size() > 0) {
                        for (Item item : items) {
                            amount += item.getAmount();
                        }
                    }
                } else if (type == 3) {
                    long uid = params[1];
                    int sendCount = params[2].intValue();
                    amount = BackpackManager.getInstance()
                            .getFlowerService().sendFlower(flowerType, uid, sendCount);
                } else {
                    // An unknown operation code returns -1 with no exception, so callers cannot
                    // tell it from a failure by the exception alone.
                    amount = -1;
                }
            } catch (DaoException e) {
                e.printStackTrace();
                amount = -1;
                exception = e;
            }
            return amount;
        }

        /**
         * The callback sees -1 both for a DaoException and for an unknown operation. Only the
         * exception argument tells the two apart.
         */
        protected void deliverAmount(Integer result) {
            if (callback != null) {
                callback.onResult(result, exception);
            }
            callback = null;
            super.onPostExecute(result);
        }
    }

    /**
     * Sends flowers with an optional message and turns the service reply into a SendResult.
     */
    static class SendFlowerTask extends AsyncTask<Long, Void, SendResult> {
        private Context context;
        private DaoException exception;
        private SendFlowerCallback callback;
        private int flowerType;
        private String message;

        public SendFlowerTask(Context context,
                              int flowerType,
                              String message,
                              SendFlowerCallback callback) {
            this.context = context;
            this.flowerType = flowerType;
            this.message = message;
            this.callback = callback;
        }

        @Override
        protected SendResult doInBackground(Long... params) {
            return sendFlowerRequest(params);
        }

        @Override
        protected void onPostExecute(SendResult result) {
            deliverSendResult(result);
        }

        protected SendResult sendFlowerRequest(Long... params) {

            // Always returns a holder, never null. On success with no gamification data, status
            // stays 0.
            SendResult res = new SendResult();

            try {
                if (flowerType <= 0) {
                    flowerType = ConstDefine.getFlowerItemType(context);
                }
                long uid = params[0];
                int amount = params[1].intValue();
                // The fourth argument is always an empty string here. The caller's message goes in
                // the fifth.
                FlowerSendResult result = BackpackManager.getInstance().getFlowerService().sendFlower2NoGami(flowerType, uid, amount,"", message);
                if (result != null) {
                    res.message = result.getMessage();
                    res.birth = result.isBirth();
                    res.dayReceiveLimit = result.getDayReceiveLimit();
                    if (result.getGamification() != null) {
                        res.status = result.getGamification().getStatus();
                    }
                }
            } catch (DaoException e) {
                e.printStackTrace();
                // A status of -1 marks a failed request. The exception is also passed to the
                // callback.
                res.status = -1;
                exception = e;
            }

            return res;
        }

        protected void deliverSendResult(SendResult result) {
            super.onPostExecute(result);
            if (callback != null) {
                callback.onSent(result, exception);
            }
            callback = null;
        }
    }
}
