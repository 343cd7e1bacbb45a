/*
 * Resolves incoming messages whose conversation is not known locally. doRequestP2PEntityGroup
 * fetches the two-member entity group for a conversation ID on an io-scheduler thread. It picks
 * the member who is not the current user, finds or creates a P2P conversation with them, and then
 * has UnknownMessagePool process the messages held for that ID. doRequestPspInfo refreshes missing
 * official-account data for a uid in the same way. Both share one list of in-flight IDs, so a
 * request for an ID that is still marked running returns at once.
 */
package nd.sdp.android.im.core.im.messagePool;

import android.text.TextUtils;

import com.nd.sdp.core.aidl.PartnerInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.core.agent.AgentUserManager;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.ConversationImpl_P2P;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroup;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroupCom;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 处理无会话信息的未知消息：根据会话ID获取对方用户信息，供创建会话用
 *
 */
public enum  UnknownContactProcessor {
    INSTANCE;

    /**
     * IDs of requests in progress, guarded by synchronizing on the list itself; conversation IDs
     * and uids share this one list.
     */
    private List<String> runningIds;
    UnknownContactProcessor() {
        runningIds = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * Adds without checking for duplicates, while remove in markFinished takes out one occurrence,
     * so each mark must be paired with exactly one finish.
     */
    final void markRunning(String conversationId) {
        synchronized (this.runningIds) {
            this.runningIds.add(conversationId);
        }
    }

    final void markFinished(String conversationId) {
        synchronized (this.runningIds) {
            this.runningIds.remove(conversationId);
        }
    }

    private boolean isRunning(String conversationId) {
        synchronized (this.runningIds) {
            return this.runningIds.contains(conversationId);
        }
    }

    /**
     * uid是否落在代理用户的id区间内
     */
    public static boolean isAgentUser(String uid) {
        // Parses the uid with StringUtils.getLong and tests an inclusive range: a uid equal to
        // either bound counts as an agent, and one just below the lower bound does not.
        long nUid = StringUtils.getLong(uid);
        if (nUid >= 281474976710656L && nUid <= 4222124650659840L) {
            return true;
        }

        return false;
    }

    /**
     * Forgets all in-flight marks; tasks still running call markFinished later, which then removes
     * nothing.
     */
    public void clear() {
        synchronized (this.runningIds){
            this.runningIds.clear();
        }
    }

    //从服务器请求对应会话id的会话
    public void doRequestP2PEntityGroup(final String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }

        // Duplicate requests are dropped only while an earlier one for the same ID is marked
        // running.
        if (isRunning(conversationId)) {
            LogUtils.d("chatLogUnknownContactProcessor", "getP2PConversationOnReceived:request is running:" + conversationId);
            return;
        }

        // Runs on the io scheduler with no observer attached, so results show only through side
        // effects and logs.
        Observable.create(new Observable.OnSubscribe<Object>() {

            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    markRunning(conversationId);
                    P2PEntityGroup p2PEntityGroup = P2PEntityGroupCom.getP2PEntityGroupByConversation(conversationId);
                    if (p2PEntityGroup != null && p2PEntityGroup.getMember1() != null && p2PEntityGroup.getMember2() != null) {
                        String targetUri = null;
                        // Whichever member is not the current user becomes the target; if member1
                        // is the current user, member2 is picked, otherwise member1.
                        if (p2PEntityGroup.getMember1().equals(IMSDKGlobalVariable.getCurrentUri())) {
                            targetUri = p2PEntityGroup.getMember2();
                        } else {
                            targetUri = p2PEntityGroup.getMember1();
                        }
                        if (TextUtils.isEmpty(targetUri)) {
                            return;
                        }
                        ConversationImpl c = null;
                        // Agents get their entity type from the agent record, and c stays null so
                        // a new conversation is created. For others, an existing P2P conversation
                        // for the uri is reused and told the conversation ID.
                        boolean isAgentUser = isAgentUser(targetUri);
                        MessageEntity entityType = MessageEntity.PERSON;
                        if (isAgentUser) {
                            //是代理用户
                            AgentUser agent = AgentUserManager.getAgentUserSync(targetUri);
                            // Without an agent record nothing is created, and the held messages
                            // stay in the pool.
                            if (agent == null) {
                                return;
                            }
                            //根据代理用户的uri得到实体类型
                            entityType = MessageEntity.getType(agent.getUri());
                        } else {
                            c = (ConversationImpl) IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversationByUri(targetUri, EntityGroupType.P2P);
                            if (c != null && c instanceof ConversationImpl_P2P) {
                                ((ConversationImpl_P2P) c).notifyGetConversationIdResult(conversationId);
                            }
                        }

                        if (c == null) {
                            // Creates the conversation under the received conversation ID with the
                            // entity type chosen above, which stays PERSON for non-agents.
                            c = (ConversationImpl) IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(conversationId, targetUri, EntityGroupType.P2P, entityType);
                        }

                        if (c != null) {
                            // Stores the group id as a string. The held messages for this
                            // conversation ID are then replayed through
                            // UnknownMessagePool.processMessage, which also removes them from the
                            // pool.
                            c.setEntityGroupId(p2PEntityGroup.getGid() + "");
                            //处理暂存的消息，并从队列中删除
                            IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool().processMessage(conversationId);

                            //非代理用户时请求对方的已读游标
                            if (!isAgentUser) {
                                // Requests the partner's read cursor as a one-entry batch keyed by
                                // conversation ID and target uri.
                                List<PartnerInfo> infoList = new ArrayList<>();
                                PartnerInfo curInfo = new PartnerInfo(conversationId, targetUri);
                                infoList.add(curInfo);
                                _IMManager.instance.getCoreOperator().getPartnerReadCursorBatch(infoList);
                            }
                        }
                    } else {
                        Logger.e("chatLogUnknownContactProcessor", "getP2PConversation\uff1aget entity group fail by conversation id:" + conversationId);
                    }

                } catch (ResourceException e) {
                    // Only ResourceException is caught here, and the finally block still runs
                    // after it.
                    e.printStackTrace();
                    Logger.e("chatLogUnknownContactProcessor", "doRequestP2PEntityGroup error:" + e.getMessage() + ",conversation id:" + conversationId);
                } finally {
                    // Runs on every path, including the early returns above, so the same ID can be
                    // requested again later.
                    markFinished(conversationId);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }


    /**
     * 从网络更新该uid缺失的团队信息
     */
    public void doRequestPspInfo(final String uid) {
        // Empty uids are ignored; a uid shares the running list with conversation IDs.
        if (!TextUtils.isEmpty(uid)) {
            if (this.isRunning(uid)) {
                return;
            }

            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> Subscriber) {
                    markRunning(uid);
                    // The uid is parsed to a long before the network update.
                    OfficialAccountWrapper.updateMissingEntFromNet(StringUtils.getLong(uid));
                    markFinished(uid);
                    Subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }
    }
}
