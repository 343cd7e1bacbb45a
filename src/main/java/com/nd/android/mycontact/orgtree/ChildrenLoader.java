/*
 * Loads one department's direct children off the main thread so it can be expanded in the tree.
 * The presenter wraps it in an Observable on the io scheduler. loadChildren fetches the node's
 * sub-departments and users, sorts each list, and emits both as one OrgChildren to an
 * ExpandSubscriber on the main thread, which attaches them under the tree node.
 */
package com.nd.android.mycontact.orgtree;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.mycontact.common.OrgTreeUserSortUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

class ChildrenLoader
    implements Observable.OnSubscribe
{
    final OrgTreePresenterImpl2 presenter;
    final OrgNode node;

    ChildrenLoader(OrgTreePresenterImpl2 orgtreepresenterimpl2, OrgNode orgnode)
    {
        super();
        presenter = orgtreepresenterimpl2;
        node = orgnode;
        if(Boolean.FALSE)
            System.out.println(Hack.class);
    }

    @Override
    public void call(Object subscriber)
    {
        loadChildren((Subscriber)subscriber);
    }

    public void loadChildren(Subscriber<? super OrgTreePresenterImpl2.OrgChildren> subscriber)
    {
        try
        {
            OrgTreePresenterImpl2.OrgChildren orgchildren = new OrgTreePresenterImpl2.OrgChildren();
            // Departments and users are fetched and sorted separately; a null list stays null and
            // addChildren skips it.
            orgchildren.subOrgNodes = node.getSubOrgNodes(-1, 0);
            if(orgchildren.subOrgNodes != null)
                OrgTreeUserSortUtil.sortOrgNodeInNormal(orgchildren.subOrgNodes);
            orgchildren.users = node.getUsers(-1, 0);
            if(orgchildren.users != null)
                OrgTreeUserSortUtil.sortOrgTreeUserInNormal(orgchildren.users);
            subscriber.onNext(orgchildren);
        }
        catch(DaoException daoexception)
        {
            daoexception.printStackTrace();
            if(!TextUtils.isEmpty(daoexception.getMessage()))
                Logger.e(OrgTreePresenterImpl2.class, "getSubNodes:" + daoexception.getMessage());
            else
                Logger.e(OrgTreePresenterImpl2.class, "getSubNodes: not error message!");
            Log.e("OrgTreeView", "Method addSubData:" + daoexception.getMessage());
            subscriber.onError(daoexception);
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return;
        }
        finally
        {
            // The finally block runs on every path, so onCompleted follows onNext, the
            // DaoException branch and any other exception. Another exception is only printed, so
            // the subscriber just dismisses the progress with no children added.
            subscriber.onCompleted();
        }
    }
}
