package com.nd.android.backpacksystem;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nd.android.backpacksystem.adapter.GiftAdapter;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.store.Steps;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.standin.backpack.BackpackStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The backpack (com.nd.social.backpack) from its cmp:// pages, against the backpack stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackpackJobsTest {

    /**
     * Page urls are this prefix followed by a page name and a query, e.g. openGiftBag?itemid=7.
     */
    private static final String BACKPACK = "cmp://com.nd.social.backpack/";
    /**
     * Item type ids in BackpackStandIn: FLOWER is a plain item and GIFT_BAG is a bag type whose
     * contents setUp defines.
     */
    private static final int FLOWER = 1;
    private static final int GIFT_BAG = 100;

    @Before
    public void setUp() throws Exception {
        // Every test acts as Alice unless it signs Bob in later.
        Steps.aliceSignedIn();
        BackpackStandIn.addItemType(FLOWER, "Flower");
        // Opening one GIFT_BAG yields 3 FLOWER items; the amount of 3 that the first test expects
        // comes from here.
        BackpackStandIn.addGiftBagType(GIFT_BAG, "Welcome bag", FLOWER, 3);
        // Item id 7 is one bag owned by Alice. Id 8 stays unused here, so the second test can ask
        // for an item Alice lacks, and the third test adds its own item 8.
        BackpackStandIn.addItem(7, Steps.ALICE, GIFT_BAG, 1);
    }

    @Test
    public void openingAGiftBagPutsItsContentsInTheBackpack() throws Exception {
        Activity from = Steps.host();
        AppFactory.instance().goPage(from, BACKPACK + "openGiftBag?itemid=7");
        // Waits for the success toast from the resources, so the amounts below are read only after
        // the open has finished.
        Steps.waitForToast(from.getString(R.string.bp_msg_open_succ));
        // Opening consumes the single bag: 1 - 1 = 0 bags and 0 + 3 = 3 flowers.
        assertEquals(0, BackpackStandIn.amount(Steps.ALICE, GIFT_BAG));
        assertEquals(3, BackpackStandIn.amount(Steps.ALICE, FLOWER));
    }

    @Test
    public void aBagNotHeldIsRefusedAndABadIdOpensNothing() throws Exception {
        Activity from = Steps.host();
        // No item 8 exists in this test, so the open is refused.
        AppFactory.instance().goPage(from, BACKPACK + "openGiftBag?itemid=8");
        // The refusal arrives asynchronously, so the test polls until some toast has shown.
        Steps.waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // Only the suffix is checked: the toast text ends with the error code.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("BACKPACK_ITEM_NOT_FOUND"));

        // Cleared so that the zero count below covers only the two malformed calls.
        ShadowToast.reset();
        // A non-numeric id and a missing id must both be ignored silently, with no toast and no
        // change.
        AppFactory.instance().goPage(from, BACKPACK + "openGiftBag?itemid=seven");
        AppFactory.instance().goPage(from, BACKPACK + "openGiftBag");
        Steps.settle();
        assertEquals(0, ShadowToast.shownToastCount());
        // The bag from setUp is still held, so its count stays at 1.
        assertEquals(1, BackpackStandIn.amount(Steps.ALICE, GIFT_BAG));
    }

    @Test
    public void anItemGivenToAColleagueLeavesMyBagAndShowsInHisItemLog() throws Exception {
        // Alice now holds two items, bag 7 and item 8 with 5 flowers, so the grid should show 2
        // entries.
        BackpackStandIn.addItem(8, Steps.ALICE, FLOWER, 5);
        // The uid names Bob, and the gift made below ends up with him.
        final Activity bag = Steps.open(BACKPACK + "myPack?uid=" + Steps.BOB);
        // The pull-to-refresh wrapper holds the actual GridView that carries the adapter.
        final GridView grid = ((PullToRefreshGridView) bag.findViewById(R.id.bp_ptr_listview)).getRefreshableView();
        Steps.waitFor("my items", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    return grid.getAdapter() != null && ((GiftAdapter) grid.getAdapter()).getDataSize() == 2;
                } catch (NullPointerException noItemsYet) {
                    // the adapter is set before the items come, and getDataSize throws until they have
                    return false;
                }
            }
        });
        // Grid order is not assumed; the flowers' position is found by item id 8 and stays -1 if
        // no entry has that id.
        int flowers = -1;
        for (int i = 0; i < 2; i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof Item && ((Item) item).getItemId() == 8) {
                flowers = i;
            }
        }
        // Clicking the flowers opens the give dialog, which is then taken as the latest dialog.
        grid.performItemClick(null, flowers, flowers);
        Dialog give = ShadowDialog.getLatestDialog();
        ((EditText) give.findViewById(R.id.etSendCount)).setText("2");
        ((EditText) give.findViewById(R.id.etBlessing)).setText("Well done");
        // Sends 2 of the 5 flowers together with the blessing text.
        give.findViewById(R.id.btnSend).performClick();
        // The pack activity finishing marks the gift as done.
        Steps.waitFor("the gift given", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bag.isFinishing();
            }
        });
        // 5 - 2 = 3 flowers are left with Alice, and Bob now holds 2.
        assertEquals(3, BackpackStandIn.amount(Steps.ALICE, FLOWER));
        assertEquals(2, BackpackStandIn.amount(Steps.BOB, FLOWER));

        // Bob's item log tab lists the two flowers with Alice's message
        BackpackStandIn.signIn(Steps.BOB);
        // Bob, now signed in, opens the main page; its second tab, at index 1, is the item log.
        Activity main = Steps.open(BACKPACK + "backpackMain");
        ((ViewPager) main.findViewById(R.id.bp_viewpager)).setCurrentItem(1);
        // The log entry shows the type name with the amount given, followed by Alice's blessing.
        Steps.waitForText(main, "Flower x2");
        Steps.waitForText(main, "Well done");
    }
}
