/*
 * Keeps each conversation's do-not-disturb flag in step with the server and tells registered
 * observers when it changes. Both setNoDisturb and the background sync pass their results through
 * saveOrDelete. saveOrDelete writes the flag and modify time into the conversation's extra info,
 * then posts a message to a main-looper handler that notifies the observers. sync reads the last
 * saved server time from shared preferences and pages through increments of up to 200 entries,
 * saving the returned server time after each page.
 */
package nd.sdp.android.im.sdk.im.noDisturb;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationExtDBOperator;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExtManager;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_NoDisturb;
import nd.sdp.android.im.core.im.imUtils.IMSharedPreferenceUtils;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbCom;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbDetail;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbSimple;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbSimpleList;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 免打扰管理器
 */
public enum NoDisturbManager {
    INSTANCE;

    private ArrayList<INoDisturbObserver> observers = new ArrayList<INoDisturbObserver>();
    /**
     * Bound to the main looper, so observer callbacks run on the UI thread even when saveOrDelete
     * is called from the io scheduler during sync.
     */
    private NoDisturbHandler handler = new NoDisturbHandler(Looper.getMainLooper());

    /**
     * Page size for increment requests; a page returned this full is taken to mean more entries
     * may follow.
     */
    private static final int DEFAULT_SIZE = 200;


    private NoDisturbManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the offset reached after the last page. Starting at 0 against 450 entries, pages of
     * 200, 200 and 50 move start to 200, 400 and then 450. Each recursive call passes the original
     * time rather than the newly saved one, so the offset walks one result set. The recursion
     * depth grows by one for each full page.
     */
    final int syncIncrement(int start, long time) {
        NoDisturbSimpleList noDisturbList = NoDisturbCom.getIncrement(time, start, DEFAULT_SIZE);
        if (noDisturbList != null && noDisturbList.entities != null && !noDisturbList.entities.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append("getIncrement:time=" + time + ",start=" + start + ",result:" + noDisturbList.entities.size());
            for (NoDisturbSimple simple : noDisturbList.entities) {
                sb.append("\n" + simple.convid + ",time=" + noDisturbList.updateTime);
                saveOrDelete(simple, noDisturbList.updateTime, null);
            }
            Log.d("chatLog", sb.toString());
            // The time is saved after every non-empty page, so the next sync starts at offset 0
            // from the latest saved server time.
            IMSharedPreferenceUtils.saveLong("KEY_NO_DISTURB_SYN_TIME", noDisturbList.updateTime);

            start += noDisturbList.entities.size();
            if (DEFAULT_SIZE == noDisturbList.entities.size()) {
                start = syncIncrement(start, time);
            }
        } else {
            // An empty or null page ends the sync without touching the saved time.
            Log.d("chatLog", "getIncrement no result:" + time + ",start=" + start);
        }

        return start;

    }

    /**
     * 保存额外信息
     */
    private void saveExtraInfo(String convId, boolean no_disturb, long modifyTime, String uri) {
        // For a loaded conversation, its existing no-disturb extra is updated in place, and an
        // empty uri keeps the stored one. If the conversation has no extra of that type, nothing
        // is written.
        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(convId);
        if (conversation != null) {
            IConversationExt_NoDisturb disturb = conversation.getExtraInfo(IConversationExt_NoDisturb.class);
            if (disturb != null) {
                disturb.setNoDisturb(no_disturb);
                ((ConversationExt_NoDisturb)disturb).setModifyTime(modifyTime);
                if (!TextUtils.isEmpty(uri)) {
                    ((ConversationExt_NoDisturb) disturb).setUri(uri);
                }
                conversation.saveOrUpdateExtraInfo(disturb);
            }
        } else {
            // Without a loaded conversation, a new record is built and saved through an extension
            // manager for that id, with the uri set even when it is empty.
            ConversationExtManager extraInfoManager = new ConversationExtManager(convId);
            ConversationExt_NoDisturb disturb = new ConversationExt_NoDisturb();
            disturb.setUri(uri);
            disturb.setModifyTime(modifyTime);
            disturb.setNoDisturb(no_disturb);
            disturb.setConversationId(convId);
            extraInfoManager.saveOrUpdate(disturb);
        }
    }

