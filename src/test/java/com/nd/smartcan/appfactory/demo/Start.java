package com.nd.smartcan.appfactory.demo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.cloudoffice.sign.common.SysContext;
import com.nd.hy.android.ElearningCoreJobsTest;
import com.nd.sdf.activityui.ActivityJobsTest;
import com.nd.sdp.uc.ShadowDrawableInflater;
import com.nd.sdp.uc.SignIn;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.standin.activity.ActivityStandIn;
import com.nd.standin.album.AlbumStandIn;
import com.nd.standin.attendance.AttendanceStandIn;
import com.nd.standin.backpack.BackpackStandIn;
import com.nd.standin.chatroom.ChatRoomStandIn;
import com.nd.standin.compulsory.CompulsoryStandIn;
import com.nd.standin.conference.ConferenceStandIn;
import com.nd.standin.content.ContentStandIn;
import com.nd.standin.elearning.ChannelStandIn;
import com.nd.standin.elearning.ElearningStandIn;
import com.nd.standin.elearning.MyStudyStandIn;
import com.nd.standin.elearning.ProjectStandIn;
import com.nd.standin.elearning.SearchStandIn;
import com.nd.standin.elearnplus.ElearnplusStandIn;
import com.nd.standin.etag.SearchTagStandIn;
import com.nd.standin.media.MediaStandIn;
import com.nd.standin.appraise.AppraiseStandIn;
import com.nd.standin.qa.QaStandIn;
import com.nd.standin.coin.CoinCertificateStandIn;
import com.nd.standin.exam.ExamCentreStandIn;
import com.nd.standin.favorites.FavoritesStandIn;
import com.nd.standin.im.ImStandIn;
import com.nd.standin.news.NewsStandIn;
import com.nd.standin.opencourse.OpenCourseStandIn;
import com.nd.standin.pbl.PblStandIn;
import com.nd.standin.psp.PspStandIn;
import com.nd.standin.recommend.RecommendStandIn;
import com.nd.standin.search.PortalStandIn;
import com.nd.standin.server.StandInServer;
import com.nd.standin.shop.ShopStandIn;
import com.nd.standin.social.ForumStandIn;
import com.nd.standin.social.MicroblogStandIn;
import com.nd.standin.social.SocialStandIns;
import com.nd.standin.tm.TmStandIn;
import com.nd.standin.train.TrainStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * ./start: boots the app behind the signature check, opens the splash, follows it to the launcher's
 * login page and signs in there as alice (SignIn.seed's user centre), then opens each page of
 * -Dstart.pages (space separated cmp:// urls) through AppFactory.goPage. For each it prints the resumed
 * Activity and the texts of its visible views, and writes a PNG under target/screens/. Its name keeps
 * it out of plain `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowDrawableInflater.class)
public class Start {

    @Test
    public void start() throws Exception {
        ActivityStandIn.install();
        AlbumStandIn.install();
        AttendanceStandIn.install();
        BackpackStandIn.install();
        ChatRoomStandIn.install();
        ChatRoomStandIn.seedForStart();
        CompulsoryStandIn.install();
        ConferenceStandIn.install();
        ConferenceStandIn.setMenus(ConferenceStandIn.MENU_CONFERENCE, ConferenceStandIn.MENU_VIDEO,
                ConferenceStandIn.MENU_VOICE);
        ContentStandIn.install();
        ElearningStandIn.install();
        MyStudyStandIn.install();
        ChannelStandIn.install();
        ProjectStandIn.install();
        SearchStandIn.install();
        ElearnplusStandIn.install();
        ExamCentreStandIn.install();
        CoinCertificateStandIn.install();
        AppraiseStandIn.install();
        QaStandIn.install();
        FavoritesStandIn.install();
        NewsStandIn.install();
        OpenCourseStandIn.install();
        PblStandIn.install();
        PspStandIn.install();
        PspStandIn.seedForStart();
        RecommendStandIn.install();
        PortalStandIn.install();
        SearchTagStandIn.install();
        ShopStandIn.install();
        TmStandIn.install();
        TrainStandIn.install();
        SocialStandIns.start();
        ForumStandIn.seedForStart();
        MicroblogStandIn.seedForStart();
        ImStandIn.start();
        SignIn.seed();
        ActivityStandIn.seedForStart();
        AlbumStandIn.seedForStart();
        AttendanceStandIn.seedForStart();
        BackpackStandIn.seedForStart();
        ShopStandIn.seedForStart();
        TrainStandIn.seedForStart();
        CompulsoryStandIn.seedForStart();
        PblStandIn.seedForStart();
        ElearningStandIn.seedForStart();
        // alice studies c1 (my study's "Mine learning"); her organization nd has one learning project
        ElearningStandIn.addAccess("c1", 1001);
        ProjectStandIn.addProject(1, 1, 1, "Learning", null);
        // the host of the course video's file (ElearningStandIn's c1-r2)
        MediaStandIn.install();
        MediaStandIn.addFile("hello.mp4", "video/mp4");
        ElearnplusStandIn.seedForStart();
        ExamCentreStandIn.seedForStart();
        CoinCertificateStandIn.seedForStart(1001);
        ElearningCoreJobsTest.bindDownloadService();
        ActivityJobsTest.bindLocationService();
        // the host's media: every source the players open plays for a minute and reports its first
        // frame a tenth of a second in
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(60000, 0);
                media.scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                return media;
            }
        });
        Activity current = Pages.launch();
        show(current, "launcher");
        SignIn.type(current, "alice", "secret1");
        current = Pages.follow(current);
        show(current, "signedin");
        // the attendance host is fixed in the code; SignComponent's start has set it by now
        SysContext.serverUrl = AttendanceStandIn.serverUrl();
        String pages = System.getProperty("start.pages", "").trim();
        int i = 0;
        for (String url : pages.isEmpty() ? new String[0] : pages.split("\\s+")) {
            AppFactory.instance().goPage(current, url);
            Activity next = Pages.follow(current);
            // a page that hands on to another and finishes (the attendance entry) is followed to that one
            while (next != current && next.isFinishing()) {
                current = next;
                next = Pages.follow(current);
            }
            current = next;
            settle();
            show(current, "page" + (++i));
        }
    }

    /** Lets the page's loads answer as on a device: the clock runs on 100 ms at a time, for about 5 s. */
    private static void settle() throws InterruptedException {
        for (int round = 0; round < 50; round++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + activity.getClass().getName() + " (" + name + ")");
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            File dir = new File(System.getProperty("screens.dir", "target/screens"));
            dir.mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
