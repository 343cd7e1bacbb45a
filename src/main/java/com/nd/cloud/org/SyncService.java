/*
 * Runs as a started service that cannot be bound. On creation it points the shared domain host at
 * the formal or test server according to the configured environment. Each start command launches
 * an org query task at most once per three seconds, and destruction cancels the next scheduled
 * sync.
 */
package com.nd.cloud.org;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.nd.cloud.base.GlobalVariables;
import com.nd.cloud.org.runnable.QueryOrg;
import com.nd.cloud.org.runnable.SyncOrg;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class SyncService extends Service {
    private static final int SYNC_INTERVAL = 3000;

    private long mCallStartTimestamp = 0;

    public SyncService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ProtocolConstant.ENV_TYPE env_type = AppFactory.instance().getConfigManager().getEnvironment();
        if (ProtocolConstant.ENV_TYPE.FORMAL.equals(env_type)) {
            GlobalVariables.setDomainHost("http://office.example");
        } else {
            GlobalVariables.setDomainHost("http://test-office.example");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SyncOrg.getInstance().cancelNextSync();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // 3秒内只执行一次
        long currentTimestamp = SystemClock.elapsedRealtime();
        // mCallStartTimestamp starts at 0 and moves only when a query runs. With elapsedRealtime
        // values 10000 then 12000, the second call is skipped (2000 ≤ 3000), while 13001 runs.
        if (currentTimestamp - mCallStartTimestamp > SYNC_INTERVAL) {
            mCallStartTimestamp = currentTimestamp;
            new QueryOrg(getApplication(), false).execute();
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
