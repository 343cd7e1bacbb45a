package com.nd.forum;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.nd.sdp.uc.ShadowDrawableInflater;
import com.nd.schoollife.ui.common.fragment.TipsDialog;
import com.nd.schoollife.ui.community.activity.CommunityHomeActivity;
import com.nd.schoollife.ui.community.activity.CommunityInfoActivity;
import com.nd.schoollife.ui.community.activity.CommunitySquareActivity;
import com.nd.schoollife.ui.community.activity.CreateCommunityActivity;
import com.nd.schoollife.ui.community.activity.ForumMyActivity;
import com.nd.schoollife.ui.community.service.PostAndThreadSendService;
import com.nd.schoollife.ui.post.activity.CommentDetailActivity;
import com.nd.schoollife.ui.post.activity.PostDetailActivity;
import com.nd.schoollife.ui.post.activity.PostSendActivity;
import com.nd.schoollife.ui.square.activity.MessageActivity;
import com.nd.standin.server.StandInServer;
import com.nd.standin.social.ForumStandIn;
import com.nd.weibo.SocialPages;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import lib.dependency.nd.com.forumui.R;

import static com.nd.weibo.SocialPages.ALICE;
import static com.nd.weibo.SocialPages.open;
import static com.nd.weibo.SocialPages.waitFor;
import static com.nd.weibo.SocialPages.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The forum (com.nd.social.forum) from its cmp:// pages, against the forum stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class, qualifiers = "w400dp-h2000dp")
public class ForumJobsTest {

    /**
     * Base address of the forum component; each page name and its query string are appended to it.
     */
    static final String FORUM = "cmp://com.nd.social.forum/";

    @Before
    public void setUp() throws Exception {
        SocialPages.aliceSignedIn();
        // Sections created through the page are checked against "c-study", so that id has to be in
        // the category list the create page loads.
        ForumStandIn.addCategory("c-study", "Study");
    }

    @AfterClass
    public static void stopStandIn() {
        // Runs once after all tests of the class, so the server stays up between tests.
        StandInServer.stop();
    }

