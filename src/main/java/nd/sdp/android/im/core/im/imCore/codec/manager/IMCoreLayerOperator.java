/*
 * Connects the IM layer to CoreService, which runs in another process, and exposes its operations
 * through ICoreOperator. It binds to the service to get an ICoreLayerOperator stub. A few queries
 * call that stub directly. Most operations are wrapped in cross-process operation objects that run
 * through doRequest and are given this object as cache. Outgoing messages are kept in a map by
 * local id, and getCacheMessage falls back to the message database. Binding must complete before
 * the direct calls return real results; getConnectionStatus starts a bind when none is alive.
 */
package nd.sdp.android.im.core.im.imCore.codec.manager;

import com.nd.smartcan.core.restful.ResourceException;
import nd.sdp.android.im.core.entityGroup.EntityGroupCom;
import nd.sdp.android.im.sdk.im.conversation.GroupReceiptDetail;
import nd.sdp.android.im.sdk.im.conversation.ReceiptDetailInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.nd.sdp.core.CoreService;
import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.ConvMsgInfo;
import com.nd.sdp.core.aidl.ICoreLayerOperator;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.core.aidl.PartnerInfo;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.crossprocess.operation.AckMessage;
import nd.sdp.android.im.core.crossprocess.operation.BurnMessage;
import nd.sdp.android.im.core.crossprocess.operation.GetConvHistoryMessage;
import nd.sdp.android.im.core.crossprocess.operation.GetConvMsgMaxReadID;
import nd.sdp.android.im.core.crossprocess.operation.GetConvMsgReceiptSummary;
import nd.sdp.android.im.core.crossprocess.operation.GetConvReadCursorBatch;
import nd.sdp.android.im.core.crossprocess.operation.GetInboxMessage;
import nd.sdp.android.im.core.crossprocess.operation.GetPartnerReadCursorBatch;
import nd.sdp.android.im.core.crossprocess.operation.MarkDeliveredConvMessage;
import nd.sdp.android.im.core.crossprocess.operation.MarkReadConvMessage;
import nd.sdp.android.im.core.crossprocess.operation.QuerySelfLoginDetail;
import nd.sdp.android.im.core.crossprocess.operation.QueryUserOnlineInfo;
import nd.sdp.android.im.core.crossprocess.operation.RecallMessage;
import nd.sdp.android.im.core.crossprocess.operation.SendMessage;
import nd.sdp.android.im.core.crossprocess.operation.StartIM;
import nd.sdp.android.im.core.crossprocess.operation.StopIM;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IMCoreLayerOperator implements ICacheOperator, ICoreOperator{

    /**
     * Both are set together on connect and cleared together on disconnect or unbind; a non-null
     * stub implies a non-null binder.
     */
    ICoreLayerOperator coreLayerOperator = null;
    IBinder binder = null;
    Context context = null;

    /**
     * Keyed by local message id; stopIM clears it.
     */
    private Map<String, IMessage> cacheMessages = new HashMap<String, IMessage>();

    /**
     * True from the start of a bind until the service connects or the retry thread resets it; it
     * guards against overlapping bind requests.
     */
    private volatile boolean bindPending = false;

    private ServiceConnection serviceConnection = new ServiceConnection(){
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
            coreLayerOperator = ICoreLayerOperator.Stub.asInterface(service);
            bindPending = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // bindPending is not reset here, so after a disconnect a new bind only starts once the
            // retry thread clears the flag.
            binder = null;
            coreLayerOperator = null;
        }
    };

    public IMCoreLayerOperator(Context context){
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Context getContext(){
        return this.context;
    }


    @Override
    public void addCacheMessage(IMessage message) {
        // The first message stored under a local id stays; later messages with the same id, and
        // ones with a null or empty id, are ignored.
        if (message != null && ! TextUtils.isEmpty(message.getLocalMsgID()) && !cacheMessages.containsKey(message.getLocalMsgID())) {
            cacheMessages.put(message.getLocalMsgID(), message);
        }
    }

    @Override
    public void delCacheMessage(IMessage message) {
        if (message != null && ! TextUtils.isEmpty(message.getLocalMsgID()) && cacheMessages.containsKey(message.getLocalMsgID())){
            cacheMessages.remove(message.getLocalMsgID());
        }
    }

    @Override
    public IMessage getCacheMessage(String messageId) {
        // Messages not in memory are looked up in the database by local id, so a result can come
        // back after stopIM as well.
        IMessage message = cacheMessages.get(messageId);
        if (message == null) {
            message = MessageDbOperator.getMessageByLocalMsgId(null, messageId);
        }
        return message;
    }

    @Override
    public void bindCoreService(){
        if (bindPending) {
            return;
        }
        bindPending = true;
        Intent startIntent = new Intent(context, CoreService.class);
        Bundle bundle = new Bundle();
        startIntent.putExtras(bundle);
        // BIND_IMPORTANT asks the system to treat the service as important to this client while
        // bound.
        context.bindService(startIntent, serviceConnection, Context.BIND_IMPORTANT);
        // Checks once on an io thread whether the bind has taken effect; a bind still pending is
        // not started again.
        if (subscription == null && binder == null){
            // The subscription field is only assigned here, so this check is set up at most once
            // over the object's lifetime.
            subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    subscriber.onNext(isCoreServiceBind());
                }
            }).subscribeOn(Schedulers.io()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean != true){
                        bindCoreService();
                    }
                }
            });
        }
                // After 2 s with no binder, the service is stopped, given another 2 s, then
                // started and bound again; this thread starts on every bind attempt.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            Thread.sleep(2000);
                        }catch (Exception e){

                        }
                        // The restart cycle runs only if no connection arrived in the first 2 s;
                        // an alive connection makes the thread end without action.
                        if (binder == null){
                            Intent intent = new Intent(context, CoreService.class);
                            context.stopService(intent);

                            try{
                                Thread.sleep(2000);
                            }catch (Exception e){

                            }
                            context.startService(intent);
                            // The flag is cleared first so the recursive bindCoreService call is
                            // not rejected as already pending.
                            bindPending = false;
                            bindCoreService();
                        }
                    }
                }).start();

    }

    Subscription subscription = null;


    @Override
    public void unbindCoreService(){
        // Unbinding is skipped unless the binder is alive. The references are cleared whether or
        // not unbindService throws.
        if (isCoreServiceBind()) {
            try {
                context.unbindService(serviceConnection);
                binder = null;
                coreLayerOperator = null;
            }catch (Exception e){
                binder = null;
                coreLayerOperator = null;
            }
        }
    }

    @Override
    public void startCoreService() {
        Intent startIntent = new Intent(context, CoreService.class);
        context.startService(startIntent);
    }

    public boolean isCoreServiceBind(){
        if (binder != null && binder.isBinderAlive()){
            return true;
        }
        return false;
    }

    @Override
    public void stopCoreService(){
        Intent startIntent = new Intent(context, CoreService.class);
        context.stopService(startIntent);
    }

    @Override
    public IMConnectionLayerStatus getConnectionStatus() {
        // While unbound, this reports Disconnected and starts a bind, so the first calls usually
        // report Disconnected.
        if (!isCoreServiceBind()){
            bindCoreService();
            return IMConnectionLayerStatus.Disconnected;
        }
        try{
            return IMConnectionLayerStatus.getType(coreLayerOperator.getConnectionStatus());
        }catch (Exception e){
            e.printStackTrace();
        }
        return IMConnectionLayerStatus.Disconnected;
    }

    @Override
    public void startIM() {
        new StartIM(getContext()).doRequest();
    }

    @Override
    public void stopIM() {
        new StopIM(getContext()).doRequest();
        cacheMessages.clear();
    }

    @Override
    public void sendMessage(final IMessage message) {
        new SendMessage(getContext(), this, message).doRequest();
    }

    @Override
    public int getMessageSendStatus(String msgId) {
        // Gives the stub's status. When the call throws, including a null stub before binding, it
        // gives 2.
        int status = 0;
        try{
            status = coreLayerOperator.getMessageSendStatus(msgId);
        }catch (Exception e){
            e.printStackTrace();
            status = 2;
        }
        return status;
    }

    @Override
    public void recallMessage(IMessage message) {
        new RecallMessage(getContext(), this, message).doRequest();
    }

    @Override
    public void burnMessage(IMessage message) {
        new BurnMessage(getContext(), this, message).doRequest();
    }

    @Override
    public boolean isMessageSending(IMessage message) {
        // The message is wrapped as a BaseSdpMessage before it crosses the process boundary.
        BaseSdpMessage baseMessage = new BaseSdpMessage(message);
        boolean isSending = false;
        try{
            isSending = coreLayerOperator.isMessageSending(baseMessage);
        }catch (Exception e){
            e.printStackTrace();
            // An unbound service or a remote failure is reported as not sending.
            isSending = false;
        }
        return isSending;
    }

    @Override
    public void getMaxReadConvMessageID(IMessage message) {
        new GetConvMsgMaxReadID(getContext(), this, message).doRequest();
    }

    @Override
    public void ackMessage(IMessage message) {
        new AckMessage(getContext(), this, message).doRequest();
    }

    @Override
    public void querySelfLoginDetail() {
        new QuerySelfLoginDetail(context).doRequest();
    }

    @Override
    public void queryUserOnlineInfo(ArrayList<String> users) {
        new QueryUserOnlineInfo(getContext(), users).doRequest();
    }

    @Override
    public void getConvReadCursorBatch(ArrayList<String> ids) {
        new GetConvReadCursorBatch(getContext(), ids).doRequest();
    }

    @Override
    public void getConvMsgReceiptSummary(String conv_id, long[] msg_ids) {
        new GetConvMsgReceiptSummary(context,conv_id, msg_ids).doRequest();
    }

    @Override
    public void getInboxMessage(long msgId, int count) {
        new GetInboxMessage(getContext(), msgId, count).doRequest();
    }

    @Override
    public void markReadConvMessage(IMessage message) {
        // Messages with a negative server id are not marked read.
        if (message.getMsgId() >= 0) {
            new MarkReadConvMessage(getContext(), this, message).doRequest();
        }
    }

    @Override
    public void markDeliveredConvMessage(String sessionId, List<ConvMsgInfo> msgList) {
        new MarkDeliveredConvMessage(context, sessionId, msgList).doRequest();
    }

    @Override
    public void getPartnerReadCursorBatch(List<PartnerInfo> partnerInfoList) {
        new GetPartnerReadCursorBatch(context, partnerInfoList).doRequest();
    }

    @Override
    public void getConvHistoryMessage(String sessionId, long fromMsgId, int count, int flag) {
        new GetConvHistoryMessage(getContext(), sessionId, fromMsgId, count , flag).doRequest();
    }

    @Override
    public List<ReceiptDetailInfo> getConvMsgReceiptDetail(String conv_id, long[] msg_ids) throws ResourceException {
        List<ReceiptDetailInfo> list = new ArrayList<ReceiptDetailInfo>();
        // One server request per message id, made in order on the calling thread. A
        // ResourceException from any of them ends the loop and reaches the caller. Example: ids
        // [3, 4], where 3 has two readers and 4 has no details, gives a list of 2.
        for (long msgId : msg_ids) {
            GroupReceiptDetail detail = EntityGroupCom.getGroupReceiptDetail(conv_id, msgId);
            if (detail != null && detail.getDetailInfoList() != null) {
                list.addAll(detail.getDetailInfoList());
            }
        }
        return list;
    }
}
