package com.nd.conference;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.vote.impl.VoteListPresenter;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confe.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confe.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.confe.ConferenceManager;
import com.nd.conference.activity.CreateConferenceActivity;
import com.nd.conference.activity.MyConferenceActivity;
import com.nd.filesystem.bean.ConfViewUserList;
import com.nd.filesystem.bean.ViewMember;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.conference.ConferenceStandIn;
import com.nd.vote.ConfVoteListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;

import static com.nd.conference.Conferences.VIDEO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Conferences (com.nd.social.videoconference) from their cmp:// pages, against the conference stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConferenceJobsTest {

    @Before
    public void setUp() throws Exception {
        // aliceSignedIn clears ConferenceStandIn and waits until the conference menus are granted,
        // so each test starts with no conferences.
        Conferences.aliceSignedIn();
    }

    @Test
    public void aConferenceCreatedIsListedJoinedAndVotedIn() throws Exception {
        Activity create = Conferences.open(VIDEO + "create");
        assertTrue(create instanceof CreateConferenceActivity);
        ((EditText) create.findViewById(R.id.conf_name_view)).setText("Weekly sync");
        TextView createButton = (TextView) create.findViewById(R.id.btn_right);
        String word = create.getString(R.string.conf_activity_create_btn_right);
        // An empty label would match any blank button, so the resource string must have text
        // before it is compared.
        assertFalse(word.isEmpty());
        assertEquals(word, createButton.getText().toString());
        assertTrue(createButton.isShown());
        // The button must be shown and laid out with a nonzero size before the tap.
        assertTrue(createButton.getWidth() > 0 && createButton.getHeight() > 0);
        Pages.tap(createButton);
        // Creation finishes off the test thread; waitFor checks every 50 ms for at most 600 rounds
        // (about 30 s) and fails on an uncaught exception.
        Conferences.waitFor("the conference", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ConferenceStandIn.conferences().size() == 1;
            }
        });
        // Exactly one conference exists at this point, so index 0 is the one just created.
        ConferenceStandIn.Conference conference = ConferenceStandIn.conferences().get(0);
        assertEquals("Weekly sync", conference.name);
        assertEquals(Conferences.ALICE, conference.creator);
        // joining it next needs the call engine, a device that can't start here: the join gives up
        Conferences.settle();

        Activity mine = Conferences.open(VIDEO + "my_conference");
        assertTrue(mine instanceof MyConferenceActivity);
        Conferences.waitForText(mine, "Weekly sync");
        // withText compares a whole TextView's text, so the creator line must equal the label
        // followed directly by the id.
        Conferences.waitForText(mine, mine.getString(R.string.conf_my_conference_creator_id) + conference.id);

        // joined by its number, it lists the user among the members present
        final String cid = conference.id;
        ConferenceManager manager = _SyncDocManager.instance.getConferenceManager();
        // toBlocking().first() holds the test thread until the join's first response arrives.
        ConfHttpResponse joined = manager.addConference(cid).toBlocking().first();
        assertEquals(ConfHttpResponse.RESULT.OK, joined.getCode());
        // The anonymous listener can only write through a final reference; the callback fills the
        // slot and waitFor reads it.
        final ConfHttpResponse[] members = new ConfHttpResponse[1];
        manager.getMembers(cid, new ConfHttpListener() {
            @Override
            public void onResponse(ConfHttpResponse response) {
                members[0] = response;
            }
        });
        Conferences.waitFor("the members", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return members[0] != null;
            }
        });
        List<ViewMember> present = ((ConfViewUserList) members[0].getResp()).getUserList();
        assertEquals(1, present.size());
        // Alice is the only member, and her id 1001 is compared as the string "1001".
        assertEquals(String.valueOf(Conferences.ALICE), present.get(0).getUserId());

        // a vote put to the conference, then cast from the vote history page
        final ConfHttpResponse[] created = new ConfHttpResponse[1];
        new VoteListPresenter(Conferences.host()).doNewVote("Ship it?", new ConfHttpListener() {
            @Override
            public void onResponse(ConfHttpResponse response) {
                created[0] = response;
            }
        });
        Conferences.waitFor("the vote", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return created[0] != null;
            }
        });
        // A vote created with an OK code is expected to appear on the vote history page.
        assertEquals(ConfHttpResponse.RESULT.OK, created[0].getCode());
        Activity from = Conferences.host();
        ConfVoteListActivity.startThisActivity(from);
        Activity votes = Pages.follow(from);
        Conferences.waitForText(votes, "Ship it?");
        // One click on the praise row should bring the count to "1" followed by the ticket word.
        votes.findViewById(R.id.rl_click_vote_praise).performClick();
        final String oneVote = "1" + votes.getString(R.string.conf_vote_text_ticket);
        Conferences.waitForText(votes, oneVote);
        // read again from the server
        ConfVoteListActivity.startThisActivity(from);
        // A second, freshly started vote page has to show the same count, so the vote was stored
        // and not only drawn locally.
        Conferences.waitForText(Pages.follow(from), oneVote);

        // leaving takes the user out of the members present
        final ConfHttpResponse[] left = new ConfHttpResponse[1];
        manager.outConference(cid, new ConfHttpListener() {
            @Override
            public void onResponse(ConfHttpResponse response) {
                left[0] = response;
            }
        });
        Conferences.waitFor("leaving", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return left[0] != null;
            }
        });
        assertEquals(ConfHttpResponse.RESULT.OK, left[0].getCode());
        // After an OK leave response, the manager holds no current conference.
        assertTrue(manager.getCurConference() == null);
    }
}
