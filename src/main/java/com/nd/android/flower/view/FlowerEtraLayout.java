/*
 * Builds a settings panel with two message editors, one for the message that asks others for
 * flowers and one for the thank-you message, plus a line showing how many flowers are left. On
 * construction it inflates the layout and wires a listener into each editor. It then shows the
 * current user's cached entries from a local DAO, fetches fresh copies and the flower total over
 * the network, and caches any change. Editor callbacks upload text or recorded voice, save it
 * through FlowerManager and block the calling thread until the save callback reports. Deletes
 * clear the remote message with empty strings and then drop the cache row; toasts are posted
 * through a Handler.
 */
package com.nd.android.flower.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.FlowerMsgSetDao;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.flower.R;
import com.nd.android.flower.data.FlowerManager;
import com.nd.android.flower.data.VoiceUploader;
import com.nd.android.flower.errors.ErrorMessages;
import com.nd.android.flower.send.ToastUtils2;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONException;
import org.json.JSONObject;

import utils.EventAspect;

public class FlowerEtraLayout extends LinearLayout {

    /**
     * These key the two cache rows rather than the content kind: the ask message is always stored
     * under 0 and the thank message under 1, whether it holds text or voice; the content kind is
     * the separate msgType.
     */
    private static final int TEXT_TYPE = 0;
    private static final int VOICE_TYPE = 1;

    /**
     * Local store of both messages, read and written by uid plus the row key above.
     */
    private FlowerMsgSetDao cacheDao;
    private Context context;
    private FlowerMsgSetView askView;
    private FlowerMsgSetView thankView;
    private TextView leftView;
    private FlowerMsgSet askData;
    private FlowerMsgSet thankData;

    /**
     * Read once in initData; every cache read and write below uses this value.
     */
    private long uid;

    /**
     * Created on the first voice upload and reused after that.
     */
    private VoiceUploader flowerVoiceUpload; // 实例

    /**
     * Both msgType fields (0 text, otherwise voice) are kept only so delData can pick which
     * statistics event to fire.
     */
    private int mAskMsgType; // 获取消息Msg类型
    private int mThankMsgType; // 献花消息Msg类型

    public FlowerEtraLayout(Context context) {
        super(context);

        init(context);
    }

