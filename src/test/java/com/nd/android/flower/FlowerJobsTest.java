package com.nd.android.flower;

import android.app.Activity;

import com.nd.android.flower.data.FlowerManager;
import com.nd.android.store.Steps;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.standin.backpack.BackpackStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Flowers (com.nd.social.flower) sent from its cmp:// pages, against the backpack stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FlowerJobsTest {

    private static final String FLOWER_CMP = "cmp://com.nd.social.flower/";
    private static final int FLOWER = 1;

    @Before
    public void setUp() throws Exception {
        Steps.aliceSignedIn();
        BackpackStandIn.addItemType(FLOWER, "Flower");
        BackpackStandIn.addItem(7, Steps.ALICE, FLOWER, 5);
    }

    @Test
    public void aQuickSentFlowerIsCountedForTheReceiver() throws Exception {
        Activity from = Steps.host();
        assertFalse(FlowerManager.isSent(Steps.BOB));
        AppFactory.instance().goPage(from, FLOWER_CMP + "quickSendFlower?uid=" + Steps.BOB + "&flowercount=2");
        Steps.waitFor("the flowers received", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BackpackStandIn.received(FLOWER, Steps.BOB) == 2;
            }
        });
        assertEquals(3, BackpackStandIn.amount(Steps.ALICE, FLOWER));
        Steps.waitFor("the send kept", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FlowerManager.isSent(Steps.BOB);
            }
        });
    }

    @Test
    public void withoutAReceiverOrEnoughFlowersNothingIsSent() throws Exception {
        Activity from = Steps.host();
        AppFactory.instance().goPage(from, FLOWER_CMP + "quickSendFlower?flowercount=2");
        Steps.settle();
        assertEquals(5, BackpackStandIn.amount(Steps.ALICE, FLOWER));

        AppFactory.instance().goPage(from, FLOWER_CMP + "quickSendFlower?uid=" + Steps.BOB + "&flowercount=6");
        Steps.settle();
        Steps.settle();
        assertEquals(0, BackpackStandIn.received(FLOWER, Steps.BOB));
        assertEquals(5, BackpackStandIn.amount(Steps.ALICE, FLOWER));
        assertFalse(FlowerManager.isSent(Steps.BOB));
    }
}
