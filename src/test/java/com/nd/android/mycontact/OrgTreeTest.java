/*
 * Opens the org tree picker SelOrgNodesActivity after signing in through SignIn, then reads the
 * loaded rows of its tree list to check the top departments, the expansion of a department and the
 * result sent back. The rows helper polls the list adapter until the wanted count is reached.
 * StandInServer is stopped once after all tests, and ShadowDrawableInflater is installed for every
 * test through @Config.
 */
package com.nd.android.mycontact;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.nd.android.mycontact.activity.SelOrgNodesActivity;
import com.nd.android.mycontact.orgtree.model.TreeNode2;
import com.nd.sdp.uc.ShadowDrawableInflater;
import com.nd.sdp.uc.SignIn;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.server.StandInServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The org tree picker, reached as IM's orgnode_choose_multi page reaches it, over the user-centre stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class)
public class OrgTreeTest {

    @Before
    public void signedIn() throws Exception {
        // Seeds the user data before signing in with it.
        SignIn.seed();
        SignIn.fromStart("alice", "secret1");
    }

    @AfterClass
    public static void stopStandIn() {
        // Runs once after all tests of the class, not after each one.
        StandInServer.stop();
    }

    /**
     * A null selection opens the picker with nothing preselected.
     */
    private static Activity openPicker(ArrayList<Long> selected) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SelOrgNodesActivity.start(from, 1000, selected, "Departments");
        return Pages.follow(from);
    }

    /** The names the tree list shows once it has loaded (waits up to 5 s for at least count rows). */
    private static List<String> rows(Activity picker, int count) throws InterruptedException {
        ListView list = (ListView) picker.findViewById(R.id.ll_vorg);
        // Up to 50 rounds of 100 ms, stopping as soon as the adapter holds count items; on timeout
        // the rows present are returned and the caller's assertions fail.
        for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getCount() < count); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        List<String> names = new ArrayList<String>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Adapter items are TreeNode2, whose names are collected in list order.
            names.add(((TreeNode2) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void pickerListsTheTopDepartmentsOfTheUsersOrganization() throws Exception {
        Activity picker = openPicker(null);
        assertEquals(SelOrgNodesActivity.class, picker.getClass());
        List<String> names = rows(picker, 2);
        // Exactly two top departments are expected, not just at least two.
        assertEquals(2, names.size());
        assertTrue(names.contains("Head office"));
        assertTrue(names.contains("Sales"));
    }

    @Test
    public void tappingADepartmentShowsItsSubDepartments() throws Exception {
        Activity picker = openPicker(null);
        List<String> top = rows(picker, 2);
        ListView list = (ListView) picker.findViewById(R.id.ll_vorg);
        int head = top.indexOf("Head office");
        // Uses the child at the adapter position, which matches only while the list is unscrolled.
        list.performItemClick(list.getChildAt(head), head, list.getAdapter().getItemId(head));
        // Expansion inserts children right after their parent, so three rows are awaited and the
        // first child sits at head + 1.
        List<String> expanded = rows(picker, 3);
        assertEquals("Research", expanded.get(head + 1));
    }

    @Test
    public void confirmReturnsTheSelectedDepartments() throws Exception {
        ArrayList<Long> selected = new ArrayList<Long>();
        // Department id 20 is preselected and is expected back unchanged.
        selected.add(20L);
        Activity picker = openPicker(selected);
        // Waits for the tree to load before leaving, so the result reflects the loaded picker.
        rows(picker, 2);
        // Going back returns the selection as the result, with RESULT_OK.
        picker.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The returned id list is compared through its string form, "[20]".
        assertEquals("[20]", String.valueOf(result.getSerializableExtra(SelOrgNodesActivity.RESULT_NODE_IDS)));
    }
}
