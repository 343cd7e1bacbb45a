/*
 * Plays a course video on the course page and checks the playback speed and quality settings.
 * ElearningStandIn and MediaStandIn provide the course and its media, and SpeedMediaPlayer, a
 * shadow from ElearningCoreJobsTest, records the speed set. Before each test the e-learning data
 * is installed, the server started and the store emptied; after each, ElearningPages.assertNoCrash
 * is checked. The single test signs alice in, registers two video files, opens the course, taps
 * the video and drives the Settings panel.
 */
package com.nd.hy.android;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.android.store.Steps;
import com.nd.hy.android.ElearningCoreJobsTest.SpeedMediaPlayer;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Rate;
import com.nd.sdp.uc.ShadowDrawableInflater;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.elearning.ElearningStandIn;
import com.nd.standin.media.MediaStandIn;
import com.nd.standin.server.StandInServer;
import com.nd.standin.server.UcStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course page's video player against the e-learning stand-in. A class of its own (a JVM of its own): a course
 * page that an earlier test left started would open the tapped video in a player of its own too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class)
public class CourseVideoJobsTest {

    private static final String COURSE = "cmp://com.nd.sdp.component.elearning-course/";

    @Before
    public void setUp() throws Exception {
        ElearningPages.guard();
        ElearningStandIn.install();
        StandInServer.start();
        ElearningStandIn.clear();
    }

    @After
    public void tearDown() {
        ElearningPages.assertNoCrash();
    }

    @Test
    @Config(qualifiers = "h1200dp", shadows = SpeedMediaPlayer.class)
    public void theCourseVideosSecondQualityPlaysAtTheSpeedChosen() throws Exception {
        // Builds org 1 with node 10 and user 1001, whose password is stored as the salted MD5 of
        // "secret". Any earlier login is cleared, then alice logs in to org nd.
        UcStandIn.clear();
        UcStandIn.addOrg(1, "nd");
        UcStandIn.addNode(1, 10, 0, "Head office");
        UcStandIn.addUser(1001, "alice", "Alice", 1, 10, UCUtil.encryptMD5WithSalt("secret"));
        UCManager.getInstance().clearLoginState();
        UCManager.getInstance().login("alice", "secret", "nd");
        MediaStandIn.install();
        // Each file is registered with MediaStandIn and with ShadowMediaPlayer under the same URL,
        // as 60000 ms long with no preparation delay. That length is why the player later reads
        // "0:00 / 1:00".
        for (String name : new String[]{"intro.mp4", "intro-sd.mp4"}) {
            MediaStandIn.addFile(name, "video/mp4");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(StandInServer.baseUrl() + "media/" + name),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        ElearningStandIn.addCourse("c7", "Java basics", "Classes and objects", 7200);
        ElearningStandIn.addChapter("c7", "ch1", "Getting started");
        ElearningStandIn.addResource("c7", "ch1", "r2", ElearningStandIn.VIDEO, "Intro video", 60,
                StandInServer.baseUrl() + "media/intro.mp4");
        // The SD source, intro-sd.mp4, is the second quality that the settings switch to; the
        // resource's main address stays intro.mp4.
        ElearningStandIn.addVideoSource("c7", "r2", Quality.SD.getId(), StandInServer.baseUrl() + "media/intro-sd.mp4");
        ElearningCoreJobsTest.bindDownloadService();
        // Marks the active network as connected Wi-Fi before the course page opens.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity course = ElearningPages.open(COURSE + "ecourse?courseId=c7");
        ElearningPages.waitForText(course, "Java basics");
        Pages.tap(Steps.withText(course.getWindow().getDecorView(), "Str job course tab title"));
        ElearningPages.waitForText(course, "Intro video");
        View video = Steps.withText(course.getWindow().getDecorView(), "Intro video");
        // Walks up from the label to the first ancestor with a click listener, since that ancestor
        // is what gets clicked.
        while (!video.hasOnClickListeners()) {
            video = (View) video.getParent();
        }
        video.performClick();
        ElearningPages.waitForText(course, "Settings");
        // The pause icon and "0:00 / 1:00" show that playback of the one-minute video has started.
        ElearningCoreJobsTest.waitForIconAndTime((ImageButton) course.findViewById(com.nd.sdp.ele.android.video.R.id.btn_ctrl),
                com.nd.sdp.ele.android.video.R.drawable.plt_vd_pause_selector,
                (TextView) course.findViewById(com.nd.sdp.ele.android.video.R.id.tv_time), "0:00 / 1:00");

        // the settings show both lists, the speed in use checked; 2.0x, then the second quality, each tapped
        // where it shows: the second source plays at 2.0x; then 1.0x sets 1.0x
        View window = course.getWindow().getDecorView();
        Pages.tap(Steps.withText(window, "Settings"));
        RadioGroup rates = (RadioGroup) course.findViewById(com.nd.sdp.ele.android.video.R.id.rg_rate);
        assertEquals(Rate.Rate100X.getId(), rates.getCheckedRadioButtonId());
        Pages.tap(Steps.withText(window, "2.0x"));
        // Reset after the 2.0x tap, so the 2.0 read after the quality switch comes from the new
        // source's player and not from the rate tap itself.
        SpeedMediaPlayer.speed = 0;
        Pages.tap(Steps.withText(window, "Settings"));
        Pages.tap(Steps.withText(window, "vd quality sd"));
        ElearningPages.settle();
        assertEquals(2.0f, SpeedMediaPlayer.speed, 0f);
        // The rate chosen before the quality change stays checked after it.
        assertEquals(Rate.Rate200X.getId(), rates.getCheckedRadioButtonId());
        Pages.tap(Steps.withText(window, "Settings"));
        Pages.tap(Steps.withText(window, "1.0x"));
        // The 1.0x tap takes effect at once, with no settle before the read.
        assertEquals(1.0f, SpeedMediaPlayer.speed, 0f);
    }
}
