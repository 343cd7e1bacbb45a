/*
 * Takes an expansion result on the main thread and passes it to the presenter's bindChildren for
 * the node it was created with, then dismisses progress on completion. On failure it shows a
 * load-failed toast and dismisses progress.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.orgtree.model.TreeNode2;

import rx.Subscriber;

class ExpandSubscriber2 extends Subscriber {

    final TreeNode2 node;
    final OrgTreePresenterImpl3 presenter;

    ExpandSubscriber2(OrgTreePresenterImpl3 presenter, TreeNode2 node){
        this.presenter = presenter;
        this.node = node;
    }

    public void onExpandData(OrgTreePresenterImpl3.TreeData data){
        presenter.bindChildren(node, data);
    }

    @Override
    public void onCompleted() {
        presenter.view.dismissProgress();
        // Clearing the field marks that no expansion is pending.
        presenter.expandSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.toast(R.string.tree_data_load_faild);
        presenter.view.dismissProgress();
    }

    @Override
    public void onNext(Object o) {
        onExpandData((OrgTreePresenterImpl3.TreeData)o);
    }
}
