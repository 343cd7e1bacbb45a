/*
 * Drives the IM public-account pages under Robolectric. signedIn signs 1001 in and empties
 * PspStandIn, then each test seeds accounts, opens a page and waits for their rows. waitForText
 * lays the list out at 480 by 800 on every round so that rows get bound, and find searches the
 * view tree for an exact text. The first test goes from the chat list's more menu to the search
 * page, which lists the recommended accounts. The second test searches, opens one account, follows
 * it, and then checks the followed-accounts list.
 */
package com.nd.module_im.psp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.module_im.ImUser;
import com.nd.module_im.R;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.module_im.psp.ui.activity.PspListActivity;
import com.nd.module_im.psp.ui.activity.SearchPspActivity;
import com.nd.sdp.uc.SignIn;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.psp.PspStandIn;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Public accounts of IM (com.nd.social.im): user 1001 signed in, accounts from the public-account stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PspJobsTest {

    @Test
    public void recentListsMoreMenuOpensTheAccountsTheServerRecommends() throws Exception {
        signedIn();
        PspStandIn.recommend(801, "Campus news", "news of the campus");
        PspStandIn.recommend(802, "Canteen", "menus of the day");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.social.im/chat_list");
        Activity recent = Pages.follow(from);
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = (Toolbar) recent.findViewById(R.id.toolbar);
        MenuItem more = toolbar.getMenu().findItem(R.id.action_settings);
        // The menu item is looked up by the id "official".hashCode(). findItem gives null when no
        // item has that id, which the next assertion reports.
        MenuItem add = more.getSubMenu().findItem("official".hashCode());
        assertNotNull("no public-account item in the more menu", add);
        assertEquals(recent.getString(R.string.im_psp_add_psp), add.getTitle().toString());
        // The started intent is then read and must target SearchPspActivity.
        more.getSubMenu().performIdentifierAction(add.getItemId(), 0);
        Intent next = Pages.nextStarted(recent);
        assertEquals(SearchPspActivity.class.getName(), next.getComponent().getClassName());

        // The search page is built from the menu's own intent, so it starts with whatever that
        // intent carries.
        Activity search = Robolectric.buildActivity(SearchPspActivity.class, next).setup().get();
        // The other texts are checked only once "Canteen" is bound. The first assertion's message
        // lists every text on the page if one is missing.
        waitForText(search, R.id.rv_psp_search_result, "Canteen");
        assertTrue(ImUser.texts(search).toString(), ImUser.texts(search).contains("Campus news"));
        assertTrue(ImUser.texts(search).contains("Canteen"));
        assertTrue(ImUser.texts(search).contains("news of the campus"));
    }

    @Test
    public void anAccountFoundBySearchIsFollowedAndThenListedAsFollowed() throws Exception {
        signedIn();
        PspStandIn.addAccount(811, "Campus radio", "songs between classes", PspStandIn.TYPE_SUB);
        PspStandIn.addAccount(812, "Canteen", "menus of the day", PspStandIn.TYPE_SUB);
        // Giving 811 one follower, 1002, makes the info page read "1" before 1001 follows.
        PspStandIn.addFollower(811, 1002);

        SearchPspActivity search = Robolectric.buildActivity(SearchPspActivity.class).setup().get();
        MenuItem item = ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.chat_menu_search);
        ((SearchView) MenuItemCompat.getActionView(item)).setQuery("radio", false);
        View row = waitForText(search, R.id.rv_psp_search_result, "Campus radio");
        // "Canteen" does not contain "radio", so the search must leave it out.
        assertFalse(ImUser.texts(search).contains("Canteen"));
        // find returns the TextView itself, so this climbs parents until it reaches the view that
        // handles the row's click.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity info = Pages.follow(search);
        assertTrue(info instanceof PspInfoActivity);
        final Button first = (Button) info.findViewById(R.id.btn_psp_first_action);
        final TextView followers = (TextView) info.findViewById(R.id.tv_psp_follow_info);
        // A follower count of "1" shows the account's details have loaded before the button is
        // checked.
        waitFor(info, followers, "1");
        assertEquals(info.getString(R.string.im_psp_follow), first.getText().toString());

        first.performClick();
        // After the click, the same button must switch to the enter-chat label.
        waitFor(info, first, info.getString(R.string.im_psp_enter_chat));

        // the followed accounts the IM syncs at start-up (and on the server's notice), then my account list
        MyOfficialAccounts.INSTANCE.initMyOfficialAccounts(ImUser.ME);
        Activity mine = Robolectric.buildActivity(PspListActivity.class).setup().get();
        waitForText(mine, R.id.ll_psp, "Campus radio");
        assertFalse(ImUser.texts(mine).contains("Canteen"));
    }

    /**
     * The order matters: ImUser.signIn sets up the user centre and IM, then SignIn signs alice in,
     * and PspStandIn is installed and then emptied so that each test sees only the accounts it
     * adds.
     */
    private static void signedIn() throws Exception {
        ImUser.signIn();
        // the user centre stand-in signs alice (1001) in: its token is the one the app's requests carry
        SignIn.seed();
        assertNotNull(SignIn.fromStart("alice", "secret1"));
        PspStandIn.install();
        PspStandIn.clear();
    }

    /** Waits for the text in the page, laying its list out at a phone's size so the list's rows are bound. */
    private static View waitForText(Activity page, int listId, String text) throws Exception {
        View list = page.findViewById(listId);
        // At most 50 rounds of 100 ms, about 5 s. The first match is returned. On timeout, it
        // throws an AssertionError that lists every text on the page.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            View found = find(list, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no \"" + text + "\" in " + ImUser.texts(page));
    }

    private static void waitFor(Activity page, TextView view, String text) throws Exception {
        // Waits up to 50 rounds of 100 ms for an exact text. The final assertion carries the
        // page's texts as its message.
        for (int i = 0; i < 50 && !text.equals(view.getText().toString()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(ImUser.texts(page).toString(), text, view.getText().toString());
    }

    /**
     * Depth-first and pre-order: it returns the first TextView, Buttons included, whose text
     * equals the given text exactly, or null when there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
