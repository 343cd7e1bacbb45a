/*
 * Keeps the current login record in a private SQLite database, UcAccount.db, whose single
 * account_info table is created by the nested singleton DBHelper. The public delete, get and save
 * wrap the writable database in a new UcSQLiteDbImp on each call and pass it to static helpers.
 * DBHelper.onCreate reuses the same static helpers to copy a record from the database returned by
 * DbManager into the new table. save clears the table and writes a single row marked
 * current_user=1, which is the only row get reads. The MAC key is stored encrypted when an
 * encrypt-then-decrypt round trip gives back the original, and the is_encrypt column tells get
 * whether to decrypt it.
 */
package com.nd.smartcan.accountclient.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManagerConstant;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.thirdLogin.common.ThirdLoginParam;
import com.nd.smartcan.accountclient.utils.DataEntryptionUtils;
import com.nd.smartcan.commons.util.database.ISQLiteDb;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datalayer.db.DbManager;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * 账号信息数据库
 */
public class CurrentUserDaoLocalImpl implements CurrentUserDao {

    private static final String TAG = "CurrentUserDaoLocalImpl";

    /**
     * save and get pass this same package and name pair to DataEntryptionUtils, so a key encrypted
     * by save is decrypted in get with identical arguments.
     */
    private static final String KEY_PACKAGE = "com.nd.smartcan.accountclient";
    private static final String KEY_NAME = "UCManager";

    public CurrentUserDaoLocalImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static void delete(ISQLiteDb db, long accountId) {
        db.delete("account_info", "account_id=?", new String[] { String.valueOf(accountId), });
    }

    /**
     * Returns null when there is no cursor or no row has current_user=1. When there are several
     * matching rows, only the first one is used.
     */
    private static CurrentUser get(ISQLiteDb db) {
        CurrentUser user = null;
        String selection = "current_user=?";
        String[] selectionArgs = new String[] { "1" };

        Cursor cursor = db.query("account_info", null, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            // 获取最近一次的登录记录
            if (cursor.moveToFirst()) {
                String uid = cursor.getString(cursor.getColumnIndex("account_id"));
                String accessToken = cursor.getString(cursor.getColumnIndex("access_token"));
                String accessTokenExpireAt = cursor.getString(cursor.getColumnIndex("access_token_expires_at"));
                String refreshToken = cursor.getString(cursor.getColumnIndex("refresh_token"));

                // A value of 1 means save stored ciphertext. 0, which is also the column default,
                // means the key is stored as plain text.
                int isEncrypt = cursor.getInt(cursor.getColumnIndex("is_encrypt"));
                String macKey = cursor.getString(cursor.getColumnIndex("mac_key"));
                if (isEncrypt == 1) {
                    macKey = DataEntryptionUtils.decryptStr(KEY_PACKAGE, KEY_NAME, KEY_NAME, macKey);
                }

                String macAlgorithm = cursor.getString(cursor.getColumnIndex("mac_algorithm"));
                String serverTime = cursor.getString(cursor.getColumnIndex("server_time"));
                long loginTime = cursor.getLong(cursor.getColumnIndex("login_time"));

                String tPType = cursor.getString(cursor.getColumnIndex("tp_platform_type"));

                String userItems = cursor.getString(cursor.getColumnIndex("user_items"));

                user = new CurrentUser();
                // Uses the cached User for this id when one exists. Otherwise it falls back to a
                // User that holds only the id.
                User LoginUserInfo = User.getUserInfoFromCache(Long.valueOf(uid));
                if (LoginUserInfo == null) {
                    LoginUserInfo = new User(Long.valueOf(uid));
                }
                MacToken mt = new MacToken();
                mt.setAccessToken(accessToken);
                // Both date parses share one try block, so an expiry that cannot be parsed also
                // leaves the server time unset; the failure is logged and reading continues.
                try {
                    mt.setExpireAt(UCManagerConstant.UC_TIME_FORMAT.parse(accessTokenExpireAt));
                    mt.setCurrentTime(UCManagerConstant.UC_TIME_FORMAT.parse(serverTime));
                } catch (ParseException e) {
                    Logger.w(TAG, e.getMessage());
                }
                mt.setRefreshToken(refreshToken);
                mt.setMacKey(macKey);
                mt.setMacAlgorithm(macAlgorithm);

                user.setUserInfo(LoginUserInfo);
                user.setMacToken(mt);
                user.setLoginTime(loginTime);

                // Of the tp_ columns, only the platform type is read back, and only when it is
                // non-empty.
                if (!TextUtils.isEmpty(tPType)) {
                    user.setTPLoginParam(new ThirdLoginParam.LoginParamBuilder().setPlatFormType(tPType).build());
                }
                if (!TextUtils.isEmpty(userItems)) {
                    // Splits on commas and skips entries that are not numbers. For example,
                    // "101,abc,102" adds 101 and 102 as associate users and logs a warning for
                    // "abc".
                    String[] associateUsers = TextUtils.split(userItems, ",");

                    for (String associateUid : associateUsers) {
                        try {
                            long lUid = Long.parseLong(associateUid);
                            user.getAssociateUsers().add(lUid);
                        } catch (NumberFormatException e) {
                            Logger.w(TAG, e.getMessage());
                        }
                    }
                }

                LogHandler.i(TAG, "recover login user success === ");
            }

            cursor.close();
        }
        return user;
    }

