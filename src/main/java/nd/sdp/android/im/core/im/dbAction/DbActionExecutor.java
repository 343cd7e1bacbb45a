/*
 * Holds pending database actions keyed by string and runs the action stored under a key inside one
 * SQLite transaction. addAction stores the first action for a key and chains later ones onto it
 * through addNext, so executeAction starts from that head action. Once an attempt reaches the
 * database, the key's entry is removed whether it succeeded or not, and the next addAction for
 * that key starts a new chain.
 */
package nd.sdp.android.im.core.im.dbAction;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.dbAction.interfaceDeclare.IDbAction;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.utils.CustomerLogReportUtils;

public enum DbActionExecutor {
    INSTANCE;

    /**
     * Head action per key; later actions for the same key hang off it.
     */
    private ConcurrentHashMap<String, IDbAction> actions = new ConcurrentHashMap<>();

    DbActionExecutor(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null key is ignored. Synchronized with executeAction, so an action cannot be chained onto
     * a head that is being run.
     */
    public synchronized void addAction(String actionKey, IDbAction action){
        if (actionKey != null){
            IDbAction firstAction = actions.get(actionKey);
            if (firstAction == null) {
                actions.put(actionKey, action);
            } else {
                firstAction.addNext(action);
            }
        }
    }

    public void clear(String actionKey){

        actions.remove(actionKey);
    }

    /**
     * Returns true only when execute finished without a DbException and the transaction was marked
     * successful. Returns false for a null key or a key with no action. It also returns false when
     * the default database cannot be created, and in that case the entry is kept for a later call.
     */
    public synchronized boolean executeAction(String actionKey){
        if (actionKey == null){
            return false;
        }
        Log.d("DbActionExecutor", "executeAction:" + actionKey + ",currentThread:" + Thread.currentThread());
        IDbAction action = actions.get(actionKey);
        if (action != null) {
            DbUtils db = IMDbUtils.createDefaultIM();
            if (db == null) {
                return false;
            }
            SQLiteDatabase database = db.getDatabase();
            try {
                // On a DbException, setTransactionSuccessful is skipped, so endTransaction in the
                // finally block rolls the work back.
                database.beginTransaction();
                action.execute(db);
                database.setTransactionSuccessful();
                return true;
            } catch (DbException dbException){
                dbException.printStackTrace();
                CustomerLogReportUtils.reportException(dbException);
            } finally {
                if (database.inTransaction()){
                    try {
                        database.endTransaction();
                    } catch (Exception e) {
                        CustomerLogReportUtils.reportException(e);
                    }
                }
                // Removed after failures too, so a failed action is not run again by a later call.
                actions.remove(actionKey);
            }
        }
        return false;
    }

}
