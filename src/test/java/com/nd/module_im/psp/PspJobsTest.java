package com.nd.module_im.psp;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.nd.module_im.ImUser;
import com.nd.module_im.R;
import com.nd.module_im.psp.ui.activity.SearchPspActivity;
import com.nd.sdp.uc.SignIn;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.psp.PspStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Public accounts of IM (com.nd.social.im): user 1001 signed in, accounts from the public-account stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PspJobsTest {

    @Test
    public void recentListsMoreMenuOpensTheAccountsTheServerRecommends() throws Exception {
        ImUser.signIn();
        // the user centre stand-in signs alice (1001) in: its token is the one the app's requests carry
        SignIn.seed();
        assertNotNull(SignIn.fromStart("alice", "secret1"));
        PspStandIn.install();
        PspStandIn.clear();
        PspStandIn.recommend(801, "Campus news", "news of the campus");
        PspStandIn.recommend(802, "Canteen", "menus of the day");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.social.im/chat_list");
        Activity recent = Pages.follow(from);
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = (Toolbar) recent.findViewById(R.id.toolbar);
        MenuItem more = toolbar.getMenu().findItem(R.id.action_settings);
        MenuItem add = more.getSubMenu().findItem("official".hashCode());
        assertNotNull("no public-account item in the more menu", add);
        assertEquals(recent.getString(R.string.im_psp_add_psp), add.getTitle().toString());
        more.getSubMenu().performIdentifierAction(add.getItemId(), 0);
        Intent next = Pages.nextStarted(recent);
        assertEquals(SearchPspActivity.class.getName(), next.getComponent().getClassName());

        Activity search = Robolectric.buildActivity(SearchPspActivity.class, next).setup().get();
        View list = search.findViewById(R.id.rv_psp_search_result);
        for (int i = 0; i < 50 && !ImUser.texts(search).contains("Canteen"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            // lay the list out at a phone's size so its rows are bound
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
        }
        assertTrue(ImUser.texts(search).toString(), ImUser.texts(search).contains("Campus news"));
        assertTrue(ImUser.texts(search).contains("Canteen"));
        assertTrue(ImUser.texts(search).contains("news of the campus"));
    }
}
