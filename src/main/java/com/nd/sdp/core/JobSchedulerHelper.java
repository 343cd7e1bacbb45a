/*
 * Schedules and cancels the periodic job that runs JobSchedulerService, on API 21 and above only;
 * on older versions both entry points return without doing anything.
 */
package com.nd.sdp.core;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

public class JobSchedulerHelper {

    /**
     * 取消所有schedule
     */
    public static void cancelAllJobs(Context context) {
        // cancelAll removes every job this app has scheduled, not only the one whose id
        // scheduleJob used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        final JobScheduler jobScheduler;
        jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.cancelAll();
    }



    /**
     * A null context or a device below API 21 does nothing. schedule returns a positive result on
     * success and the outcome is logged. Scheduling again with the same id replaces the earlier
     * job.
     */
    public static void scheduleJob(Context context, int jobId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || context == null) {
            return;
        }
        final JobScheduler jobScheduler;
        jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        final JobInfo jobInfo = buildJobInfo(context, jobId);
        if (jobInfo != null) {
            if (jobScheduler.schedule(jobInfo) > 0) {
                Log.i("JobSchedulerOperator", "schedule job success");
            } else {
                Log.i("JobSchedulerOperator", "schedule job failed");
            }
        }
    }


    /**
     * Builds a job for the given id that needs any network, repeats with a 1000 ms period, and
     * requires neither charging nor idle. The version check repeats the caller's guard, so this
     * method returns null rather than touch JobInfo on older versions.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static JobInfo buildJobInfo(Context context, int id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }
        ComponentName serviceName = new ComponentName(context, JobSchedulerService.class);
        JobInfo.Builder builder = new JobInfo.Builder(id, serviceName);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        builder.setPeriodic(1000);
        builder.setRequiresCharging(false);
        builder.setRequiresDeviceIdle(false);
        return builder.build();
    }

}
