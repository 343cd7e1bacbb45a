/*
 * Opens the psp database through DbUtils, one file per user: the name is "_psp.db" followed by the
 * current uid, so uid 42 gives "_psp.db42".
 */
package nd.sdp.android.im.contact.psp.util;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * The database of the public account (psp) tables, one per user.
 */
public class PspDbUtil {
    private static final String DB_NAME = "_psp.db";
    private static final int DB_VERSION = 1;

    public PspDbUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static DbUtils createDbUtil(Context context) {
        // The uid is read on each call, so a DbUtils made before a user switch keeps pointing at
        // the earlier user's file.
        DbUtils dbUtils = DbUtils.create(context, DB_NAME + IMSDKGlobalVariable.getCurrentUid(), DB_VERSION, null);
        // Transactions are switched on for every instance this method returns.
        dbUtils.configAllowTransaction(true);
        return dbUtils;
    }
}
