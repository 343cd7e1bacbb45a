package com.nd.smartcan.appfactory.demo;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.component.MainContainerActivity;
import com.nd.component.R;
import com.nd.sdp.uc.ShadowDrawableInflater;
import com.nd.sdp.uc.SignIn;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.standin.server.StandInServer;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The program's start: splash, the launcher's sign-in page, then the main container with its tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class)
public class StartTest {

    @AfterClass
    public static void stopStandIn() {
        StandInServer.stop();
    }

    @Test
    public void splashLeadsToSignInAndThenToTheMainTabs() throws Exception {
        // Runs before the launch so that the credentials typed below have something to match.
        SignIn.seed();
        Activity login = Pages.launch();
        assertEquals(UcLoginActivity.class, login.getClass());

        SignIn.type(login, "alice", "secret1");
        Activity main = Pages.follow(login);
        assertEquals(MainContainerActivity.class, main.getClass());
        // The footer holds one child per tab, and each child carries its own text view and icon
        // view, looked up by id.
        ViewGroup foot = (ViewGroup) main.findViewById(com.nd.component.R.id.main_foot_layout);
        List<String> tabs = new ArrayList<String>();
        List<Integer> icons = new ArrayList<Integer>();
        for (int i = 0; i < foot.getChildCount(); i++) {
            tabs.add(((TextView) foot.getChildAt(i).findViewById(com.nd.component.R.id.main_foot_text)).getText().toString());
            ImageView icon = (ImageView) foot.getChildAt(i).findViewById(R.id.main_foot_icon);
            // getCreatedFromResId gives the resource id the drawable was inflated from, so icons
            // are compared by resource and not by pixels.
            icons.add(shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // The labels are collected in footer child order, so this also checks the order of the
        // tabs.
        assertEquals("[我, 设置]", tabs.toString());
        // the icons pages.json names, the current tab's in its selected form
        assertEquals(Arrays.asList(R.drawable.maincomponent_tab_me_selected, R.drawable.maincomponent_tab_setting), icons);
    }
}