    private static void save(ISQLiteDb db, CurrentUser user) {
        if (user == null) {
            return;
        }
        // 先删除所有用户记录再存储
        db.delete("account_info", "", null);
        ContentValues values = new ContentValues();
        values.put("account_id", String.valueOf(user.getUser().getUid()));
        values.put("access_token", user.getMacToken().getAccessToken());
        Date accessTokenExpiresAt = user.getMacToken().getExpireAt();
        if (accessTokenExpiresAt == null) {
            accessTokenExpiresAt = new Date();
            // Defaults a missing expiry to 86400000 ms, which is 24 hours, after the moment of
            // saving.
            accessTokenExpiresAt.setTime(System.currentTimeMillis() + 86400000L);
        }
        values.put("access_token_expires_at", UCManagerConstant.UC_TIME_FORMAT.format(accessTokenExpiresAt));
        values.put("refresh_token", user.getMacToken().getRefreshToken());

        // 加密保存
        String macKey = user.getMacToken().getMacKey();
        // The key is encrypted and then decrypted again. If the round trip gives back the original
        // key, the ciphertext is stored with is_encrypt=1. Otherwise the plain key is stored with
        // is_encrypt=0, so get never decrypts a value that was not encrypted.
        String encryptStr = DataEntryptionUtils.encryptStr(KEY_PACKAGE, KEY_NAME, KEY_NAME, macKey);
        String decryptStr = DataEntryptionUtils.decryptStr(KEY_PACKAGE, KEY_NAME, KEY_NAME, encryptStr);
        boolean isEqual = TextUtils.equals(macKey, decryptStr);
        values.put("is_encrypt", isEqual ? 1 : 0);
        values.put("mac_key", isEqual ? encryptStr : macKey);

        values.put("mac_algorithm", user.getMacToken().getMacAlgorithm());
        Date serverTime = user.getMacToken().getCurrentTime();
        if (serverTime == null) {
            serverTime = new Date();
            serverTime.setTime(System.currentTimeMillis());
        }
        values.put("server_time", UCManagerConstant.UC_TIME_FORMAT.format(serverTime));
        values.put("login_time", user.getLoginTime());
        // get selects on this flag, so a row written without it would not be read back.
        values.put("current_user", 1);

        // 第三方账号登录信息
        if (user.getThirdLoginParam() != null) {
            // Only the platform type of the third-party login is saved. The other tp_ columns keep
            // their empty or zero defaults.
            values.put("tp_platform_type", user.getThirdLoginParam().getPlatformType());
        }
        // 多账号登录信息
        if ((user.getAssociateUsers() != null) && !user.getAssociateUsers().isEmpty()) {
            // Associate ids are joined with commas, so [101, 102] is stored as "101,102". With no
            // associates the column keeps its default '', which get treats as empty.
            values.put("user_items", TextUtils.join(",", user.getAssociateUsers()));
        }

        db.insert("account_info", null, values);
    }

    private ISQLiteDb getDb() {
        // getWritableDatabase opens the database, and on the first open SQLiteOpenHelper calls
        // onCreate, which creates the table and runs the import.
        return new UcSQLiteDbImp(DBHelper.instance().getWritableDatabase());
    }

    @Override
    public void delete(long accountId) {
        delete(getDb(), accountId);
    }

    @Override
    public CurrentUser get() {
        return get(getDb());
    }

    @Override
    public void save(CurrentUser user) {
        save(getDb(), user);
    }

    private static class DBHelper extends SQLiteOpenHelper {
        private static final String _DBName = "UcAccount.db";
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade, which is empty, rather than
         * onCreate, so the table below would not be rebuilt.
         */
        private static final int _DBVersion = 1;

        public DBHelper(Context context) {
            super(context, _DBName, null, _DBVersion);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Every column is NOT NULL with a default, so the columns that save does not fill
            // (most tp_ fields, and user_items when there are no associates) take '' or 0.
            db.execSQL("CREATE TABLE account_info (\n" +
                    "account_id text not null default '',\n" +
                    "access_token text not null default '',\n" +
                    "access_token_expires_at text not null default '',\n" +
                    "refresh_token text not null default '',\n" +
                    "mac_key text not null default '',\n" +
                    "mac_algorithm text not null default '',\n" +
                    "server_time text not null default '',\n" +
                    "tp_app_key text not null default '',\n" +
                    "tp_flag text not null default '',\n" +
                    "tp_redirect_url text not null default '',\n" +
                    "tp_open_id text not null default '',\n" +
                    "tp_access_token text not null default '',\n" +
                    "tp_expire_in BIGINT not null default 0,\n" +
                    "tp_nick_name text not null default '',\n" +
                    "tp_platform_type text not null default '',\n" +
                    "login_time INTEGER not null default 0,\n" +
                    "current_user INTEGER not null default 0,\n" +
                    "is_encrypt INTEGER not null default 0,\n" +
                    "user_items text not null default '');");
            try {
                // Reads the current user from the database returned by DbManager with the same
                // static get, then writes it into the new table. The old table is cleared only
                // after that save. The db argument is wrapped directly because calling
                // getWritableDatabase from inside onCreate is rejected by SQLiteOpenHelper as a
                // recursive call.
                CurrentUser u = CurrentUserDaoLocalImpl.get(DbManager.instance().getDb());
                if (u != null) {
                    save(new UcSQLiteDbImp(db), u);
                    DbManager.instance().getDb().delete("account_info", "", null);
                }
            } catch (Exception e) {
                // The table has already been created by this point, so a failed import is only
                // logged and the new database stays usable.
                Logger.w(TAG, "尝试导入旧帐号信息库失败，不影响应用正常运行："+e.getMessage());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        private static DBHelper mInstance;

        /**
         * Created lazily from the application context behind a double check on the class lock, so
         * every caller shares one helper and one open database.
         */
        private static DBHelper instance() {
            if (mInstance == null) {
                synchronized (DBHelper.class) {
                    if (mInstance == null) {
                        mInstance = new DBHelper(AppContextUtils.getContext());
                    }
                }
            }
            return mInstance;
        }
    }
}
