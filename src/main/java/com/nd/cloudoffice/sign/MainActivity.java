/*
 * Prepares local storage, starts the reminder service and then hands off to one of two sign-in
 * screens. onCreate sets up SysContext and a SingEx, and takes the installed versionCode as the
 * database version. It then opens and closes the SingEx connection and creates the tables in the
 * DBSign database through DatabaseHelper. After starting TimerService it launches SignMainActivity
 * or GSignMainActivity and finishes itself.
 */
package com.nd.cloudoffice.sign;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.nd.cloudoffice.googlemap.utils.GoogleMapUtis;
import com.nd.cloudoffice.sign.common.SysContext;
import com.nd.cloudoffice.sign.db.DatabaseHelper;
import com.nd.cloudoffice.sign.domain.SingEx;
import com.nd.cloudoffice.sign.service.TimerService;

import java.util.Calendar;
import java.util.Locale;

public final class MainActivity extends Activity {
    private AlarmManager alarmManager;
    private SingEx singEx = null;
    /**
     * Database version handed to DatabaseHelper. onCreate replaces it with the app's versionCode,
     * so it stays 1 only if the package lookup throws NameNotFoundException.
     */
    private int dbVersion = 1;

    // 签到提醒表
    private final String CREATE_TABLE = "create table if not exists signRemind(id INTEGER PRIMARY KEY AUTOINCREMENT, time varchar(20), monday varchar(2), tuesday varchar(2), wednesday varchar(2), thursday varchar(2), friday varchar(2), saturday varchar(2), sunday varchar(2), ison varchar(2))";

    // 签到表
    private final String CREATE_SINGTABLE = "create table if not exists signInData(id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "RecordId varchar(20), PersonId varchar(20), CustomerId varchar(20), "
            + "SCustName nvarchar(30),AddressId varchar(20), DSign varchar(20), STime varchar(20), SAddress nvarchar(400), "
            + "Lat varchar(20), Lng varchar(20), SMemo nvarchar(500),SFilePaths varchar(100),SMid varchar(50),isUp varchar(2))";

    // 客户
    private final String CREATE_CUSTOMERTABLE = "create table if not exists customer(id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "SCustName varchar(100))";
    // 离线保存签到数据
    private final String CREATE_SINGTABLE_LOCAL = "create table if not exists signDatalocal(id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "RecordId varchar(20), PersonId varchar(20), CustomerId varchar(20),SPersonName varchar(50),SCustName nvarchar(30),  DSignValue varchar(20),STimeValue varchar(20), SAddress nvarchar(400),"
            + "BDel varchar(10), Lat varchar(20), Lng varchar(20), SMemo nvarchar(500),SFilePaths varchar(200),SMid varchar(50))";

    // 团队考勤离线保存团队签到数据
    private final String CREATE_TEAMTABLE_LOCAL = "create table if not exists signTeamFirst(id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "RecordId varchar(20),UcUid varchar(20), PersonId varchar(20), CustomerId varchar(20),SPersonName varchar(50),SCustName nvarchar(30),  DSignValue varchar(20),STimeValue varchar(20), SAddress nvarchar(400),"
            + "BDel varchar(10), Lat varchar(20), Lng varchar(20), SMemo nvarchar(500),SFilePaths varchar(200),SMid varchar(50))";

    // 签到记录,存储每人当天的签到数据
    private final String CREATE_SINGRECORDTABLE = "create table if not exists signRecord(id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "PersonId varchar(20),  DSign varchar(20),  RecordJson text)";

    // 签到记录,存储每人近期签到记录
    private final String CREATE_SINGRECORDTIMESTABLE = "create table if not exists signRecordTimes(id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "PersonId varchar(20),  mSDate varchar(20),  mEDate varchar(20),  RecordJson text)";

    // 团队考勤,设置存储考勤团队
    private final String CREATE_SINGTEAMSORTTABLE = "create table if not exists signTeamSort(id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "UcUid varchar(20),  DSign varchar(20),  TeamJson text)";

    private Calendar calendar = Calendar.getInstance(Locale.CHINESE);
    Uri ringUri = RingtoneManager
            .getDefaultUri(RingtoneManager.TYPE_ALARM);

    private TimerService timerService;
    private ServiceConnection sc;

    /**
     * Starts TimerService only when isOn is true. Passing false does nothing, so this method never
     * stops a running service.
     */
    private void setReminder(boolean isOn) {

        if (isOn) {
            startService(new Intent(MainActivity.this, TimerService.class));
        }

    }

    /**
     * Opens the SingEx connection and closes it again in finally, even when opening throws. An
     * exception is only printed, so onCreate goes on to createTable either way.
     */
    void createDB() {
        try {
            singEx.openDBConnect();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            singEx.closeDBConnect();
        }
    }

    void createTable() {
        DatabaseHelper helper = null;
        SQLiteDatabase db = null;
        // Every statement uses "create table if not exists", so running this on each launch keeps
        // existing tables and their rows. The statements share one try, so an exception in one
        // skips those after it and is only printed.
        try {
            // Opens the DBSign database with dbVersion, which onCreate has already set from
            // versionCode before calling this.
            helper = new DatabaseHelper(this, "DBSign", dbVersion);
            db = helper.getWritableDatabase();

            // 建表
            db.execSQL(CREATE_TABLE);
            db.execSQL(CREATE_SINGTABLE);
            db.execSQL(CREATE_CUSTOMERTABLE);
            db.execSQL(CREATE_TEAMTABLE_LOCAL);
            db.execSQL(CREATE_SINGRECORDTABLE);
            db.execSQL(CREATE_SINGRECORDTIMESTABLE);
            db.execSQL(CREATE_SINGTEAMSORTTABLE);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The database is closed before its helper. Each close is guarded because either may
            // still be null if the constructor or getWritableDatabase threw.
            if (db != null) {
                db.close();
            }
            if (helper != null) {
                helper.close();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysContext.initSysContext();
        singEx = new SingEx(this);
        try {
            PackageInfo info = MainActivity.this.getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            dbVersion = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        createDB();
        createTable();

        // While connected, timerService points at the service obtained from the binder; on
        // disconnect it is cleared to null.
        sc = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
                timerService = null;

            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast requires the binder to be a TimerService.TimerBinder; any other IBinder
                // throws ClassCastException here.
                timerService = ((TimerService.TimerBinder) service)
                        .getService();

            }
        };
        setReminder(true);

        // Chooses the sign-in screen: SignMainActivity when GoogleMapUtis.isInChina returns true,
        // GSignMainActivity otherwise.
        if (GoogleMapUtis.isInChina(this)) {
            startActivity(new Intent(this, SignMainActivity.class));
        } else {
            startActivity(new Intent(this, GSignMainActivity.class));
        }
        // finish removes this screen right after the hand-off, so Back from the sign-in screen
        // does not come back here.
        finish();
    }
}