    public void addNoDisturbObserver(INoDisturbObserver observer) {
        // Null observers and observers already in the list are ignored.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * 该会话是否免打扰（设置）
     */
    public boolean isNoDisturb(String convId) {
        boolean disturb = false;
        // A loaded conversation answers from its extra info. Otherwise the stored extension
        // records for the id are read from the database.
        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(convId);
        if (conversation != null) {
            IConversationExt_NoDisturb noDisturb = conversation.getExtraInfo(IConversationExt_NoDisturb.class);
            if (noDisturb != null) {
                disturb = noDisturb.isNoDisturb();
            }
        } else {    //查DB
            List<ConversationExt> exts = ConversationExtDBOperator.getExtraInfo(convId);
            if (exts != null) {
                for (ConversationExt ext : exts) {
                    // The first "NO_DISTURB" record that parses decides the result through
                    // isValid, not isNoDisturb. A record that fails to parse is logged, and the
                    // loop moves on to the next one.
                    if ("NO_DISTURB".equals(ext.getKey())) {
                        try {
                            ConversationExt_NoDisturb noDisturb = ClientResourceUtils.stringToObj(ext.getValue(), ConversationExt_NoDisturb.class);
                            return noDisturb.isValid();
                        } catch (ResourceException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return disturb;
    }

    public void removeNoDisturbObserver(INoDisturbObserver observer) {
        if (observer != null) {
            observers.remove(observer);
        }
    }

    /**
     * 仅供内部调用，外部请勿用
     * @param simple 成功后返回的结果
     * @param resultTime 服务器返回过来的最新时间
     * @param uri 强制设置的uri
     */
    public void saveOrDelete(NoDisturbSimple simple, long resultTime, String uri) {
        if (simple != null && !TextUtils.isEmpty(simple.convid)) {
            // A no_disturb of 1 means on and any other number means off. The same number becomes
            // the message's what field, and the handler treats only 1 as on.
            saveExtraInfo(simple.convid, simple.no_disturb == 1, resultTime, uri);

            Message msg = handler.obtainMessage(simple.no_disturb);
            msg.obj = simple.convid;
            handler.sendMessage(msg);
        }
    }

    /**
     * 设置免打扰
     * @param convId 会话ID
     * @param no_disturb 是否是免打扰
     * @return 成功与否
     */
    public boolean setNoDisturb(String convId, boolean no_disturb) {
        boolean result = false;
        if (!TextUtils.isEmpty(convId)) {
            NoDisturbDetail detail = NoDisturbCom.setNoDisturb(convId, no_disturb);
            // A null detail from the server call counts as failure: nothing is saved and no
            // observer is told.
            if (detail != null) {
                result = true;
                saveOrDelete(detail.getSimple(), detail.getModifyTime(), detail.getUri());
            }
        }

        return result;
    }

    public void sync() {
        //同步之前的免打扰，从本地取出时间，然后去服务器上拉取数据增量
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                long latestTime = IMSharedPreferenceUtils.getLong("KEY_NO_DISTURB_SYN_TIME");
                syncIncrement(0, latestTime);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).subscribe();

    }

    final class NoDisturbHandler extends Handler {

        NoDisturbHandler(Looper looper) {
            super(looper);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String convId = (String) msg.obj;

            boolean noDisturb = msg.what == 1;

            // Each registered observer receives the conversation id and the new flag, in the order
            // the observers were added.
            for (INoDisturbObserver observer : observers) {
                observer.onNoDisturbStatusChanged(convId, noDisturb);
            }
        }
    }
}
