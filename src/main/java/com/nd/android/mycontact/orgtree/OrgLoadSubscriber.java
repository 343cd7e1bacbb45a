/*
 * Main-thread end of the root load. It passes the node list to the view's onInitVOrgComplete, and
 * on completion or error it dismisses progress and clears the loader's loadSubscription so a later
 * loadVOrgs call can start a new load. Errors also show a load-failed toast.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.orgtree.model.OrganizationTreeNode;

import java.util.List;

import rx.Subscriber;

/**
 * 加载组织机构Subscriber
 *
 */
class OrgLoadSubscriber extends Subscriber {

    final BaseOrgTreeLoader presenter;


    OrgLoadSubscriber(BaseOrgTreeLoader presenter){
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
        presenter.view.dismissProgress();
        presenter.loadSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.dismissProgress();
        presenter.view.toast(R.string.tree_load_fail_text);
        presenter.loadSubscription = null;
    }

    @Override
    public void onNext(Object o) {
        onVOrgsLoaded((List<OrganizationTreeNode>)o);
    }

    /**
     * 回调View初始化虚拟组织机构树完成
     *
     * @param o 虚拟组织机构树
     */
    public void onVOrgsLoaded(List<OrganizationTreeNode> o){
        presenter.view.onInitVOrgComplete(o);
    }
}
