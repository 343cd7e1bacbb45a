package com.nd.android.sdp.extend.appbox_ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.android.sdp.extend.appbox_ui.activity.AppboxActivity;
import com.nd.android.store.Steps;
import com.nd.android.store.view.activity.NewStoreGoodsListActivity;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.activity.ActivityStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app box (com.nd.social.appbox) from its cmp:// page, against the app list stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppboxJobsTest {

    @Before
    public void setUp() throws Exception {
        ActivityStandIn.install();
        Steps.aliceSignedIn();
        // Clearing after sign-in leaves only the two apps added below.
        ActivityStandIn.clear();
        ActivityStandIn.addApp("Work", "app1", "Shop", 2, "cmp://com.nd.social.socialshop/goodsList");
        ActivityStandIn.addApp("Work", "app2", "Broken", 9, "cmp://com.nd.social.socialshop/goodsList");
    }

    /** The clickable cell that shows text. */
    private static View cell(Activity box, String text) throws Exception {
        View view = Steps.waitForText(box, text);
        // Climbs from the label to the nearest ancestor with a click listener, the view that a tap
        // on the cell reaches.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void theAppBoxListsAppsAndOpensOne() throws Exception {
        Activity box = Steps.open("cmp://com.nd.social.appbox/appboxList");
        assertTrue(box instanceof AppboxActivity);
        Steps.waitForText(box, "Work");

        cell(box, "Shop").performClick();
        Intent next = Pages.nextStarted(box);
        // The app of type 2 opens the shop's goods list.
        assertEquals(NewStoreGoodsListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anAppOfUnknownTypeOpensNothing() throws Exception {
        Activity box = Steps.open("cmp://com.nd.social.appbox/appboxList");
        cell(box, "Broken").performClick();
        // The app of type 9 starts no activity at all.
        assertNull(Pages.nextStarted(box));
    }
}
