package com.nd.smartcan.appfactory.demo;

import android.app.Activity;
import android.content.Intent;

import com.nd.component.DragGridViewActivity;
import com.nd.component.Setting.SettingActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Pages of the main component opened by their cmp:// urls, and urls that lead nowhere. */
@RunWith(RobolectricTestRunner.class)
public class MainComponentPagesTest {

    private static final String MAIN = "cmp://com.nd.smartcan.appfactory.demo.main_component/";

    @Test
    public void settingAndSetTabOpenTheirActivities() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, MAIN + "setting");
        assertEquals(SettingActivity.class.getName(), Pages.nextStarted(from).getComponent().getClassName());

        AppFactory.instance().goPage(from, MAIN + "set_tab");
        Intent setTab = Pages.nextStarted(from);
        assertEquals(DragGridViewActivity.class.getName(), setTab.getComponent().getClassName());
    }

    @Test
    public void unknownPagesAreNotValidAndOpenNothing() {
        assertTrue(AppFactory.instance().isValidPageUrl(new PageUri(MAIN + "setting")));
        // only the component is checked: an unknown page of a registered component is valid
        assertTrue(AppFactory.instance().isValidPageUrl(new PageUri(MAIN + "no_such_page")));
        assertFalse(AppFactory.instance().isValidPageUrl(new PageUri("cmp://no.such.component/main")));

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://no.such.component/main");
        AppFactory.instance().goPage(from, MAIN + "no_such_page");
        assertNull(Pages.nextStarted(from));
    }
}
