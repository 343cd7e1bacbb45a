/*
 * Hosts MoodMicroblogListFragment for a target day in epoch milliseconds. The day comes from the
 * EXTRA_TARGET_DAY extra that start writes; when the extra is missing, the current time is used.
 */
package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.MoodMicroblogListFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Microblogs of the mood calendar, from a day (start(Context, long)).
 */
public class MicroblogMoodActivity extends WeiboFragmentHostActivity {

    /**
     * Key under which start stores the day in milliseconds and createFragment reads it back.
     */
    public static final String EXTRA_TARGET_DAY = "target_day_millis";

    public static void start(Context context, long targetDayMillis) {
        Intent intent = new Intent(context, MicroblogMoodActivity.class);
        intent.putExtra(EXTRA_TARGET_DAY, targetDayMillis);
        // A context that is not an Activity, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public MicroblogMoodActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Fragment createFragment() {
        return MoodMicroblogListFragment.getInstance(getIntent().getLongExtra(EXTRA_TARGET_DAY, System.currentTimeMillis()));
    }

    @Override
    protected int getTitleResId() {
        return R.string.weibo_mood_title;
    }
}
