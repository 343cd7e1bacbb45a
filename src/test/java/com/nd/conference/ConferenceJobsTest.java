package com.nd.conference;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.conference.activity.CreateConferenceActivity;
import com.nd.conference.activity.MyConferenceActivity;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.conference.ConferenceStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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
        Conferences.aliceSignedIn();
    }

    @Test
    public void aConferenceCreatedIsListedInMyConferences() throws Exception {
        Activity create = Conferences.open(VIDEO + "create");
        assertTrue(create instanceof CreateConferenceActivity);
        ((EditText) create.findViewById(R.id.conf_name_view)).setText("Weekly sync");
        TextView createButton = (TextView) create.findViewById(R.id.btn_right);
        String word = create.getString(R.string.conf_activity_create_btn_right);
        assertFalse(word.isEmpty());
        assertEquals(word, createButton.getText().toString());
        assertTrue(createButton.isShown());
        assertTrue(createButton.getWidth() > 0 && createButton.getHeight() > 0);
        Pages.tap(createButton);
        Conferences.waitFor("the conference", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ConferenceStandIn.conferences().size() == 1;
            }
        });
        ConferenceStandIn.Conference conference = ConferenceStandIn.conferences().get(0);
        assertEquals("Weekly sync", conference.name);
        assertEquals(Conferences.ALICE, conference.creator);
        // joining it next needs the call engine, a device that can't start here: the join gives up
        Conferences.settle();

        Activity mine = Conferences.open(VIDEO + "my_conference");
        assertTrue(mine instanceof MyConferenceActivity);
        Conferences.waitForText(mine, "Weekly sync");
        Conferences.waitForText(mine, mine.getString(R.string.conf_my_conference_creator_id) + conference.id);
    }
}