    public FlowerEtraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }


    /**
     * The layout must be inflated before findViewById, and cacheDao must exist before initData,
     * because setData reads from it straight away.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.flower_etra_layout, this);
        askView = (FlowerMsgSetView) findViewById(R.id.flower_get_msg_view);
        thankView = (FlowerMsgSetView) findViewById(R.id.flower_thank_msg_view);
        leftView = (TextView) findViewById(R.id.flower_msg_set_left_text);

        cacheDao = new FlowerMsgSetDao();
        initData();
    }

    private void initData() {
        askView.setTitle(context.getString(R.string.flower_msg_get_title));
        askView.setExpain(context.getString(R.string.flower_msg_get_hit));
        askView.setFlowerMsgSetListener(askListener);

        thankView.setTitle(context.getString(R.string.flower_msg_thank_title));
        thankView.setExpain(context.getString(R.string.flower_msg_thank_hit));
        thankView.setFlowerMsgSetListener(thankListener);

        // Must be set before setData, which keys every cache lookup on it.
        uid = GlobalSetting.getCurrentUserUid();
        setData();
    }

    /**
     * Works in two phases: cached rows and the cached flower count are shown at once, then three
     * async fetches refresh them. Passing a null error makes setNetData always push the cached
     * value, even when it is null.
     */
    private void setData() {
        askData = cacheDao.getData(uid, TEXT_TYPE);
        setNetData(askView, askData, null);
        if (askData != null) {
            setAskMsgType(askData.getMsgType() );
        }

        thankData = cacheDao.getData(uid, VOICE_TYPE);
        setNetData(thankView, thankData, null);
        if (thankData != null) {
            setThankMsgType(thankData.getMsgType() );
        }

        int flowerLeft = FlowerManager.getFlowerLeft(context);
        setLeftFlowerView(flowerLeft);
        FlowerManager.fetchAskMessage(context, 0L, new FlowerManager.MessageCallback() {

            @Override
            public void onResult(FlowerMsgSet data, DaoException e) {
                if (e == null) {
                    // A successful fetch with no data becomes an empty FlowerMsgSet, so it can
                    // still be compared with and replace the cached entry.
                    if (data == null) {
                        data = new FlowerMsgSet();
                    }
                    // Only when equalText reports a difference is the row stamped with its key and
                    // uid, saved and redrawn. Otherwise the cached copy stays, including any local
                    // voice path stored by downloadVoiceSuc.
                    if (!data.equalText(askData)) {
                        data.setType(TEXT_TYPE);
                        askData = data;
                        askData.setUid(uid);
                        cacheDao.saveData(askData);
                        // e is null on this branch, so setNetData takes the view-update path.
                        setNetData(askView, askData, e);
                    }
                }
            }
        });
        FlowerManager.fetchThanksMessage(context, new FlowerManager.MessageCallback() {

            @Override
            public void onResult(FlowerMsgSet data, DaoException e) {
                if (e == null) {
                    if (data == null) {
                        data = new FlowerMsgSet();
                    }
                    if (!data.equalText(thankData)) {
                        data.setType(VOICE_TYPE);
                        thankData = data;
                        thankData.setUid(uid);
                        cacheDao.saveData(thankData);
                        setNetData(thankView, thankData, e);
                    }
                }
            }
        });

        FlowerManager.fetchTotalFlowerAmount(context, -1, new FlowerManager.FlowerAmountCallback() {

            @Override
            public void onResult(int total, DaoException e) {
                if (e == null) {
                    setLeftFlowerView(total);
                    // A negative total is shown as 0 by setLeftFlowerView but is not written to
                    // the stored count.
                    if (total >= 0) {
                        FlowerManager.setFlowerLeft(context, total);
                    }
                }

            }
        });
    }

    /**
     * With an error it shows a toast and leaves the view as it was; otherwise it hands data,
     * possibly null, to the view.
     */
    private void setNetData(FlowerMsgSetView view, FlowerMsgSet data, DaoException e) {
        if (e != null) {
            showToast(ErrorMessages.getErrorMessage(context, e));
        } else {
            view.setData(data);
        }
    }

    /**
     * Clamps negatives, so a total of -1 is displayed as 0.
     */
    private void setLeftFlowerView(int content) {
        if (content < 0) {
            content = 0;
        }
        leftView.setText(context.getString(R.string.flower_msg_set_left_text, content));
    }

    /**
     * The msgType is recorded before the upload starts, so a later delete fires the matching event
     * even if this upload fails.
     */
    private FlowerMsgSetView.IFlowerMsgSetListener askListener = new FlowerMsgSetView.IFlowerMsgSetListener() {

        @Override
        public boolean upload(int msgType, String text) {
            setAskMsgType(msgType);
            // Each call gets its own UploadSetData, so concurrent uploads do not share a lock or
            // flags.
            UploadSetData uploadAsyc = new UploadSetData();
            return uploadAsyc.upload("ask_set_type", msgType, text);
        }

        @Override
        public void downloadVoiceSuc(String fileId, String path) {
            // Stores the local path of a downloaded voice clip in the cached ask row; does nothing
            // when no ask row was loaded.
            if (askData != null) {
                setAskMsgType(askData.getMsgType() );
                askData.setMsgPath(path);
                askData.setUid(uid);
                cacheDao.saveData(askData);
            }
        }

        @Override
        public boolean delete() {
            return delData("ask_set_type");
        }
    };

    private FlowerMsgSetView.IFlowerMsgSetListener thankListener = new FlowerMsgSetView.IFlowerMsgSetListener() {

        @Override
        public boolean upload(int msgType, String text) {
            setThankMsgType(msgType);
            UploadSetData uploadAsyc = new UploadSetData();
            return uploadAsyc.upload("thank_set_type", msgType, text);
        }

        @Override
        public void downloadVoiceSuc(String fileId, String voiceDir) {
            // Same as the ask side, but updates the thank row.
            if (thankData != null) {
                setThankMsgType(thankData.getMsgType());

                thankData.setMsgPath(voiceDir);
                thankData.setUid(uid);
                cacheDao.saveData(thankData);
            }
        }

        @Override
        public boolean delete() {
            return delData("thank_set_type");
        }
    };

    /**
     * 删除设置的内容
     */
    private boolean delData(String type) {
        // Returns true only when both the remote clear and the cache delete finish without a
        // DaoException; on failure it shows a toast and returns false. Any type other than
        // "ask_set_type" is handled as the thank message.
        boolean isDelSuc = false;
        try {
            int msgType;
            if ("ask_set_type".equals(type)) {
                msgType = TEXT_TYPE;
                // Empty text and empty full content clear the remote ask message.
                BackpackManager.getInstance().getFlowerService().setAskMessage(ConstDefine.getFlowerItemType(context), "", "");
                if (mAskMsgType == 0) {
                    EventAspect.statisticsEvent(context, "social_flower_deleteRequestTextMsg", null); // 删除消息请求文本消息
                } else {
                    EventAspect.statisticsEvent(context, "social_flower_deleteRequestSoundMsg", null); // 删除消息请求语音消息
                }
            } else {
                msgType = VOICE_TYPE;
                BackpackManager.getInstance().getFlowerService().setThanksMessage(ConstDefine.getFlowerItemType(context), "", "");
                if (mThankMsgType == 0) {
                    EventAspect.statisticsEvent(context, "social_flower_deleteThankTextMsg", null); // 删除消息消息感谢文本消息
                } else {
                    EventAspect.statisticsEvent(context, "social_flower_deleteThankSoundMsg", null); // 删除消息感谢语音消息
                }
            }
            // Reached only after the remote call returned, so the cache row is never dropped while
            // the server still holds the message.
            cacheDao.delData(uid, msgType);
            isDelSuc = true;
        } catch (DaoException e) {
            showToast(ErrorMessages.getErrorMessage(context, e));
        }
        return isDelSuc;
    }

    private FlowerMsgSet uploadVoice(String path) throws DaoException {
        if (flowerVoiceUpload == null) {
            flowerVoiceUpload = new VoiceUploader();
        }
        return flowerVoiceUpload.uploadVoice(context, path);
    }

    /**
     * Turns the asynchronous saveFlowerMessage into a blocking call: the caller waits on LOCK
     * until the callback marks the save finished.
     */
    class UploadSetData {
        private final Object LOCK = new Object();
        private boolean isUploadSuc;
        private boolean isUploadFinish;

        /**
         * For msgType 0, url is the message text; for 1 it is the local path of a voice file to
         * upload. Returns true only if the server save succeeded. Any other msgType leaves both
         * strings empty, so nothing is saved and false is returned.
         */
        public boolean upload(String type, int msgType, String url) {
            boolean result = false;
            FlowerMsgSet tempData = new FlowerMsgSet();
            tempData.setUid(uid);
            // The row key matches TEXT_TYPE and VOICE_TYPE: ask becomes 0 and thank becomes 1.
            tempData.setType("ask_set_type".equals(type) ? 0 : 1);
            tempData.setMsgType(msgType);
            String content = "";
            String fullContent = "";
            switch (msgType) {
            case 0:
                content = url;
                if (type == "ask_set_type") { 
                    EventAspect.statisticsEvent(context, "social_flower_setRequestTextMsg", null); // 设置请求TA送花的文本消息
                } else {
                    EventAspect.statisticsEvent(context, "social_flower_setThankTextMsg", null); // 献花设置文本消息
                }
                tempData.setMsgText(content);
                break;
            case 1:
                if (type == "ask_set_type") { 
                    EventAspect.statisticsEvent(context, "social_flower_setRequestSoundMsg", null); // 设置请求TA送花的语音
                } else {
                    EventAspect.statisticsEvent(context, "social_flower_setThankSoundMsg", null); // 献花设置语音消息
                }
                try {
                    FlowerMsgSet msg = uploadVoice(url);
                    // The uploaded clip's id comes back in msgText; an empty id counts as a failed
                    // upload.
                    if (msg != null && !TextUtils.isEmpty(msg.getMsgText())) {
                        tempData.setMsgText(msg.getMsgText());
                        tempData.setMsgPath(msg.getMsgPath());
                        tempData.setDuration(msg.getDuration());
                        tempData.setMd5(msg.getMd5() );
                        tempData.setSize(msg.getSize());
                        // Voice is sent only as JSON in fullContent (dentryId, md5, size,
                        // duration), while content stays empty.
                        JSONObject json = new JSONObject();
                        json.put("dentryId", msg.getMsgText());
                        json.put("md5", msg.getMd5());
                        json.put("size", msg.getSize() );
                        json.put("duration", msg.getDuration());
                        fullContent = json.toString();
                    } else {
                        showToast(R.string.flower_msg_set_err_hit);
                        // Leaves the switch with both strings empty, so the save below is skipped
                        // and false is returned.
                        break;
                    }
                } catch (DaoException e) {
                    e.printStackTrace();
                    showToast(ErrorMessages.getErrorMessage(context, e));
                    return result;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return result;
                }
                break;
            }

            // Skips the save when there is nothing to send, for example msgType 0 with empty text.
            if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(fullContent)) {
                // Reset before the callback can run, so a stale finished flag cannot end the wait
                // early.
                isUploadSuc = false;
                isUploadFinish = false;
                FlowerManager.saveFlowerMessage(context, type, content, fullContent, new FlowerManager.MessageCallback() {

                    @Override
                    public void onResult(FlowerMsgSet msg, DaoException e) {
                        if (e != null) {
                            isUploadSuc = false;
                            showToast(ErrorMessages.getErrorMessage(context, e));
                        } else {
                            isUploadSuc = true;
                            // The cache is updated only on success, with the row built here rather
                            // than what the server returned.
                            cacheDao.saveData(tempData);
                            showToast(R.string.flower_msg_set_suc);
                        }
                        // Sets the flag under the lock, then notifies the waiting caller.
                        if (LOCK != null) {
                            synchronized (LOCK) {
                                isUploadFinish = true;
                                LOCK.notify();
                            }

                        }
                    }
                });

                // The check happens inside the lock and is repeated after each wakeup, so a notify
                // cannot be missed.
                synchronized (LOCK) {
                    while (!isUploadFinish) {
                        try {
                            LOCK.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // On interrupt the wait ends early and result takes whatever
                            // isUploadSuc holds at that moment.
                            break;
                        }
                    }
                    result = isUploadSuc;
                }
            }
            return result;
        }

    }

    private void setAskMsgType(int msgType) {
        this.mAskMsgType = msgType;
    }

    private void setThankMsgType(int msgType) {
        this.mThankMsgType = msgType;
    }

    /**
     * Posts to the handler so a toast raised from a waiting or worker thread is shown on the
     * handler's thread.
     */
    private void showToast(final String content) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                ToastUtils2.showText(context, content);
            }
        });
    }

    private void showToast(final int content) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                ToastUtils2.showToast(context, content);
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so this Handler is bound to the looper
     * of the thread that constructs the view.
     */
    private Handler handler = new Handler();

    /**
     * Forwards teardown to both editors; call it when the panel is discarded.
     */
    public void destroy() {
        askView.destroy();
        thankView.destroy();
    }
}
