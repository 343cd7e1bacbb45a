package com.nd.hy.android.elearning;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.nd.android.store.Steps;
import com.nd.hy.android.ElearningPages;
import com.nd.hy.android.elearning.compulsorynew.view.MainActivity;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.TaskDetailActivity;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.TaskDetailResourceListFrag;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.resource.ResourceBase;
import com.nd.hy.android.enroll.activity.EnrollActivity;
import com.nd.hy.android.enroll.activity.EnrollFormsActivity;
import com.nd.hy.android.enroll.activity.EnrollResultActivity;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.compulsory.CompulsoryStandIn;
import com.nd.standin.elearnplus.ElearnplusStandIn;
import com.nd.standin.server.StandInServer;
import com.sp.views.adapter.recycler.CommonRcvAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Enrolling in a learning unit against the enrolment stand-in (service.json points the enrol component's
 * eenroll_api and eenroll_gateway at it), and the compulsory tasks against the compulsory stand-in (its
 * eforcelearn2_host).
 */
@RunWith(RobolectricTestRunner.class)
public class EnrollCompulsoryJobsTest {

    private static final String ENROLL = "cmp://com.nd.sdp.component.elearn-enroll/";
    private static final String COMPULSORY = "cmp://com.nd.sdp.component.ele-compulsory-learning-business/";

    @Before
    public void setUp() throws Exception {
        ElearningPages.guard();
        ElearnplusStandIn.install();
        CompulsoryStandIn.install();
        StandInServer.start();
        ElearnplusStandIn.clear();
        CompulsoryStandIn.clear();
        ElearnplusStandIn.addUnit("u5", 0, 0);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
        ElearningPages.assertNoCrash();
    }

    @Test
    public void enrollingInAUnitWithoutFormIsSentAndTheResultPageSaysItSucceeded() throws Exception {
        Activity enroll = ElearningPages.open(ENROLL + "enroll?unit_id=u5");
        assertTrue(enroll instanceof EnrollActivity);
        Activity result = Pages.follow(enroll);
        assertTrue(result instanceof EnrollResultActivity);
        ElearningPages.waitForText(result, "Enroll result success Enroll");
        assertEquals(ElearnplusStandIn.SUCCESS, ElearnplusStandIn.enrolmentStatus("u5"));
        assertTrue(enroll.isFinishing());
    }

    @Test
    public void enrollingInAUnitTheServerDoesNotHoldShowsItsAnswerAndCloses() throws Exception {
        Activity enroll = ElearningPages.open(ENROLL + "enroll?unit_id=u9");
        ElearningPages.waitForToast("no enrolment of unit u9");
        assertTrue(enroll.isFinishing());
        assertEquals(-1, ElearnplusStandIn.enrolmentStatus("u9"));
    }

    @Test
    public void theCompulsoryPageListsTodaysTasksFromTheServerAndATapOpensTheTaskDetailWithItsResources() throws Exception {
        CompulsoryStandIn.addTask("t7", "Safety rules", "Read the rules", 1);
        CompulsoryStandIn.addResource("t7", "r1", "Exit plan", "auxo-open-course", 2f, 0.5f);
        Activity main = ElearningPages.openWrapped(COMPULSORY + "main");
        assertTrue(main instanceof MainActivity);
        ElearningPages.waitForText(main, "Safety rules");

        View row = Steps.withText(main.getWindow().getDecorView(), "Safety rules");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity detail = Pages.follow(main);
        assertTrue(detail instanceof TaskDetailActivity);
        ElearningPages.waitForText(detail, "Safety rules");
        // the resources tab's list holds what the server listed for the task
        final TaskDetailResourceListFrag tab = resourceTab(detail);
        Steps.waitFor("the task's resources", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<?> rows = ((CommonRcvAdapter<?>) tab.getView().<RecyclerView>findViewById(R.id.rv_list).getAdapter()).getData();
                return rows.size() == 1 && "Exit plan".equals(((TaskResourceV2) ((ResourceBase<?>) rows.get(0)).getData()).title);
            }
        });
    }

    @Test
    public void anEnrolmentFormIsFilledInAndSubmittedThenShownAsSent() throws Exception {
        ElearnplusStandIn.addUnit("u6", 1, 0);
        ElearnplusStandIn.addFormItem("u6", "full_name", "Full name", "text", true);
        Activity enroll = ElearningPages.open(ENROLL + "enroll?unit_id=u6");
        Activity form = Pages.follow(enroll);
        assertTrue(form instanceof EnrollFormsActivity);
        ElearningPages.waitForText(form, "Full name");
        ((EditText) form.findViewById(R.id.e_enroll_value)).setText("Ada Lovelace");
        form.findViewById(R.id.e_enroll_enroll).performClick();
        Activity result = Pages.follow(form);
        assertTrue(result instanceof EnrollResultActivity);
        ElearningPages.waitForText(result, "Enroll result success Enroll");

        Activity info = ElearningPages.open(ENROLL + "enrollinfo?unit_id=u6");
        Activity sent = Pages.follow(info);
        assertTrue(sent instanceof EnrollFormsActivity);
        ElearningPages.waitForText(sent, "Ada Lovelace");
        assertFalse(sent.findViewById(R.id.e_enroll_value).isEnabled());
    }

    private static TaskDetailResourceListFrag resourceTab(Activity detail) {
        for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            List<Fragment> inner = f == null ? null : f.getChildFragmentManager().getFragments();
            for (Fragment c : inner == null ? new ArrayList<Fragment>() : inner) {
                if (c instanceof TaskDetailResourceListFrag) {
                    return (TaskDetailResourceListFrag) c;
                }
            }
            if (f instanceof TaskDetailResourceListFrag) {
                return (TaskDetailResourceListFrag) f;
            }
        }
        throw new AssertionError("no resources tab");
    }
}
