/*
 * Loads the presenter's root nodes, installs them in the presenter's shared TreeDataModel and
 * emits that same model instance. Errors from the root query go to onError.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.tree2.TreeDataModel;
import com.nd.android.mycontact.orgtree.model.TreeNode2;

import java.util.List;

import rx.Subscriber;

class TreeLoadOnSubscribe implements rx.Observable.OnSubscribe{

    final OrgTreePresenterImpl3 presenter;
    TreeLoadOnSubscribe(OrgTreePresenterImpl3 presenter){
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        loadTree((Subscriber<? super TreeDataModel>)o);
    }

    public void loadTree(Subscriber<? super TreeDataModel> subscriber) {
        try {
            List<TreeNode2> nodes = presenter.loadRootNodes();
            // loadRootNodes clears the node maps before querying, so an exception there leaves the
            // maps empty while the model keeps its previous nodes.
            if(nodes != null)
                presenter.orgTree.setNodes(nodes, 0);
            subscriber.onNext(presenter.orgTree);
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

}
