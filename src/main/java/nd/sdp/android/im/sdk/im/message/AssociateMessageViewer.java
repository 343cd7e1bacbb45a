/*
 * Turns an associate message into an RxJava stream of the forwarded messages it wraps. A list
 * already held on the message is emitted as is. Otherwise an empty list is emitted first and, when
 * the message has a rid, a network lookup follows. Its result is stored on the message and saved
 * to the message database, so later calls take the held-list path.
 */
package nd.sdp.android.im.sdk.im.message;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.entityGroup.EntityGroupCom;
import nd.sdp.android.im.core.entityGroup.ForwardMessageList;
import nd.sdp.android.im.core.im.conversation.IMSDKConversationUtils;
import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;

import rx.Observable;
import rx.Subscriber;

/**
 * <p>查看关联消息的工具类</p>
 *
 */
public class AssociateMessageViewer {

    public AssociateMessageViewer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * <p>根据关联消息的rid获取FrowardMessage列表</p>
     * <p>如果本地存了消息实体，直接返回本地的列表</p>
     * <p>如果本地无消息实体，则需要通过网络请求获取</p>
     * @param message 关联消息
     * @return Observable
     */
    public static Observable<List<ForwardMessage>> getFrowardMessageObservable(@NonNull final IAssociateMessage message) {
        final List<ForwardMessage> list = new ArrayList<>();
        // The cast assumes every IAssociateMessage passed in is an AssociateMessageImpl; any other
        // implementation throws ClassCastException here.
        ForwardMessageList forwardMessageList = ((AssociateMessageImpl)message).getMessageList();
        // An empty held list counts as missing and falls through to the fetch.
        if (forwardMessageList != null  && forwardMessageList.messages != null && forwardMessageList.messages.size() > 0) {
            return Observable.just(forwardMessageList.messages);
        } else {
            Observable<List<ForwardMessage>> localObservable = Observable.just(list);
            final String rid = ((AssociateMessageImpl)message).getRid();
            // Without a rid there is nothing to query, so subscribers get only the empty list.
            if (rid == null) {
                return localObservable;
            } else {
                // merge delivers two lists: the empty one at once, then the fetched one. Nothing
                // is fetched until subscription, and no scheduler is set, so the request runs on
                // the subscribing thread.
                return Observable.merge(localObservable, Observable.create(new Observable.OnSubscribe<List<ForwardMessage>>() {
                    @Override
                    public void call(Subscriber<? super List<ForwardMessage>> subscriber) {
                        try {
                            List<ForwardMessage> list = IMSDKConversationUtils.getForwardMessages(
                                EntityGroupCom.queryMultiForwardMessageResource(rid), ((AssociateMessageImpl)message).getEntityGroupType().getValue()
                            );
                            ForwardMessageList forwardMessageList = new ForwardMessageList();
                            forwardMessageList.messages = list;
                            ((AssociateMessageImpl)message).setMessageList(forwardMessageList);
                            // Storing and saving the fetched list lets the next call return it
                            // without a network request.
                            MessageDbOperator.saveOrUpdate((SDPMessageImpl) message);
                            subscriber.onNext(list);
                            subscriber.onCompleted();
                        } catch (ResourceException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                }));
            }
        }
    }
}
