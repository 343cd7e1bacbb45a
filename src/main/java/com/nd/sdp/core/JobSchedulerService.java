/*
 * Job-scheduler entry point that starts CoreService only when ServiceRunningChecker reports that
 * it is not running.
 */
package com.nd.sdp.core;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The periodic job JobSchedulerHelper schedules: it restarts the core service when it is not
 * running.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {

    public JobSchedulerService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (!ServiceRunningChecker.isCoreServiceRunning(this)) {
            startService(new Intent(this, CoreService.class));
        }
        // false: the work is done within this call, so jobFinished is never needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false: nothing to reschedule, since onStartJob leaves no work pending.
        return false;
    }
}
