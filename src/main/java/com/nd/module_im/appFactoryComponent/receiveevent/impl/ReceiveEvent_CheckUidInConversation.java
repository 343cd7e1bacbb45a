/*
 * checkUidInConversation validates the conversationId and uid parameters. It then looks up the
 * conversation on an io thread and reduces it to a pair whose shape tells the observer how to
 * check membership. The observer runs on that same thread. For a group it looks for the uid in the
 * local group, then through a member lookup; for a one-to-one chat it compares the uid with both
 * chatters. The answer arrives only through IMComponent.notifyUidInConversation, and the method
 * itself returns null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Checks whether a uid belongs to a conversation (group members or the two chatters) and reports
 * the answer asynchronously through IMComponent.
 */
public class ReceiveEvent_CheckUidInConversation extends ReceiveEvent_Base {
    private static final String EVENT_CHECK_UID_IN_CONVERSATION = "im_event_check_conversation_member_request";
    private static final String CHECK_UID_IN_CONVERSATION = "checkUidInConversation";
    private static final String PARAM_UID = "uid";
    private static final String PARAM_CONVID = "conversationId";

    public ReceiveEvent_CheckUidInConversation() {
        super(EVENT_CHECK_UID_IN_CONVERSATION, CHECK_UID_IN_CONVERSATION, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private MapScriptable checkUidInConversation(final Context context, MapScriptable specialParams) {
        // A missing key returns null without any notification, so these early exits send the
        // requester no answer. The uid is never checked for being empty.
        if (!specialParams.containsKey(PARAM_CONVID)) {
            Logger.e("CheckUidInConversation", "no convid");
            return null;
        }

        if (!specialParams.containsKey(PARAM_UID)) {
            Logger.e("CheckUidInConversation", "no uid");
            return null;
        }

        // Both values are cast to String, so a value of another type throws ClassCastException
        // here.
        final String convId = (String) specialParams.get(PARAM_CONVID);
        final String uid = (String) specialParams.get(PARAM_UID);
        if (TextUtils.isEmpty(convId)) {
            Logger.e("CheckUidInConversation", "convId is empty");
            return null;
        }

        // No observeOn is applied, so the observer also runs on the io thread. That keeps the
        // member lookup in uidInGroup off the main thread.
        Observable.create(new Observable.OnSubscribe<Pair<String, String[]>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Pair<String, String[]>> subscriber) {
                // Group conversations give (null, [gid]); one-to-one chats give
                // (convId, [me, chatter]). An unknown conversation gives null.
                IConversation conversation = _IMManager.instance.getConversation(convId);
                // A missing conversation or an empty chatter URI emits null, and the observer
                // reports that as false.
                if (conversation == null || TextUtils.isEmpty(conversation.getChatterURI())) {
                    subscriber.onNext(null);
                    return;
                }
                EntityGroupType type = EntityGroupType.getType(conversation.getEntityGroupTypeValue());
                if (type == EntityGroupType.P2P) {
                    subscriber.onNext(Pair.create(convId, new String[]{IMGlobalVariable.getCurrentUri(),
                            conversation.getChatterURI()}));
                } else {
                    subscriber.onNext(new Pair<String, String[]>(null, new String[]{conversation.getChatterURI()}));
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<Pair<String, String[]>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            // Errors are reported as false, so the requester still receives an answer.
            @Override
            public void onError(Throwable e) {
                Logger.e("CheckUidInConversation", "check failed: " + e);
                IMComponent.notifyUidInConversation(context, convId, uid, false);
            }

            @Override
            public void onNext(Pair<String, String[]> pair) {
                if (pair == null) {
                    IMComponent.notifyUidInConversation(context, convId, uid, false);
                    return;
                }

                // Starts as true, so a pair that matches neither shape reports true; the emitter
                // only ever produces the two shapes below. Example: the pair (null, ["123"])
                // checks the uid against group 123, and the pair ("c1", [me, other]) compares the
                // uid with both entries.
                boolean result = true;
                if (pair.first == null && pair.second.length == 1) {
                    result = uidInGroup(uid, pair.second[0]);
                } else if (pair.first != null && pair.second.length == 2) {
                    result = uidInP2P(uid, pair.second[0], pair.second[1]);
                }
                IMComponent.notifyUidInConversation(context, convId, uid, result);
            }
        });
        return null;
    }

    /**
     * The chatter URI of a group conversation is parsed as the gid, so it must be numeric. The
     * local group is checked first. Only when that group is absent or lacks the uid does
     * GroupMember.reflashGroupMember run, and a non-null member from it means true.
     */
    final boolean uidInGroup(String uid, String gid) {
        long lGid = Long.parseLong(gid);
        // 先查本地群组
        Group localGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(lGid);
        if (localGroup != null) {
            if (localGroup.getGroupMemberByUid(uid) != null) {
                return true;
            }
        }
        return GroupMember.reflashGroupMember(lGid, uid) != null;
    }

    /**
     * True if uid equals either participant. A null uid gives false, because it is only ever the
     * argument to equals.
     */
    final boolean uidInP2P(String uid, String uid1, String uid2) {
        return uid1.equals(uid) || uid2.equals(uid);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
        return checkUidInConversation(context, specialParams);
    }
}
