/*
 * Reports the root load to the view on the main thread: success hands over the tree model, failure
 * calls onLoadTreeFaild, and completion needs no action.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.tree2.TreeDataModel;

import rx.Subscriber;

class TreeLoadSubscriber2 extends Subscriber {

    final OrgTreePresenterImpl3 presenter;

    TreeLoadSubscriber2(OrgTreePresenterImpl3 presenter){
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onLoadTreeFaild();
    }

    @Override
    public void onNext(Object o) {
        deliverTree((TreeDataModel)o);
    }

    public void deliverTree(TreeDataModel treeDataModel){
        presenter.view.onLoadTreeSucs(treeDataModel);
    }
}
