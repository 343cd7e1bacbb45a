/*
 * Observable source that resolves the organization to show. It starts from the current user's
 * organization. When the network is available and a VORG name is set, it replaces that with the
 * VORG organization looked up by the same org id. It emits the result once; an exception anywhere
 * in the lookup is printed and passed to onError.
 */
package com.nd.module_im.search_v2.presenter;

import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.module_im.IMGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Observable;
import rx.Subscriber;

class OrganizationLoader implements Observable.OnSubscribe<Organization> {
    final SearchPresenter presenter;

    /*package*/ OrganizationLoader(SearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void fetchOrganization(Subscriber<? super Organization> subscriber) {
        try {
            Organization org = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
            // Both conditions must hold. Offline, or with an empty VORG name, the user's own
            // organization is emitted unchanged.
            if (NetWorkUtils.isNetworkAvaiable(IMGlobalVariable.getContext()) && !TextUtils.isEmpty(VORGManager.getInstance().getVORGName())) {
                org = VORGManager.getInstance().getOrganization(org.getOrgId());
            }
            subscriber.onNext(org);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            // The finally block calls onCompleted after either the onNext path or the onError
            // path.
            subscriber.onCompleted();
        }
    }

    @Override
    public void call(Subscriber<? super Organization> subscriber) {
        fetchOrganization(subscriber);
    }

}
