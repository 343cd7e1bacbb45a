package com.nd.smartcan.appfactory.demo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ISkinUpdate;
import com.nd.android.skin.loader.SkinManager;
import com.nd.component.DragGridViewActivity;
import com.nd.component.MainComponent;
import com.nd.component.MainSelfTabActivity;
import com.nd.component.R;
import com.nd.component.Setting.SettingActivity;
import com.nd.component.Setting.SettingItem;
import com.nd.component.ShowPerformListActivity;
import com.nd.conference.fragment.docFragment.DocBaseFragment;
import com.nd.conference.views.videocell.VideoCell4OnAudioLayout;
import com.nd.conference.views.videocell.VideoCell4OnClosedCameraLayout;
import com.nd.conference.views.videocell.VideoCell4OnVideoLayout;
import com.nd.module_im.im.activity.ComCfgActivity;
import com.nd.pbl.pblcomponent.setting.PblSettingActivity;
import com.nd.sdp.uc.ui.activity.UcModifyPasswordActivity;
import com.nd.sdp.uc.ui.activity.UcSettingAccountSecurityActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.ui.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Pages of the main component opened by their cmp:// urls, and urls that lead nowhere. */
@RunWith(RobolectricTestRunner.class)
public class MainComponentPagesTest {

    private static final String MAIN = "cmp://com.nd.smartcan.appfactory.demo.main_component/";