    /** Fills the create-section page once its categories are loaded (the first is chosen for the user) and commits it. */
    static Activity createSection(String name) throws Exception {
        final Activity create = open(FORUM + "forumCreateSection");
        assertTrue(create instanceof CreateCommunityActivity);
        // The load spinner turning GONE marks the category list as arrived. Committing before that
        // would commit with no category, which the plain-name test shows is refused with a toast.
        waitFor("the categories", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return create.findViewById(R.id.pb_create_community_load_community_type).getVisibility() == View.GONE;
            }
        });
        ((EditText) create.findViewById(R.id.et_create_community_community_name)).setText(name);
        ((EditText) create.findViewById(R.id.ev_create_community_community_intro)).setText("Books we read");
        // The click returns at once; callers learn the outcome by waiting on ForumStandIn or on
        // the latest toast.
        create.findViewById(R.id.btn_create_community_commit).performClick();
        return create;
    }

    @Test
    public void aNewSectionTakesAPostThatIsReadOnItsDetailPage() throws Exception {
        createSection("Readers");
        // The section is stored asynchronously, so the count is polled until it reaches one.
        waitFor("the section made", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ForumStandIn.sections().size() == 1;
            }
        });
        ForumStandIn.Section section = ForumStandIn.sections().get(0);
        // The stored section carries the typed name, the category the page pre-chose, and ALICE as
        // its owner's uid.
        assertEquals("Readers", section.name);
        assertEquals("c-study", section.category);
        assertEquals(ALICE, section.uid);

        // The post form is addressed by the id ForumStandIn assigned, which ties the post to this
        // section.
        Activity send = open(FORUM + "forumPostSendPage?sectionId=" + section.id);
        assertTrue(send instanceof PostSendActivity);
        ((EditText) send.findViewById(R.id.et_post_send_content)).setText("Start with the classics");
        send.findViewById(R.id.btn_post_send).performClick();
        waitFor("the post stored", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ForumStandIn.posts().size() == 1;
            }
        });
        ForumStandIn.Post post = ForumStandIn.posts().get(0);
        // forumId links the stored post back to the section whose id was in the address.
        assertEquals(section.id, post.forumId);

        Activity detail = open(FORUM + "forumPostDetailPage?postId=" + post.id);
        assertTrue(detail instanceof PostDetailActivity);
        // The detail page loads the post from the server; waitForText polls until its content
        // appears.
        waitForText(detail, "Start with the classics");
    }

    @Test
    public void aPostIsListedOnItsSectionsPageAndAReplyUnderItIsListedThenDeleted() throws Exception {
        // Creates the section directly in ForumStandIn, skipping the create page, so this test
        // covers only posting and replying.
        ForumStandIn.Section section = ForumStandIn.addSection(ALICE, "Readers", "Books we read", "c-study");
        Activity send = open(FORUM + "forumPostSendPage?sectionId=" + section.id);
        ((EditText) send.findViewById(R.id.et_post_send_content)).setText("Start with the classics");
        send.findViewById(R.id.btn_post_send).performClick();
        waitFor("the post stored", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ForumStandIn.posts().size() == 1;
            }
        });
        String postId = ForumStandIn.posts().get(0).id;
        // The section's home page fetches its post list; its text is polled until the new post
        // shows.
        waitForText(open(FORUM + "forumSectionHomePage?sectionId=" + section.id), "Start with the classics");

        // the post's Comment button opens the reply box; an empty reply goes nowhere
        final Activity detail = open(FORUM + "forumPostDetailPage?postId=" + postId);
        waitForText(detail, "Start with the classics");
        detail.findViewById(R.id.btn_comment).performClick();
        assertTrue(detail.findViewById(R.id.set_common_comment_content).isShown());
        detail.findViewById(R.id.btn_common_comment_send).performClick();
        // The empty reply is refused with a toast. A null from nextService shows the box started
        // no send service for it.
        assertEquals(detail.getString(R.string.forum_post_content_not_null), ShadowToast.getTextOfLatestToast());
        assertNull(SocialPages.nextService(detail, PostAndThreadSendService.class));
        ((EditText) detail.findViewById(R.id.set_common_comment_content)).setText("Try Homer");
        detail.findViewById(R.id.btn_common_comment_send).performClick();
        // the system runs the send service the box started
        Intent reply = SocialPages.nextService(detail, PostAndThreadSendService.class);
        // Robolectric records startService without running the service. So the test builds the
        // service from the recorded intent and calls startCommand itself, with flags 0 and startId
        // 1. Without this step the reply would never be stored.
        Robolectric.buildService(PostAndThreadSendService.class, reply).create().startCommand(0, 1);
        waitFor("the reply stored", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ForumStandIn.replies().size() == 1;
            }
        });
        // After the send, the detail page refreshes and lists the reply.
        waitForText(detail, "Try Homer");

        // The delete button appears only once the refreshed reply row is laid out, so it is
        // polled.
        waitFor("the delete button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.btn_comment_delete).isShown();
            }
        });
        detail.findViewById(R.id.btn_comment_delete).performClick();
        // Lets the click's dialog fragment be added before it is looked up.
        SocialPages.settle();
        // Takes the confirmation TipsDialog as fragment 0, so it has to be the first fragment the
        // detail page's support fragment manager holds.
        TipsDialog confirm = (TipsDialog) ((FragmentActivity) detail).getSupportFragmentManager().getFragments().get(0);
        confirm.getView().findViewById(R.id.tv_common_tips_left).performClick();
        waitFor("the reply deleted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the reply is gone from both the store and the page's texts, so the
                // list refresh is awaited too.
                return ForumStandIn.replies().isEmpty()
                        && !SocialPages.texts(detail.getWindow().getDecorView()).contains("Try Homer");
            }
        });
        // Deleting the reply leaves the post it answered on the page.
        assertTrue(SocialPages.texts(detail.getWindow().getDecorView()).contains("Start with the classics"));
    }

    @Test
    public void aSectionNeedsAPlainNameAndACategoryBeforeAnyRequest() throws Exception {
        // "Read ers!" holds a space and a punctuation mark, and is refused with the wrong-name
        // toast.
        Activity create = createSection("Read ers!");
        assertEquals(create.getString(R.string.forum_create_community_wrong_name_tip), ShadowToast.getTextOfLatestToast());
        // After clear, the second create page finds no category to choose and refuses with the
        // choose-category toast.
        ForumStandIn.clear();
        create = createSection("Readers");
        assertEquals(create.getString(R.string.forum_forum_choose_category), ShadowToast.getTextOfLatestToast());
        SocialPages.settle();
        // settle runs any pending work first; the empty list then shows that neither attempt
        // stored a section.
        assertTrue(ForumStandIn.sections().isEmpty());
    }

    @Test
    public void aTakenSectionNameIsRefusedWithTheServersReason() throws Exception {
        createSection("Readers");
        waitFor("the first section", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ForumStandIn.sections().size() == 1;
            }
        });
        // The same name a second time; the server's refusal text is shown verbatim as the toast.
        final Activity again = createSection("Readers");
        waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "a section is named Readers".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The page stays open so the name can be changed, and the store still holds only the first
        // section.
        assertFalse(again.isFinishing());
        assertEquals(1, ForumStandIn.sections().size());
    }

    @Test
    public void anEmptyPostIsRefusedBeforeAnyRequest() throws Exception {
        createSection("Readers");
        waitFor("the section", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ForumStandIn.sections().size() == 1;
            }
        });
        Activity send = open(FORUM + "forumPostSendPage?sectionId=" + ForumStandIn.sections().get(0).id);
        ((EditText) send.findViewById(R.id.et_post_send_content)).setText("  ");
        send.findViewById(R.id.btn_post_send).performClick();
        assertEquals(send.getString(R.string.forum_post_content_empty), ShadowToast.getTextOfLatestToast());
        SocialPages.settle();
        assertFalse(send.isFinishing());
        assertTrue(ForumStandIn.posts().isEmpty());
    }

    @Test
    public void aPostThatIsGoneIsReportedOnItsDetailPage() throws Exception {
        // No post "p-gone" exists, so the server's reason, "no post p-gone", becomes the toast.
        open(FORUM + "forumPostDetailPage?postId=p-gone");
        waitFor("the server's reason", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "no post p-gone".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void sectionPageAddressesWithoutParametersOpenNoBrokenScreen() throws Exception {
        // Without a sectionId the info and send pages still open their own activities; settle lets
        // each finish loading before the next opens.
        assertEquals(CommunityInfoActivity.class, open(FORUM + "forumSectionDetail").getClass());
        SocialPages.settle();
        assertEquals(PostSendActivity.class, open(FORUM + "forumPostSendPage").getClass());
        SocialPages.settle();
        // the section home screen needs a section: nothing opens
        assertEquals(Activity.class, open(FORUM + "forumSectionHomePage").getClass());
    }

    @Test
    public void everyPageOpensItsScreen() throws Exception {
        createSection("Readers");
        waitFor("the section", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ForumStandIn.sections().size() == 1;
            }
        });
        String section = ForumStandIn.sections().get(0).id;
        // LinkedHashMap keeps insertion order, so pages open in the listed order. Each key is also
        // the failure message. The ids p-1 and t-1 are never created: those pages are only checked
        // to open their activity class.
        Map<String, Class<?>> pages = new LinkedHashMap<String, Class<?>>();
        pages.put("forumHotSectionList", CommunitySquareActivity.class);
        pages.put("forumSectionDetail?sectionId=" + section, CommunityInfoActivity.class);
        pages.put("forumSectionHomePage?sectionId=" + section, CommunityHomeActivity.class);
        pages.put("forumCreateSection", CreateCommunityActivity.class);
        pages.put("forumPostSendPage?sectionId=" + section, PostSendActivity.class);
        pages.put("forumMessageBoxPage", MessageActivity.class);
        pages.put("forumPostDetailPage?postId=p-1", PostDetailActivity.class);
        pages.put("forumThreadDetailPage?threadId=t-1", CommentDetailActivity.class);
        pages.put("forumMySectionAndPostPage?tabId=1", ForumMyActivity.class);
        for (Map.Entry<String, Class<?>> page : pages.entrySet()) {
            Activity opened = open(FORUM + page.getKey());
            assertEquals(page.getKey(), page.getValue(), opened.getClass());
            // Lets each page's loading finish before the next page opens.
            SocialPages.settle();
        }
    }
}
