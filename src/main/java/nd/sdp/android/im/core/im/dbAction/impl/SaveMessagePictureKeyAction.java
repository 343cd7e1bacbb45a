/*
 * Stores the picture key of one message through PictureKeyTableOperator, then runs the rest of the
 * chain; it can be linked with the other save actions in one chain.
 */
package nd.sdp.android.im.core.im.dbAction.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.core.im.dbAction.interfaceDeclare.IDbAction;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

public class SaveMessagePictureKeyAction implements IDbAction {
    private final SDPMessageImpl mData;
    private IDbAction mNext;

    public SaveMessagePictureKeyAction(SDPMessageImpl data) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mData = data;
    }

    @Override
    public void addNext(IDbAction next) {
        // The first added action becomes the direct next; later ones are passed down recursively,
        // so appending to a chain of n actions takes n steps.
        if (mNext == null) {
            mNext = next;
        } else {
            mNext.addNext(next);
        }
    }

    @Override
    public void execute(DbUtils db) throws DbException {
        PictureKeyTableOperator.savePictureKey(db, mData);
        if (mNext != null) {
            mNext.execute(db);
        }
    }
}