    @Test
    public void settingAndSetTabOpenTheirActivities() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, MAIN + "setting");
        assertEquals(SettingActivity.class.getName(), Pages.nextStarted(from).getComponent().getClassName());

        // Robolectric's getNextStartedActivity removes the Intent it returns, so the setting
        // Intent taken above does not come back here and this call sees the set_tab Intent.
        AppFactory.instance().goPage(from, MAIN + "set_tab");
        Intent setTab = Pages.nextStarted(from);
        assertEquals(DragGridViewActivity.class.getName(), setTab.getComponent().getClassName());
    }

    @Test
    public void unknownPagesAreNotValidAndOpenNothing() {
        assertTrue(AppFactory.instance().isValidPageUrl(new PageUri(MAIN + "setting")));
        // only the component is checked: an unknown page of a registered component is valid
        assertTrue(AppFactory.instance().isValidPageUrl(new PageUri(MAIN + "no_such_page")));
        // A component that is not registered makes the url invalid whatever its page name.
        assertFalse(AppFactory.instance().isValidPageUrl(new PageUri("cmp://no.such.component/main")));

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://no.such.component/main");
        AppFactory.instance().goPage(from, MAIN + "no_such_page");
        // Neither url starts anything, so nextStarted runs all 50 rounds (about 5 s) and returns
        // null.
        assertNull(Pages.nextStarted(from));
    }

    @Test
    public void settingPageListsTheAppsSettingPagesAndEachItemOpensItsPage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, MAIN + "setting");
        // follow creates and sets up the Activity the Intent names, so its views can be searched
        // below.
        Activity setting = Pages.follow(from);
        assertEquals(SettingActivity.class, setting.getClass());
        assertEquals("设置", ((TextView) setting.findViewById(R.id.txt_title)).getText().toString());

        List<SettingItem> items = new ArrayList<SettingItem>();
        // collect walks the tree depth-first in child order, so items come out in the order the
        // page lays them out, and the names list keeps that order.
        collect(setting.findViewById(R.id.body), items);
        List<String> names = new ArrayList<String>();
        List<String> opened = new ArrayList<String>();
        for (SettingItem item : items) {
            names.add(((TextView) item.findViewById(R.id.txt_title)).getText().toString());
            // The Intent is taken right after each click, so opened lines up index by index with
            // names; a row that starts nothing adds null, which makes the list comparison fail.
            item.performClick();
            Intent next = Pages.nextStarted(setting);
            opened.add(next == null ? null : next.getComponent().getClassName());
        }
        // Exactly six rows, in this order; the next assertion gives the Activity each row must
        // open, at the same index.
        assertEquals("[账号与安全, 修改密码, 消息设置, 标签设置, 个人资料, 应用设置]", names.toString());
        assertEquals(Arrays.asList(UcSettingAccountSecurityActivity.class.getName(), UcModifyPasswordActivity.class.getName(),
                ComCfgActivity.class.getName(), DragGridViewActivity.class.getName(), PblSettingActivity.class.getName(),
                SettingsActivity.class.getName()), opened);
    }

    @Test
    public void selfTabRowIsLabelledAndOpensTheTabOrderPage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, MAIN + "main_self_tab");
        Activity self = Pages.follow(from);
        assertEquals(MainSelfTabActivity.class, self.getClass());
        List<String> texts = new ArrayList<String>();
        // Only visible TextViews under the row are gathered; the assertion message prints what was
        // found if the label is missing.
        texts((ViewGroup) self.findViewById(R.id.rl_set_tags), texts);
        assertTrue(texts.toString(), texts.contains("标签设置"));

        self.findViewById(R.id.rl_set_tags).performClick();
        assertEquals(DragGridViewActivity.class.getName(), Pages.nextStarted(self).getComponent().getClassName());
    }

    @Test
    public void benchmarkPageListsTheTimingsRecordedAtTheStart() throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, MAIN + "benchmark");
        Intent benchmark = Pages.nextStarted(from);
        assertEquals(ShowPerformListActivity.class.getName(), benchmark.getComponent().getClassName());
        // the page saves what is still pending when it opens and lists the saved runs each time it shows
        ActivityController<ShowPerformListActivity> page = Robolectric.buildActivity(ShowPerformListActivity.class, benchmark).setup();
        ListView list = (ListView) page.get().findViewById(R.id.myListView);
        // The list is empty until the saved runs exist, so each round waits 100 ms and then pauses
        // and resumes the page so it lists again, for at most 50 rounds or until it has an item.
        for (int round = 0; round < 50 && list.getAdapter().getCount() == 0; round++) {
            Thread.sleep(100);
            page.pause().resume();
            ShadowLooper.idleMainLooper();
        }
        assertTrue(list.getAdapter().getCount() > 0);
        // Only the first row is checked, against a fixed suffix.
        assertTrue(list.getAdapter().getItem(0).toString().endsWith("----测试记录"));
    }

    @Test
    public void aNewTabCountOfZeroHidesTheSelfTabBadge() {
        // Final so the anonymous listener can add to it; each badge change for SELF_TAB is
        // recorded here.
        final List<BadgetStatus> badges = new ArrayList<BadgetStatus>();
        ((MainComponent) AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component"))
                .registerBadgetChange(MainComponent.SELF_TAB, new IBadgetChangeListener() {
                    @Override
                    public void onChange(String pageName, BadgetStatus status) {
                        badges.add(status);
                    }
                });
        // what the main page sends on resume once every new tab has been seen
        MapScriptable count = new MapScriptable();
        // A count of 0 with show_red_msg false is the case under test; the badge must come back
        // hidden.
        count.put("new_tab_num", 0);
        count.put("show_red_msg", false);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().triggerEvent(from, "event_send_new_tab_count", count);
        // Lets any change posted to the main looper reach the listener before the count is
        // checked.
        ShadowLooper.idleMainLooper();
        // Exactly one change is expected for one event, and it must be the hidden state.
        assertEquals(1, badges.size());
        assertFalse(badges.get(0).isVisible());
    }

    // The conference cases are here because a conference job test class holds one case only (its sign-in
    // works for the first test of a JVM, see com.nd.conference.Conferences), and these need no sign-in.
    @Test
    public void aSharedDocumentWhoseFileIsGoneIsRefusedWithAToast() {
        // A path in the cache directory that is never created, so the file is missing.
        String gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.pdf").getPath();
        try {
            // Building the fragment for the missing file must throw ExceptionInInitializerError;
            // if it returns, fail ends the case.
            DocBaseFragment.newInstance(gone, 0, false);
            fail("a document fragment for a missing file");
        } catch (ExceptionInInitializerError refused) {
            // the missing file is refused
        }
        // The refusal must also leave the doc_nofile text, read from the conference sample's
        // resources, as the latest toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.justalk.cloud.sample.android.R.string.doc_nofile),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void conferenceVideoCellsBuiltWithoutAParticipantHaveNoData() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each cell is built with only a context and no participant, so getData must be null.
        assertNull(new VideoCell4OnAudioLayout(host).getData());
        assertNull(new VideoCell4OnClosedCameraLayout(host).getData());
        assertNull(new VideoCell4OnVideoLayout(host).getData());
    }

    @Test
    public void aSkinChangeTellsTheAttachedPages() throws Exception {
        // A one-element array serves as a counter the anonymous listener can change.
        final int[] updates = {0};
        ISkinUpdate page = new ISkinUpdate() {
            @Override
            public void onThemeUpdate() {
                updates[0]++;
            }
        };
        // Detaching in finally removes the listener from the SkinManager singleton even if restore
        // throws.
        SkinManager.getInstance().attach(page);
        try {
            // back to the default skin, as the JS setApplicationSkin with no path does
            Skin.restore(RuntimeEnvironment.getApplication(), null);
            // Idles the looper and sleeps 100 ms per round, up to 50 rounds, until the first
            // update arrives.
            for (int i = 0; i < 50 && updates[0] == 0; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
        } finally {
            SkinManager.getInstance().detach(page);
        }
        // Exactly one update: none would mean the pages weren't told, two would mean they were
        // told twice.
        assertEquals(1, updates[0]);
    }

    /**
     * Stops at each SettingItem without searching inside it, and descends into every other
     * ViewGroup.
     */
    private static void collect(View view, List<SettingItem> items) {
        if (view instanceof SettingItem) {
            items.add((SettingItem) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), items);
            }
        }
    }

    /**
     * Visibility is checked on each TextView itself, not on the groups that hold it.
     */
    private static void texts(ViewGroup group, List<String> texts) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) child).getText().toString());
            } else if (child instanceof ViewGroup) {
                texts((ViewGroup) child, texts);
            }
        }
    }
}
