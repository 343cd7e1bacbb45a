/*
 * Enum singleton that ties the current user's official accounts to two sources: a local store
 * reached through an OfficialAccountOperator, and server calls made through that operator or
 * through OfficialAccountWrapper. The operator comes from operator(), which asks OAComFactory on
 * every call with the context and URI read from IMSDKGlobalVariable at that moment. A sync
 * replaces the local list wholesale, single look-ups try the store before the server, and the
 * paged server queries turn a page index into an offset.
 */
package nd.sdp.android.im.contact.psp;

import android.util.Log;

import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.PspGroupMsgs;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspSubInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;
import nd.sdp.android.im.contact.psp.core.OAComFactory;
import nd.sdp.android.im.contact.psp.core.OfficialAccountOperator;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import rx.Observable;
import rx.Subscriber;

/**
 * The current user's official accounts: the subscribed list kept locally, and server look-ups.
 */
public enum MyOfficialAccounts {
    INSTANCE;

    private static final String TAG = "MyOfficialAccounts";

    /**
     * No operator is kept in a field, so each call picks up the user who is current when it runs.
     */
    private OfficialAccountOperator operator() {
        return OAComFactory.getPspOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
    }

    /** Replaces the local subscribed list with the server's. */
    public void initMyOfficialAccounts(long uid) {
        try {
            ResultGetPspSubInfoList result = operator().getSubOfficialAccountList();
            // A null reply or a null item list returns before the delete, so the local list
            // survives. An empty item list, by contrast, gets past this check and clears the
            // store.
            if (result == null || result.getItems() == null) {
                return;
            }
            // Every stored account is deleted before the server's items are written, so accounts
            // missing from the reply drop out of the local list.
            operator().dbDeleteAllOfficialAccount();
            for (OfficialAccountDetail detail : result.getItems()) {
                operator().dbModOfficialAccountInfo(detail);
            }
        } catch (ResourceException e) {
            // The uid appears only in this log line; the operator is chosen by the current URI,
            // not by this argument.
            Log.e(TAG, "init official accounts of " + uid, e);
        }
    }

    /** From the local store, else from the server (then stored); null when neither has it. */
    public OfficialAccountDetail getOfficialAccount(long pspId) {
        OfficialAccountDetail detail = operator().dbGetOfficialAccountInfo(pspId);
        // Only a local miss goes to the network. A network error is logged and gives null, the
        // same result as a miss on both sides.
        if (detail == null) {
            try {
                detail = OfficialAccountWrapper.getPspInfoFromNet(pspId);
            } catch (ResourceException e) {
                Log.e(TAG, "get official account " + pspId, e);
            }
        }
        return detail;
    }

    public OfficialAccountDetail getPspInfoByUri(String uri) {
        return OfficialAccountWrapper.getOfficialAccountByUri(uri);
    }

    public OfficialAccountDetail dbGetOfficialAccountByConvID(String conversationId) {
        return operator().dbGetOfficialAccountByConvID(conversationId);
    }

    public List<OfficialAccountDetail> getSubscribeListByPage(OfficialAccountType type, int offset, int limit) {
        return operator().dbGetMyOfficialAccount(type, offset, limit);
    }

    public List<OfficialAccountDetail> searchLocalOfficialAccount(String key, int offset, int count) {
        return operator().dbSearchOfficialAccount(key, offset, count);
    }

    public ResultGetPspInfoList searchPublicSrvByKeyword(String key, int pageIndex, int pageSize) throws ResourceException {
        // Turns a page index into an offset. For example, pageIndex 2 with pageSize 20 passes
        // offset 40 and limit 20, so page indexes start at 0.
        return operator().searchOfficialAccount(key, pageIndex * pageSize, pageSize);
    }

    public ResultGetRecommendPspList getRecommendPspList(int pageIndex, int pageSize) throws ResourceException {
        // Uses the same page-to-offset rule as the keyword search, so page 0 starts at offset 0.
        return operator().getRecommendPspList(pageIndex * pageSize, pageSize);
    }

    public Observable<PspGroupMsgs> getPspGroupMsgsObservable(final long pspId, final String messageId, final long count) {
        // Nothing is fetched until something subscribes. Each subscriber triggers its own
        // getGroupMsgs call, which runs on the subscribing thread unless a scheduler is applied.
        return Observable.create(new Observable.OnSubscribe<PspGroupMsgs>() {
            @Override
            public void call(Subscriber<? super PspGroupMsgs> subscriber) {
                try {
                    subscriber.onNext(operator().getGroupMsgs(pspId, messageId, count));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
