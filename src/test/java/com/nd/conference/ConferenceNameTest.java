/*
 * Checks that the create page rejects a two-character name. After the click, the test waits until
 * the latest toast shows the conf_create_name_min text. Conferences.settle then runs background
 * work and the main looper for about a second, so the empty ConferenceStandIn list is not just an
 * early read.
 */
package com.nd.conference;

import android.app.Activity;
import android.widget.EditText;

import com.justalk.cloud.sample.android.R;
import com.nd.standin.conference.ConferenceStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.nd.conference.Conferences.VIDEO;
import static org.junit.Assert.assertTrue;

/** The name a new conference must have, checked before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class ConferenceNameTest {

    @Before
    public void setUp() throws Exception {
        Conferences.aliceSignedIn();
    }

    @Test
    public void aNameShorterThanThreeCharactersCreatesNoConference() throws Exception {
        Activity create = Conferences.open(VIDEO + "create");
        ((EditText) create.findViewById(R.id.conf_name_view)).setText("ab");
        create.findViewById(R.id.btn_right).performClick();
        final String tooShort = create.getString(R.string.conf_create_name_min);
        Conferences.waitFor("the toast \"" + tooShort + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // ShadowToast keeps only the latest toast's text, so an earlier toast cannot
                // satisfy this check.
                return tooShort.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        Conferences.settle();
        assertTrue(ConferenceStandIn.conferences().isEmpty());
    }
}
