/*
 * Drives the flower component's pages and events under Robolectric and checks the effects in
 * BackpackStandIn and FlowerManager. Before each test, setUp signs in through Steps and gives
 * Steps.ALICE five items of type FLOWER, so every balance check starts from 5. Each test opens a
 * page with AppFactory.goPage or Steps.open, or calls FlowerManager directly. Because sends finish
 * asynchronously, the tests mostly poll with Steps.waitFor, and the negative cases use
 * Steps.settle before asserting that nothing changed.
 */
package com.nd.android.flower;

import android.app.Activity;
import android.view.View;

import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.flower.activity.FlowerSendActivity;
import com.nd.android.flower.data.FlowerManager;
import com.nd.android.store.Steps;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.standin.backpack.BackpackStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Flowers (com.nd.social.flower) sent from its cmp:// pages, against the backpack stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FlowerJobsTest {

    /**
     * Page URI prefix; each test appends a page name and its query parameters.
     */
    private static final String FLOWER_CMP = "cmp://com.nd.social.flower/";
    /**
     * Item type id registered in setUp and used in every backpack query and in the itemtype
     * parameter.
     */
    private static final int FLOWER = 1;

    @Before
    public void setUp() throws Exception {
        Steps.aliceSignedIn();
        BackpackStandIn.addItemType(FLOWER, "Flower");
        // Seeds the sender's balance at 5; later checks count from it, e.g. 5 - 2 = 3 after a
        // quick send of two.
        BackpackStandIn.addItem(7, Steps.ALICE, FLOWER, 5);
    }

    @Test
    public void aQuickSentFlowerIsCountedForTheReceiver() throws Exception {
        Activity from = Steps.host();
        // Checked before the send so that the later wait shows the send itself set the flag.
        assertFalse(FlowerManager.isSent(Steps.BOB));
        AppFactory.instance().goPage(from, FLOWER_CMP + "quickSendFlower?uid=" + Steps.BOB + "&flowercount=2");
        // The transfer completes asynchronously, so the count is polled rather than asserted right
        // after goPage.
        Steps.waitFor("the flowers received", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BackpackStandIn.received(FLOWER, Steps.BOB) == 2;
            }
        });
        // 5 seeded minus 2 sent leaves 3 with the sender.
        assertEquals(3, BackpackStandIn.amount(Steps.ALICE, FLOWER));
        // The sent flag gets its own wait because it can be recorded after the receiver's count
        // already matches.
        Steps.waitFor("the send kept", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FlowerManager.isSent(Steps.BOB);
            }
        });
    }

    @Test
    public void aColleagueOnTheSendPageIsSentAFlower() throws Exception {
        // Registers Steps.BOB as recommended so the task page lists him with a send button.
        BackpackStandIn.addRecommended(Steps.BOB);
        final Activity task = Steps.open(FLOWER_CMP + "sendFlowerTask?itemtype=" + FLOWER);
        // The send button exists only once the recommended list has loaded, so looking it up
        // earlier would give null.
        Steps.waitFor("the colleague's send button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return task.findViewById(R.id.flower_send_btn) != null;
            }
        });
        task.findViewById(R.id.flower_send_btn).performClick();
        // Pages.follow yields the activity that the click started, which must be the send page.
        final Activity send = Pages.follow(task);
        assertTrue(send instanceof FlowerSendActivity);
        // The confirm button is polled until enabled; a click on a disabled button would send
        // nothing.
        Steps.waitFor("the send button enabled", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return send.findViewById(R.id.tv_send_flower_confirm).isEnabled();
            }
        });
        send.findViewById(R.id.tv_send_flower_confirm).performClick();
        Steps.waitFor("the flower received", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The send page delivers exactly one flower in this flow.
                return BackpackStandIn.received(FLOWER, Steps.BOB) == 1;
            }
        });
    }

    @Test
    public void withoutAReceiverOrEnoughFlowersNothingIsSent() throws Exception {
        Activity from = Steps.host();
        // No uid is given, so nothing may be taken from the sender.
        AppFactory.instance().goPage(from, FLOWER_CMP + "quickSendFlower?flowercount=2");
        // settle lets queued work run, so an unchanged balance means no send happened rather than
        // that it has not happened yet.
        Steps.settle();
        assertEquals(5, BackpackStandIn.amount(Steps.ALICE, FLOWER));

        // Asks for 6 while only 5 are held.
        AppFactory.instance().goPage(from, FLOWER_CMP + "quickSendFlower?uid=" + Steps.BOB + "&flowercount=6");
        Steps.settle();
        // A second settle gives work queued during the first one a chance to run before the
        // absence checks.
        Steps.settle();
        // Neither the receiver, the sender's balance nor the sent flag may change after the
        // refused send.
        assertEquals(0, BackpackStandIn.received(FLOWER, Steps.BOB));
        assertEquals(5, BackpackStandIn.amount(Steps.ALICE, FLOWER));
        assertFalse(FlowerManager.isSent(Steps.BOB));
    }

    @Test
    public void flowersAddedToAnEmptyBalanceAreKept() throws Exception {
        Activity from = Steps.host();
        // Zeroes the local balance so the result equals the amount added: 0 + 3 = 3.
        FlowerManager.setFlowerLeft(from, 0);
        // Binds the event name to the component's addFlower handler; this must precede the trigger
        // or the event reaches no handler.
        AppFactory.instance().registerEvent(from, "flower_add", "com.nd.social.flower", "addFlower");
        MapScriptable add = new MapScriptable();
        add.put("flowercount", 3);
        // The synchronous trigger lets the very next line read the updated balance without
        // waiting.
        AppFactory.instance().triggerEventSync(from, "flower_add", add);
        assertEquals(3, FlowerManager.getFlowerLeft(from));
    }

    @Test
    public void aThankMessageSavedIsReadBackOnTheFlowerPage() throws Exception {
        Activity from = Steps.host();
        // An AtomicBoolean is used because the callback may run off the test thread while waitFor
        // reads it.
        final AtomicBoolean saved = new AtomicBoolean();
        FlowerManager.saveFlowerMessage(from, "thank_set_type", "Thanks for the flowers", "",
                new FlowerManager.MessageCallback() {
                    @Override
                    public void onResult(FlowerMsgSet msgSet, DaoException exception) {
                        // Counts as saved only when the callback reports no exception.
                        saved.set(exception == null);
                    }
                });
        Steps.waitFor("the thank message saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saved.get();
            }
        });
        Activity page = Steps.open(FLOWER_CMP + "flowerManager");
        // The thank-message view is looked up once; the wait then searches within it for the saved
        // text.
        final View thank = page.findViewById(R.id.flower_thank_msg_view);
        Steps.waitFor("the thank message shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Steps.withText(thank, "Thanks for the flowers") != null;
            }
        });
    }
}
