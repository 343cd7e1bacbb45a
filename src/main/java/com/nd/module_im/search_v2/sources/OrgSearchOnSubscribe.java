/*
 * Runs one page of the organization node search when subscribed, using the current user's
 * organization from the provider. It emits the node list and completes, or reports any failure
 * through onError after printing it.
 */
package com.nd.module_im.search_v2.sources;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class OrgSearchOnSubscribe implements Observable.OnSubscribe<List<OrgNode>>{
    final OrgSearchProvider provider;
    final ISearchCondition condition;

    OrgSearchOnSubscribe(OrgSearchProvider provider, ISearchCondition condition) {
        this.provider = provider;
        this.condition = condition;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<OrgNode>> subscriber) {
        try {
            Organization organization = provider.getOrganization3();
            if (organization != null) {
                // The offset becomes a page number by integer division: offset 40 with count 20
                // gives page 2, and offset 30 with count 20 gives page 1. A count of 0 throws
                // ArithmeticException, which is caught below.
                int page = condition.getOffset() / condition.getCount();
                List<OrgNode> orgNodes = organization.searchOrgNodes(condition.getKeyword(), condition.getCount(), page);
                subscriber.onNext(orgNodes);
                subscriber.onCompleted();
            } else {
                // A missing organization is handled like any other failure and ends in onError.
                throw new Exception("org is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
