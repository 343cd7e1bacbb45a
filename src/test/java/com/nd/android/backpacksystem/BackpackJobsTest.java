package com.nd.android.backpacksystem;

import android.app.Activity;

import com.nd.android.store.Steps;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.standin.backpack.BackpackStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The backpack (com.nd.social.backpack) from its cmp:// pages, against the backpack stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackpackJobsTest {

    private static final String BACKPACK = "cmp://com.nd.social.backpack/";
    private static final int FLOWER = 1;
    private static final int GIFT_BAG = 100;

    @Before
    public void setUp() throws Exception {
        Steps.aliceSignedIn();
        BackpackStandIn.addItemType(FLOWER, "Flower");
        BackpackStandIn.addGiftBagType(GIFT_BAG, "Welcome bag", FLOWER, 3);
        BackpackStandIn.addItem(7, Steps.ALICE, GIFT_BAG, 1);
    }

    @Test
    public void openingAGiftBagPutsItsContentsInTheBackpack() throws Exception {
        Activity from = Steps.host();
        AppFactory.instance().goPage(from, BACKPACK + "openGiftBag?itemid=7");
        Steps.waitForToast(from.getString(R.string.bp_msg_open_succ));
        assertEquals(0, BackpackStandIn.amount(Steps.ALICE, GIFT_BAG));
        assertEquals(3, BackpackStandIn.amount(Steps.ALICE, FLOWER));
    }

    @Test
    public void aBagNotHeldIsRefusedAndABadIdOpensNothing() throws Exception {
        Activity from = Steps.host();
        AppFactory.instance().goPage(from, BACKPACK + "openGiftBag?itemid=8");
        Steps.waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("BACKPACK_ITEM_NOT_FOUND"));

        ShadowToast.reset();
        AppFactory.instance().goPage(from, BACKPACK + "openGiftBag?itemid=seven");
        AppFactory.instance().goPage(from, BACKPACK + "openGiftBag");
        Steps.settle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(1, BackpackStandIn.amount(Steps.ALICE, GIFT_BAG));
    }
}
