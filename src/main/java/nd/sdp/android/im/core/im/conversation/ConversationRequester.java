/*
 * Fetches a one-to-one conversation for a peer URI on a background thread, resolving the server
 * conversation id through the entity-group lookup and creating a local conversation when none
 * exists. Two static request lists shared by all callers tie the steps together. While the network
 * is down, requests are parked in the pending list, and sendUnSendRequest replays them when it is
 * called. While a request runs it sits in the running list, so an equal request arriving meanwhile
 * is not dispatched again. The public entry point returns nothing; the result reaches the P2P
 * conversation through its id-result notification.
 */
package nd.sdp.android.im.core.im.conversation;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroup;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroupCom;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.core.utils.SyncArrayList;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 请求获取会话的一个工具类，内置一个请求队列，保证已经发送的请求不会重复发送
 */
public class ConversationRequester {

    /**
     * Requests executing on the io scheduler; entries are added and removed inside the
     * subscription, so membership lasts for the doRequest call.
     */
    final static SyncArrayList<RequestInfo> runningRequests = new SyncArrayList<>();//正在请求队列中的请求信息

    /**
     * Requests kept while offline; RequestInfo equality makes repeated calls for the same user,
     * URI and entity collapse into one entry.
     */
    private static final SyncArrayList<RequestInfo> pendingRequests = new SyncArrayList<>();//无网络时挂起的请求信息


    /**
     * 从服务器获取会话
     * @param requestUri 请求会话关联的uri
     * @param messageEntity 请求会话关联的实体信息
     */
    public static void getConversationByEntityFromServer(final String requestUri, final MessageEntity messageEntity){
        // An empty URI or a null entity does nothing, and no request is queued.
        if(TextUtils.isEmpty(requestUri) || messageEntity == null){
            return;
        }

        // Built before the network check so the same value serves as the pending entry and as the
        // running-list key.
        final RequestInfo info = new RequestInfo();
        info.messageEntity = messageEntity;
        info.requestUri = requestUri;

        // Offline: park the request and return; it is retried only when sendUnSendRequest is
        // called.
        if (!NetWorkUtils.isNetworkAvaiable(IMSDKGlobalVariable.getContext())) {
            if(!pendingRequests.contains(info)) {
                pendingRequests.add(info);
            }
            return;
        }

        // An equal request already in flight is not dispatched again; that call notifies the
        // conversation when it finishes.
        if(!runningRequests.contains(info)) {
            Observable.create(
                    new Observable.OnSubscribe<Object>() {
                        @Override
                        public void call(Subscriber<? super Object> subscriber) {
                            // Added and removed around doRequest on the io thread, so the entry is
                            // present while the server call runs.
                            runningRequests.add(info);
                            doRequest(requestUri,messageEntity);
                            runningRequests.remove(info);
                            subscriber.onCompleted();
                        }
                    }
            ).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    /**
     * 发送之前挂起的请求
     */
    public static void sendUnSendRequest() {
        if(!pendingRequests.isEmpty() ) {
            final ArrayList<RequestInfo> needSendRequests = new ArrayList<>();
            // The copy and clear happen together under the list's monitor. The list is cleared
            // before the replay because each replay may add its request back when still offline,
            // and those re-added entries must survive.
            synchronized (pendingRequests) {
                needSendRequests.addAll(pendingRequests);
                pendingRequests.clear();
            }

            //网络仍不可用时会再次添加进挂起队列
            for (RequestInfo sendInfo : needSendRequests) {
                getConversationByEntityFromServer(sendInfo.requestUri, sendInfo.messageEntity);
            }
        }
    }

    public ConversationRequester(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }



    /**
     * 执行真正的获取会话请求
     * @param entityUri 目标URI
     * @param entityType 目标实体类型
     */
    public static IConversation doRequest(String entityUri, MessageEntity entityType){
        // conversationId stays null unless the server returns an entity group, and that null is
        // what the conversation is notified with on failure.
        IConversation result = null;
        String conversationId = null;
        try {
            P2PEntityGroup p2pEntityGroup = P2PEntityGroupCom.getP2PEntityGroupByUri(entityUri);
            result = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversationByUri(entityUri, EntityGroupType.P2P);

            if(p2pEntityGroup != null) {//如果服务器返回正确
                conversationId = p2pEntityGroup.getConvid();
                if (result == null) {//如果没有可用结果
                    // A local conversation is created only when the server answered and none
                    // exists yet; an existing conversation is kept as it is.
                    result = IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(conversationId, entityUri, EntityGroupType.P2P, entityType);
                }
            } else {
                Logger.e("chatLogConversationManagerHelper", "getConversationByEntityFromServer fail by null p2p entity group info:uri is:"
                        + IMSDKGlobalVariable.getCurrentUri() + "," + entityUri);
            }
        } catch (ResourceException e) {
            e.printStackTrace();
            // On a server error the local conversation, if there is one, is still returned and
            // notified with a null id.
            result = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversationByUri(entityUri, EntityGroupType.P2P);
            Logger.e("chatLogConversationManagerHelper", "getConversationByEntityFromServer fail by " + e.getMessage() + ":uri is:"
                    + IMSDKGlobalVariable.getCurrentUri() + "," + entityUri);
        } finally {
            // Runs on success and on failure, so a P2P conversation hears back with the server id
            // or null; other conversation types and a null result are not notified.
            if (result != null && result instanceof ConversationImpl_P2P) {
                ((ConversationImpl_P2P) result).notifyGetConversationIdResult(conversationId);
            }
        }
        return result;
    }

    static class RequestInfo{
        /**
         * Captured from the current user at construction, so the same URI requested under a
         * different logged-in user counts as a separate request.
         */
        private final String ownerUri = IMSDKGlobalVariable.getCurrentUri();
        public String requestUri;
        public MessageEntity messageEntity;

        public RequestInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean equals (Object object) {
            if (object != null) {
                if (this == object)
                    return true;
                else if (object instanceof RequestInfo) {
                    RequestInfo compareInfo = (RequestInfo)object;
                    // The entity is compared by reference with ==, the owner and URI with equals;
                    // the owner and URI must be non-null because they are dereferenced.
                    return ownerUri.equals(compareInfo.ownerUri)
                            && (this.messageEntity ==  compareInfo.messageEntity)
                            && (this.requestUri.equals(compareInfo.requestUri));
                }
            }

            return false;
        }

        @Override
        public int hashCode() {
            // Combines the same three fields that equals uses, with a multiplier of 31, so equal
            // requests hash alike.
            int result = this.ownerUri.hashCode();
            result = 31 * result + this.messageEntity.hashCode();
            result = 31 * result + this.requestUri.hashCode();
            return result;
        }
    }
}
