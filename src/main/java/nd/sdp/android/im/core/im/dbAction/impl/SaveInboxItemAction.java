/*
 * Saves or updates one inbox item, then runs the actions chained after it, so several database
 * steps run in the order they were added.
 */
package nd.sdp.android.im.core.im.dbAction.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.imCore.messageComplete.InboxItem;
import nd.sdp.android.im.core.im.dbAction.interfaceDeclare.IDbAction;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

public class SaveInboxItemAction implements IDbAction {
    private final InboxItem mData;
    private IDbAction mNext;

    public SaveInboxItemAction(InboxItem data) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mData = data;
    }

    @Override
    public void addNext(IDbAction next) {
        // New actions go to the end of the chain: each link passes them on until one has no next.
        if (mNext == null) {
            mNext = next;
        } else {
            mNext.addNext(next);
        }
    }

    @Override
    public void execute(DbUtils db) throws DbException {
        db.saveOrUpdate(mData);
        // If this save throws DbException, the actions after it do not run, since the exception
        // leaves before the chain continues.
        if (mNext != null) {
            mNext.execute(db);
        }
    }
}
