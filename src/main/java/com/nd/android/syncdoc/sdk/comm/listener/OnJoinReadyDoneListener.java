/*
 * Handles a join-ready event for a shared document link. If the parameters carry no current page,
 * it asks for one with a sync_query message; otherwise it passes the page number to the link's
 * observer.
 */
package com.nd.android.syncdoc.sdk.comm.listener;

import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk.comm.SyncDocLink;
import com.nd.android.syncdoc.sdk.msgbean.BaseSyncDocMsg;
import com.nd.android.syncdoc.sdk.msgbean.SyncDocMsgFactory;
import com.nd.android.syncdoc.sdk.observer.ISyncDocObserver;
import com.nd.sdp.imapp.fix.Hack;

public class OnJoinReadyDoneListener implements OnJoinReadyListener {

    SyncDocLink syncDocLink;

    public OnJoinReadyDoneListener(SyncDocLink syncDocLink) {
        this.syncDocLink = syncDocLink;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void doAction(LinkParameter linkParameter) {
        // A null parameter is ignored.
        if (linkParameter != null) {

            // A page of -1 means no page is known yet, so a query is sent instead; the return
            // keeps the observer from ever seeing -1.
            if (linkParameter.getCurrentPage() == -1) {
                BaseSyncDocMsg baseSyncDocMsg = null;
                baseSyncDocMsg = SyncDocMsgFactory.createCommonMsg("sync_query", syncDocLink.getCurrentUid(), linkParameter);
                syncDocLink.sendMsg(baseSyncDocMsg);
                return;
            }

            ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
            if (syncDocObserver != null) {
                syncDocObserver.SyncDocPage(linkParameter.getCurrentPage());
            }
        }

    }
}
