package nd.sdp.android.im.core.im.dbAction.interfaceDeclare;

import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

/**
 * A database step kept under a message's key; steps added later under the same key run after it.
 */
public interface IDbAction {
    void addNext(IDbAction next);

    void execute(DbUtils db) throws DbException;
}
