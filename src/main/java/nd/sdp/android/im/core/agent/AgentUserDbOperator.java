/*
 * Reads, saves and drops AgentUser rows in the default common database from IMDbUtils. Each call
 * obtains the DbUtils anew and does nothing when it is null. A DbException is printed and
 * swallowed, so callers get null or nothing instead of an error.
 */
package nd.sdp.android.im.core.agent;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;

public class AgentUserDbOperator {

    public AgentUserDbOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static AgentUser getAgentUserFromDb(String uri) {
        // A null or empty uri returns null without opening the database.
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        DbUtils db = IMDbUtils.createDefaultCommon();
        if (db != null) {
            Selector where = Selector.from(AgentUser.class).where("uri", "=", uri);
            try {
                // Returns null both when no row matches and on error, so AgentUserManager treats
                // both as a miss and falls through to the server.
                return db.findFirst(where, AgentUser.TABLE_NAME);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * Like the other methods, nothing is done when no database is available.
     */
    public static void saveToDb(AgentUser agentUser) {
        DbUtils db = IMDbUtils.createDefaultCommon();
        if (db == null) {
            return;
        }
        try {
            // Called by AgentUserManager.fetchFromServer after a successful server fetch, keyed by
            // the uri primary key.
            db.saveOrUpdate(agentUser, AgentUser.TABLE_NAME);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void clearAgentUser() {
        DbUtils db = IMDbUtils.createDefaultCommon();
        if (db != null) {
            try {
                // Drops the whole table rather than deleting rows; AgentUserManager.initAgentUser
                // calls this on a locale change or after a week.
                db.dropTable(AgentUser.class, AgentUser.TABLE_NAME);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
