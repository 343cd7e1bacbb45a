/*
 * Opens IM contact, friend and group pages by their url from a plain activity and checks which
 * activity each url starts, with what extras, or that none starts. signIn runs before each test:
 * it signs the user in through ImUser and builds the launcher activity that every goPage call
 * starts from. Tests either only inspect the started intent with Pages.nextStarted or build the
 * started activity with Pages.follow or Robolectric.buildActivity when the page's content is
 * checked.
 */
package com.nd.module_im;

import android.app.Activity;
import android.content.Intent;

import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.common.activity.FriendActivity;
import com.nd.module_im.friend.activity.CloudContactActivity;
import com.nd.module_im.group.activity.GroupDetailActivity;
import com.nd.module_im.search_v2.activity.MultiSelectContactActivityForOtherModule;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** IM contact, friend and group pages (com.nd.social.im) opened by cmp:// url, groups from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImContactPagesTest {

    /**
     * Base of every page url in this class; the page name and its query are appended to it.
     */
    private static final String IM = "cmp://com.nd.social.im/";

    private Activity from;

    @Before
    public void signIn() throws Exception {
        ImUser.signIn();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void groupDetailShowsACreatedGroup() throws Exception {
        // Created through MyGroups with 2002 and 3003 as members; its gid becomes the groupId
        // query parameter.
        Group group = MyGroups.getInstance().createGroup("team", "hello", Arrays.asList("2002", "3003"),
                GroupMsgPolicy.Normal, (GroupJoinPolicy) null);
        AppFactory.instance().goPage(from, IM + "group_detail?groupId=" + group.getGid());
        Intent next = Pages.nextStarted(from);
        assertEquals(GroupDetailActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is built into a real activity because the group's name is only shown
        // once the page has loaded it.
        Activity detail = Robolectric.buildActivity(GroupDetailActivity.class, next).setup().get();
        // Polls up to 50 rounds, each running the main looper and sleeping 100 ms, until one of
        // the page's texts is "team".
        for (int i = 0; i < 50 && !ImUser.texts(detail).contains("team"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // The failure message lists every text the page shows, to help when the name never
        // appears.
        assertTrue(ImUser.texts(detail).toString(), ImUser.texts(detail).contains("team"));
    }

    @Test
    public void contactFriendAndCloudContactPagesOpen() {
        AppFactory.instance().goPage(from, IM + "contact");
        assertEquals(ContactActivity.class.getName(), Pages.follow(from).getClass().getName());
        AppFactory.instance().goPage(from, IM + "friend_list");
        Activity friends = Pages.follow(from);
        assertEquals(FriendActivity.class.getName(), friends.getClass().getName());
        // The friend page must stay open, not close itself as soon as it is created.
        assertFalse(friends.isFinishing());
        AppFactory.instance().goPage(from, IM + "cloud_contact");
        assertEquals(CloudContactActivity.class.getName(), Pages.follow(from).getClass().getName());
    }

    @Test
    public void contactPickerForAnotherModuleOpensWithItsPreselectedUsersWrittenWithSpaces() {
        // another module asks for a pick, the users it has already chosen listed as "2002, 3003"
        AppFactory.instance().goPageForResult(new PageUri(IM + "chose_person_groups?seluids=2002, 3003"), new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return from;
            }

            @Override
            public int getRequestCode() {
                // Request code handed to goPageForResult for the started picker.
                return 9;
            }
        });
        // A page started for a result is read from the shadow's for-result queue, not through
        // Pages.nextStarted.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("no picker started", started);
        assertEquals(MultiSelectContactActivityForOtherModule.class.getName(), started.intent.getComponent().getClassName());
        // Two users arrive in "default_checked" even though the query lists them with a space
        // after the comma.
        assertEquals(2, ((List<?>) started.intent.getSerializableExtra("default_checked")).size());
    }

    @Test
    public void groupDetailWithoutAValidGroupIdOpensNothing() {
        // Without the groupId parameter nothing is started.
        AppFactory.instance().goPage(from, IM + "group_detail");
        assertNull(Pages.nextStarted(from));
        // A groupId that is not a number starts nothing either.
        AppFactory.instance().goPage(from, IM + "group_detail?groupId=abc");
        assertNull(Pages.nextStarted(from));
    }
}
