package com.nd.sdf.activityui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.store.Steps;
import com.nd.sdf.activityui.ui.activity.ActActivityDetail;
import com.nd.sdf.activityui.ui.activity.ActMyActivity;
import com.nd.standin.activity.ActivityStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Activities (com.nd.social.activity) from their cmp:// pages, against the activity stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {

    private static final String ACT = "cmp://com.nd.social.activity/";
    private static final long DAY = 24L * 3600 * 1000;

    @Before
    public void setUp() throws Exception {
        ActivityStandIn.install();
        Steps.aliceSignedIn();
        ActivityStandIn.clear();
        ActivityStandIn.signIn(Steps.ALICE);
        long now = System.currentTimeMillis();
        ActivityStandIn.addActivity("a1", "Spring hike", now - DAY, now + DAY, false, 0);
        ActivityStandIn.addActivity("a2", "Winter run", now - 3 * DAY, now - DAY, false, 0);
    }

    @Test
    public void anActivityJoinedIsListedAsMine() throws Exception {
        final Activity detail = Steps.open(ACT + "actDetail?actId=a1");
        assertTrue(detail instanceof ActActivityDetail);
        // the layout shows the button before the detail has loaded; it signs up once it says so
        final String signUp = detail.getString(R.string.act_str_activity_button_apply);
        final Button apply = (Button) detail.findViewById(R.id.btn_act_activity_detail_apply);
        Steps.waitFor("the sign-up button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return apply.getVisibility() == View.VISIBLE && signUp.equals(apply.getText().toString());
            }
        });
        apply.performClick();
        Steps.waitFor("the sign-up", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ActivityStandIn.signUp("a1", Steps.ALICE) == ActivityStandIn.ACCEPTED;
            }
        });
        final String accepted = detail.getString(R.string.act_str_activity_button_apply_approve_success);
        Steps.waitFor("the detail showing the sign-up", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return accepted.equals(((TextView) detail.findViewById(R.id.tv_act_activity_detail_apply)).getText().toString());
            }
        });

        Activity mine = Steps.open(ACT + "actMyList?uid=" + Steps.ALICE);
        assertTrue(mine instanceof ActMyActivity);
        Steps.waitForText(mine, "Spring hike");
        assertNull(Steps.withText(mine.getWindow().getDecorView(), "Winter run"));
    }

    @Test
    public void anActivityWhoseSignUpClosedOffersNoSignUp() throws Exception {
        final Activity detail = Steps.open(ACT + "actDetail?actId=a2");
        final String closed = detail.getString(R.string.act_str_activity_button_apply_time_pass);
        Steps.waitFor("the closed sign-up", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return closed.equals(((TextView) detail.findViewById(R.id.tv_act_activity_detail_apply)).getText().toString());
            }
        });
        assertEquals(View.GONE, detail.findViewById(R.id.btn_act_activity_detail_apply).getVisibility());
    }
}
