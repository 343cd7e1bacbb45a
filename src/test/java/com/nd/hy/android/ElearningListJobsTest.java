package com.nd.hy.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.course.activity.CourseListActivity;
import com.nd.hy.android.course.fragment.CourseInfoFragment;
import com.nd.hy.android.enroll.activity.EnrollActivity;
import com.nd.android.store.Steps;
import com.nd.hy.android.course.service.ECourseService;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.standin.server.UcStandIn;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.reader.ContentProvider;
import com.nd.hy.android.reader.ReaderConfiguration;
import com.nd.hy.android.reader.ReaderPlayer;
import com.nd.hy.android.reader.app.ActivityDelegate;
import com.nd.hy.android.reader.core.listener.OnDocLoadingListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.Page;
import com.nd.pbl.pblcomponent.PblJobsTest;
import com.nd.sdp.uc.ShadowDrawableInflater;
import com.nd.sdp.uc.SignIn;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.appraise.AppraiseStandIn;
import com.nd.standin.elearning.ElearningStandIn;
import com.nd.standin.elearnplus.ElearnplusStandIn;
import com.nd.standin.favorites.FavoritesStandIn;
import com.nd.standin.media.MediaStandIn;
import com.nd.standin.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.ele.android.search.view.EleKeywordSearchActivity;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.standin.elearning.MyStudyStandIn;
import com.nd.standin.elearning.SearchStandIn;
import android.app.Instrumentation;
import android.support.v4.app.DialogFragment;
import androidx.test.platform.app.InstrumentationRegistry;
import com.nd.hy.android.elearning.mystudy.view.enroll.CancelEnrollConfirmDialogFragment;
import com.nd.hy.android.elearning.mystudy.view.enroll.EnrollOperationDialogFragment;
import com.nd.hy.android.elearning.mystudy.view.exam.EleMyStudyExamCenterFragment;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineLearningFragment;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineReviewFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import com.artifex.mupdfdemo.MuPDFCore;
import com.nd.sdp.ele.android.reader.pdf.base.AbsCancellableRender;
import com.nd.sdp.ele.android.reader.pdf.base.RenderAsyncTask;

/**
 * The course list and a course's introduction against the e-learning stand-in (service.json points the course
 * component's ecourse_host at it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class)
public class ElearningListJobsTest {

    /**
     * Route root of the course component; "courselist" and "ecourse?courseId=..." are appended.
     */
    private static final String COURSE = "cmp://com.nd.sdp.component.elearning-course/";

    @Before
    public void setUp() throws Exception {
        ElearningPages.guard();
        ElearningStandIn.install();
        StandInServer.start();
        ElearningStandIn.clear();
        // Added after clear, so every test begins with exactly this one course, c7 "Java basics",
        // before adding its own data.
        ElearningStandIn.addCourse("c7", "Java basics", "Classes and <b>objects</b>", 7200);
    }

    @After
    public void tearDown() {
        ElearningPages.assertNoCrash();
        // Pages are left after the crash check, so an activity still open from one test does not
        // carry over into the next one in the same JVM.
        ElearningPages.leaveAll();
    }

    @Test
    public void theCourseListShowsTheServersCourseAndATapOpensItsIntroduction() throws Exception {
        ElearningCoreJobsTest.bindDownloadService();
        Activity list = ElearningPages.open(COURSE + "courselist");
        assertTrue(list instanceof CourseListActivity);
        ElearningPages.waitForText(list, "Java basics");
        assertTrue(ElearningPages.texts(list).contains("Classes and objects"));

        // The title view has no listener of its own; the loop climbs parents until the first
        // ancestor with a click listener, the row's handler.
        View cell = list.findViewById(com.nd.hy.android.course.R.id.tv_course_search_title);
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Activity course = Pages.follow(list);
        assertTrue(course instanceof CourseStudyActivity);
        // The course page gets the tapped course's id as the serializable extra "courseId", which
        // ties the row to c7.
        assertEquals("c7", course.getIntent().getSerializableExtra("courseId"));
        ElearningPages.waitForText(course, "Java basics");
        ElearningPages.waitForText(course, "Classes and objects");
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aCoursesCatalogueListsItsResourcesAndOpeningItsExamGivesAccess() throws Exception {
        UcStandIn.clear();
        UcStandIn.addOrg(1, "nd");
        UcStandIn.addNode(1, 10, 0, "Head office");
        // The stored credential is the salted MD5 of "secret", while login takes the plain
        // password, so the hash matches what the account client computes from it.
        UcStandIn.addUser(1001, "alice", "Alice", 1, 10, UCUtil.encryptMD5WithSalt("secret"));
        // over an earlier test's sign-in (see Steps.aliceSignedIn)
        UCManager.getInstance().login("alice", "secret", "nd");
        ElearningStandIn.addChapter("c7", "ch1", "Getting started");
        ElearningStandIn.addResource("c7", "ch1", "r1", ElearningStandIn.URL, "Java site",
                0, StandInServer.baseUrl() + "java");
        ElearningStandIn.addResource("c7", "ch1", "r2", ElearningStandIn.VIDEO, "Intro video", 600,
                StandInServer.baseUrl() + "media/intro.mp4");
        ElearningStandIn.addExam("c7", "e1", "Final exam", "2020-01-01T00:00:00", "2099-01-01T00:00:00", 2, 60, 100, 0);
        ElearningCoreJobsTest.bindDownloadService();
        Activity course = ElearningPages.open(COURSE + "ecourse?courseId=c7");
        ElearningPages.waitForText(course, "Java basics");
        // The catalogue tab is found by its label text; the chapter's resources appear only after
        // that tab is shown.
        Pages.tap(Steps.withText(course.getWindow().getDecorView(), "Str job course tab title"));
        ElearningPages.waitForText(course, "Java site");
        ElearningPages.waitForText(course, "Intro video");

        // the exam tab is added once the course info has come, after the title and the catalogue may show
        ElearningPages.waitForText(course, "Str course Exam");
        Pages.tap(Steps.withText(course.getWindow().getDecorView(), "Str course Exam"));
        ElearningPages.waitForText(course, "Final exam");
        View exam = Steps.withText(course.getWindow().getDecorView(), "Final exam");
        while (!exam.hasOnClickListeners()) {
            exam = (View) exam.getParent();
        }
        exam.performClick();
        // Opening the exam starts a further page, taken here only as proof that the click went
        // through, not built.
        Intent preparation = Pages.nextStarted(course);
        assertTrue(preparation != null);
        // Opening the exam made user 1001 the course's only learner, so the exam flow grants
        // access as a side effect.
        assertEquals(Collections.singletonList(1001L), ElearningStandIn.learners("c7"));
        // The course info is fetched again through the service, blocking on its first emission, to
        // read the status code now reported for the user.
        PlatformCourseInfo info = new ECourseService().getCourseInfo("c7").toBlocking().first();
        assertEquals(Integer.valueOf(20), info.getExData().get("course_status_code"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void theCoursePagesEnrolPluginEnrolsTheUserAndThePageShowsIt() throws Exception {
        UcStandIn.clear();
        UcStandIn.addOrg(1, "nd");
        UcStandIn.addNode(1, 10, 0, "Head office");
        UcStandIn.addUser(1001, "alice", "Alice", 1, 10, UCUtil.encryptMD5WithSalt("secret"));
        // over an earlier test's sign-in (see Steps.aliceSignedIn)
        UCManager.getInstance().login("alice", "secret", "nd");
        ElearnplusStandIn.install();
        ElearnplusStandIn.clear();
        ElearningStandIn.addCourse("c8", "Spring in depth", "Beans and contexts", 3600, 2);
        ElearningStandIn.addChapter("c8", "ch1", "Beans");
        ElearningStandIn.addResource("c8", "ch1", "r1", ElearningStandIn.VIDEO, "Beans video", 600,
                StandInServer.baseUrl() + "media/beans.mp4");
        // The enrol plugin needs a unit for course c8 in ElearnplusStandIn; without it the enrol
        // button has nothing to enrol into.
        ElearnplusStandIn.addUnit("c8", 0, 0);
        ElearningCoreJobsTest.bindDownloadService();
        Activity course = ElearningPages.open(COURSE + "ecourse?courseId=c8");
        ElearningPages.waitForText(course, "Btn enroll");
        Pages.tap(Steps.withText(course.getWindow().getDecorView(), "Btn enroll"));
        Activity enroll = Pages.follow(course);
        assertTrue(enroll instanceof EnrollActivity);
        // The enrol page starts a result page of its own, followed one step further to read its
        // success text.
        ElearningPages.waitForText(Pages.follow(enroll), "Enroll result success Enroll");
        // Back on the course page, the enrol button has been replaced by "Start studying", so the
        // page reloaded the user's status after enrolment.
        ElearningPages.waitForText(course, "Start studying");
        assertFalse(ElearningPages.texts(course).contains("Btn enroll"));
        assertEquals(Collections.singletonList(1001L), ElearningStandIn.learners("c8"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aDocumentOfTheCatalogueOpensInTheReaderAtItsFirstPage() throws Exception {
        UcStandIn.clear();
        UcStandIn.addOrg(1, "nd");
        UcStandIn.addNode(1, 10, 0, "Head office");
        UcStandIn.addUser(1001, "alice", "Alice", 1, 10, UCUtil.encryptMD5WithSalt("secret"));
        // over an earlier test's sign-in (see Steps.aliceSignedIn)
        UCManager.getInstance().login("alice", "secret", "nd");
        ElearningStandIn.addChapter("c7", "ch1", "Getting started");
        ElearningStandIn.addResource("c7", "ch1", "d1", ElearningStandIn.DOCUMENT, "Java slides", 180,
                ElearningStandIn.documentUrl("slides.pdf"));
        ElearningCoreJobsTest.bindDownloadService();
        // on wifi, so the course opens the document without asking about mobile data
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity course = ElearningPages.open(COURSE + "ecourse?courseId=c7");
        ElearningPages.waitForText(course, "Java basics");
        Pages.tap(Steps.withText(course.getWindow().getDecorView(), "Str job course tab title"));
        ElearningPages.waitForText(course, "Java slides");
        View document = Steps.withText(course.getWindow().getDecorView(), "Java slides");
        while (!document.hasOnClickListeners()) {
            document = (View) document.getParent();
        }
        document.performClick();

        // the loading cover gives way to the reader: its title bar names the document and its control bar counts its
        // three pages
        ElearningPages.waitForText(course, "1 / 3");
        ElearningPages.settle();
        // The loading cover's progress view is hidden once the reader shows.
        assertFalse(course.findViewById(com.nd.sdp.ele.android.reader.R.id.tv_progress).isShown());
        TextView title = (TextView) course.findViewById(com.nd.sdp.ele.android.reader.R.id.tv_title);
        assertEquals("Java slides", title.getText().toString());
        ViewPager pages = (ViewPager) course.findViewById(com.nd.sdp.ele.android.reader.R.id.reader_view);
        // The reader's pager holds one page per document page.
        assertEquals(3, pages.getAdapter().getCount());
    }

    @Test
    public void theImageReadersExampleOpensADocumentOfPageFilesAtItsFirstPageAndTurnsItsPages() throws Exception {
        // Three blank A4-proportioned (210 by 297) JPEG files named 1.jpg to 3.jpg are written
        // under the app's files directory, the page files the document refers to.
        final File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "slides");
        folder.mkdirs();
        for (int i = 1; i <= 3; i++) {
            FileOutputStream out = new FileOutputStream(new File(folder, i + ".jpg"));
            Bitmap.createBitmap(210, 297, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        }
        final Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the README's example
        final ReaderPlayer player = new ReaderPlayer.Builder()
                .setContainerId(android.R.id.content)
                .setAppDelegate(new ActivityDelegate((FragmentActivity) activity))
                .setConfiguration(new ReaderConfiguration.Builder().setPluginPath("reader_configuration.xml").build())
                .build();
        // The document is opened only from onApplicationStart, so open runs once start below has
        // brought the player up.
        player.setOnApplicationListener(new PluginApplication.OnApplicationListener<ReaderPlayer>() {
            @Override
            public void onApplicationStart(ReaderPlayer application) {
                player.open(new ContentProvider() {
                    @Override
                    public void load(OnDocLoadingListener listener) {
                        Document document = new Document("Slides");
                        document.setDocType(Document.Type.IMAGE);
                        // The document URI is the folder with a trailing slash, and each page's
                        // URL is just its file name.
                        document.setDocUri(folder + "/");
                        for (int i = 1; i <= 3; i++) {
                            Page page = new Page();
                            page.setNumber(i);
                            page.setPageUrl(i + ".jpg");
                            document.addPage(page);
                        }
                        listener.onDocLoadingComplete(document);
                    }
                });
            }

            @Override
            public void onApplicationStop(ReaderPlayer application) {
            }
        });
        player.start();

        ElearningPages.waitForText(activity, "1 / 3");
        assertTrue(ElearningPages.texts(activity).contains("Slides"));
        final ViewGroup pages = (ViewGroup) activity.findViewById(com.nd.hy.android.reader.image.R.id.reader_view);
        // Polls until some page of the pager shows its image view with a drawable set, so that
        // image decoding from the file, not only the counter, is checked.
        PblJobsTest.waitFor("the first page's image, read from its file", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each pager child is one page view; its pv_image must be visible and hold a
                // drawable, and the first such child ends the wait.
                for (int i = 0; i < pages.getChildCount(); i++) {
                    ImageView image = (ImageView) pages.getChildAt(i).findViewById(com.nd.hy.android.reader.image.R.id.pv_image);
                    if (image.isShown() && image.getDrawable() != null) {
                        return true;
                    }
                }
                return false;
            }
        });
        assertFalse(ElearningPages.texts(activity).contains("加载失败，点击重试"));
        // Turning to page 2 through the player updates the control bar's counter to "2 / 3".
        player.gotoPageNumber(2);
        ElearningPages.waitForText(activity, "2 / 3");
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void theCoursePagesTopBarCollectsTheCourseIntoTheFavouritesAndATapAgainRemovesIt() throws Exception {
        UcStandIn.clear();
        UcStandIn.addOrg(1, "nd");
        UcStandIn.addNode(1, 10, 0, "Head office");
        UcStandIn.addUser(1001, "alice", "Alice", 1, 10, UCUtil.encryptMD5WithSalt("secret"));
        // over an earlier test's sign-in (see Steps.aliceSignedIn)
        UCManager.getInstance().login("alice", "secret", "nd");
        FavoritesStandIn.install();
        FavoritesStandIn.clear();
        ElearningStandIn.setSettings("c7", true, false, null, false);
        ElearningCoreJobsTest.bindDownloadService();
        Activity course = ElearningPages.open(COURSE + "ecourse?courseId=c7");
        ElearningPages.waitForText(course, "Java basics");
        // The collect button is tapped only after the page's loads are done, so the state it
        // records is not replaced by a course answer that arrives later.
        waitForCourseLoaded((FragmentActivity) course);
        View collect = course.findViewById(com.nd.hy.android.course.R.id.course_tv_collection);
        assertTrue(collect.isShown());

        Pages.tap(collect);
        // One tap collects: the toast confirms it and FavoritesStandIn then holds exactly the
        // course title.
        ElearningPages.waitForToast("Course collect success");
        assertEquals(Collections.singletonList("Java basics"), FavoritesStandIn.titles());
        // The collection component's own main page lists the collected course, so it reached the
        // shared favourites store.
        ElearningPages.waitForText(ElearningPages.open("cmp://com.nd.social.collection/collection_main_page"),
                "Java basics");

        // A second tap on the same view cancels the collection, and the favourites are empty
        // again.
        Pages.tap(collect);
        ElearningPages.waitForToast("Course collect cancel success");
        assertEquals(Collections.<String>emptyList(), FavoritesStandIn.titles());
    }

    /**
     * Waits until the course page has loaded (10 s at most): its info tab loads the course once more after the page
     * did, and each answer hands the top bar a new course, which would forget a collection made before it came.
     */
    @SuppressWarnings("unchecked")
    private static void waitForCourseLoaded(FragmentActivity course) throws Exception {
        // The private subscription list is read by reflection; no public call shows whether the
        // fragment's loads have finished.
        Field subscriptions = CourseInfoFragment.class.getDeclaredField("mSubscriptions");
        subscriptions.setAccessible(true);
        // Up to 200 passes with a 50 ms sleep each, about 10 s of wall time; each pass first runs
        // the main looper's pending work.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            boolean loaded = false;
            for (Fragment fragment : course.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CourseInfoFragment) {
                    List<Subscription> loads = (List<Subscription>) subscriptions.get(fragment);
                    // Loaded means the list is non-empty and every subscription in it is
                    // unsubscribed; for example, with two loads and one still live, loaded stays
                    // false. If several info fragments are found, the last one decides.
                    loaded = !loads.isEmpty();
                    for (Subscription load : loads) {
                        loaded &= load.isUnsubscribed();
                    }
                }
            }
            if (loaded) {
                // A final settle lets the UI apply the last answer before the caller taps.
                ElearningPages.settle();
                return;
            }
            Thread.sleep(50);
        }
        fail("the course page is still loading");
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aQuestionDotOfTheCourseVideoShowsItsPickerWhoseEntryOpensTheQuestion() throws Exception {
        Activity course = courseVideoWithAQuestion();

        // the control bar shows a dot for the question; a tap on it shows the picker, whose entry opens the question
        ViewGroup dots = null;
        // Up to 100 settles until the dot container exists and has a child; the control bar adds
        // it only after the question data has come.
        for (int i = 0; i < 100 && (dots == null || dots.getChildCount() == 0); i++) {
            ElearningPages.settle();
            dots = (ViewGroup) course.findViewById(com.nd.sdp.ele.android.video.exercise.R.id.rl_exercise);
        }
        // the video plays on to its first frame (the stand-in's media renders at 100 ms), as before a user's tap
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // The first child is the dot of the 30 s question pair.
        dots.getChildAt(0).performClick();
        // The picker lists the pair as "Exercise 1"; tapping that entry shows the prompt that
        // opens the exercise.
        ElearningPages.waitForText(course, "Exercise 1");
        Steps.withText(course.getWindow().getDecorView(), "Exercise 1").performClick();
        ElearningPages.waitForText(course, "Start exercise");

        // the question paused the video; back stops and closes it, back again leaves the course
        course.onBackPressed();
        ElearningPages.settle();
        course.onBackPressed();
        assertTrue(course.isFinishing());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void myStudyListsTheCourseTheUserEnrolledInUnderMineLearningATapOpensItAndItsSearchFindsIt() throws Exception {
        UcStandIn.clear();
        UcStandIn.addOrg(1, "nd");
        UcStandIn.addNode(1, 10, 0, "Head office");
        UcStandIn.addUser(1001, "alice", "Alice", 1, 10, UCUtil.encryptMD5WithSalt("secret"));
        // over an earlier test's sign-in (see Steps.aliceSignedIn)
        UCManager.getInstance().login("alice", "secret", "nd");
        MyStudyStandIn.install();
        // A second course whose title also holds "Java", but the user gets no access to it, so it
        // has to stay off the learning list and out of the search results.
        ElearningStandIn.addCourse("c9", "Java knots", "Bends and hitches", 3600);
        // Access to c7 for user 1001 is what puts c7 under mine learning.
        ElearningStandIn.addAccess("c7", 1001);
        Activity study = ElearningPages.open("cmp://com.nd.sdp.component.ele-my-study/main");
        ElearningPages.waitForText(study, "Java basics");
        // The tab label carries the count of courses under way, one here.
        assertTrue(ElearningPages.texts(study).contains("Mine learning(1)"));
        assertFalse(ElearningPages.texts(study).contains("Java knots"));
        ElearningCoreJobsTest.bindDownloadService();
        View card = Steps.withText(study.getWindow().getDecorView(), "Java basics");
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        Activity course = Pages.follow(study);
        assertTrue(course instanceof CourseStudyActivity);
        assertEquals("c7", course.getIntent().getSerializableExtra("courseId"));

        Activity search = ElearningPages.open("cmp://com.nd.sdp.component.ele-my-study/search");
        EditText keyword = ((CustomEditText) search.findViewById(
                com.nd.hy.android.elearning.mystudy.R.id.ele_et_keyword)).getEditText();
        // Setting the text does not search by itself; the editor action with IME_ACTION_SEARCH, as
        // the keyboard's search key sends, starts it.
        keyword.setText("java");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ElearningPages.waitForText(search, "Java basics");
        // "Java knots" also matches the keyword but must not appear, so the search covers only the
        // user's own courses.
        assertFalse(ElearningPages.texts(search).contains("Java knots"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void myStudyShowsTheUsersStudyFigures() throws Exception {
        // SignIn.seed sets up the user signed in by the next line, which uses the password
        // "secret1" rather than the UcStandIn one.
        SignIn.seed();
        UCManager.getInstance().login("alice", "secret1", "nd");
        MyStudyStandIn.install();
        ElearningStandIn.addChapter("c7", "ch1", "Getting started");
        ElearningStandIn.addResource("c7", "ch1", "r1", ElearningStandIn.URL, "Java site", 600,
                StandInServer.baseUrl() + "java");
        ElearningStandIn.addAccess("c7", 1001);
        // Two study records of the 600 s resource on two different days: the expected text reads
        // 10 minutes (600 / 60), 2 days and 1 course completed.
        ElearningStandIn.addStudy("c7", "r1", 1001, "2024-03-01");
        ElearningStandIn.addStudy("c7", "r1", 1001, "2024-03-04");
        Activity study = ElearningPages.open("cmp://com.nd.sdp.component.ele-my-study/main");
        // the minutes studied, the days and the courses completed, and the rank
        ElearningPages.waitForText(study, "Mine dec Rank minutes 10 2 1");
        // The same figures give the user rank 1 in the study ranking.
        assertTrue(ElearningPages.texts(study).contains("Mine rank 1"));
        assertTrue(study.findViewById(com.nd.hy.android.elearning.mystudy.R.id.ele_rl_study_learning_data).isShown());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aCoursesAppraisalsOpenFromItsPage() throws Exception {
        Steps.aliceSignedIn();
        ElearningPages.guard();
        AppraiseStandIn.install();
        AppraiseStandIn.clear();
        // One appraisal of c7 by Steps.BOB with 4 stars and the comment awaited later; setEvaluate
        // turns on the course's appraisal entry.
        AppraiseStandIn.add("c7", "c7", "business_course", Steps.BOB, 4, "Clear examples");
        ElearningStandIn.setEvaluate("c7", true);
        ElearningKey.open();
        try {
            ElearningCoreJobsTest.bindDownloadService();
            // the course page, loaded first in this start, tells the appraisal pages to refresh (a sticky event)
            Activity course = ElearningPages.open(COURSE + "ecourse?courseId=c7");
            ElearningPages.waitForText(course, "Java basics");
            View rating = course.findViewById(com.nd.hy.android.course.R.id.ll_course_rating_bar);
            // The rating bar appears only after the course settings load; up to 10 settles wait
            // for it before the tap.
            for (int i = 0; i < 10 && !rating.isShown(); i++) {
                ElearningPages.settle();
            }
            Pages.tap(rating);
            Activity appraisals = Pages.follow(course);
            // This ContainerActivity is the evaluation component's, imported here, not the QA
            // component's of the same name.
            assertTrue(appraisals instanceof ContainerActivity);
            ElearningPages.waitForText(appraisals, "Clear examples");
            // Both the comment and its author's display name are listed on the appraisal page.
            assertTrue(ElearningPages.texts(appraisals).contains("Bob"));
        } finally {
            ElearningKey.seal();
        }
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aCourseUnderWayShowsContinueOnItsMyStudyCard() throws Exception {
        SignIn.seed();
        UCManager.getInstance().login("alice", "secret1", "nd");
        MyStudyStandIn.install();
        ElearningStandIn.addChapter("c7", "ch1", "Getting started");
        ElearningStandIn.addResource("c7", "ch1", "r1", ElearningStandIn.URL, "Java site", 600,
                StandInServer.baseUrl() + "java");
        // Two resources with only one studied leave the course under way, so its card offers
        // "continue" and not "start".
        ElearningStandIn.addResource("c7", "ch1", "r2", ElearningStandIn.URL, "Java tour", 600,
                StandInServer.baseUrl() + "tour");
        ElearningStandIn.addAccess("c7", 1001);
        ElearningStandIn.addStudy("c7", "r1", 1001, "2024-03-01");
        Activity study = ElearningPages.open("cmp://com.nd.sdp.component.ele-my-study/main");
        ElearningPages.waitForText(study, "Java basics");
        ElearningPages.waitForText(study, "continue");
        assertFalse(ElearningPages.texts(study).contains("start"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aCourseFinishedWhileAwayLeavesMineLearningEmptyWhenTheUserComesBack() throws Exception {
        SignIn.seed();
        UCManager.getInstance().login("alice", "secret1", "nd");
        MyStudyStandIn.install();
        ElearningStandIn.addChapter("c7", "ch1", "Getting started");
        ElearningStandIn.addResource("c7", "ch1", "r1", ElearningStandIn.URL, "Java site", 600,
                StandInServer.baseUrl() + "java");
        ElearningStandIn.addAccess("c7", 1001);
        Activity study = ElearningPages.open("cmp://com.nd.sdp.component.ele-my-study/main");
        ElearningPages.waitForText(study, "Java basics");
        // The learning fragment is found through nested fragment managers, since it may sit inside
        // a tab's child fragments.
        Fragment learning = fragment(((FragmentActivity) study).getSupportFragmentManager().getFragments(),
                EleStudyMineLearningFragment.class);
        assertTrue(Steps.withText(learning.getView(), "Java basics") != null);

        // away from the page the user studies the course's only resource, which finishes it; back on the page
        // the list under way reloads
        ElearningStandIn.addStudy("c7", "r1", 1001, "2024-03-01");
        // Pause, stop, restart, start and resume are called in the order of a user leaving the
        // page and coming back, which is what triggers the list's reload.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(study);
        instrumentation.callActivityOnStop(study);
        instrumentation.callActivityOnRestart(study);
        instrumentation.callActivityOnStart(study);
        instrumentation.callActivityOnResume(study);
        // With its only resource studied, c7 counts as finished, so the learning tab shows its
        // no-data text.
        ElearningPages.waitForText(study, "Mine learning nodata");
        ElearningPages.settle();
        // The fragment's own view no longer holds the c7 row, so the old row was not left beside
        // the empty state.
        assertEquals(null, Steps.withText(learning.getView(), "Java basics"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void myExamsRefreshedToNothingShowTheEmptyListInsteadOfTheOldRows() throws Exception {
        SignIn.seed();
        UCManager.getInstance().login("alice", "secret1", "nd");
        MyStudyStandIn.install();
        ElearningStandIn.addAccess("c7", 1001);
        Activity exams = ElearningPages.open("cmp://com.nd.sdp.component.ele-my-study/exam");
        ElearningPages.waitForText(exams, "Java basics");

        // the user's units are gone on the server; the user pulls the list down
        ElearningStandIn.clear();
        ((SwipeRefreshLayout.OnRefreshListener) fragment(((FragmentActivity) exams).getSupportFragmentManager()
                .getFragments(), EleMyStudyExamCenterFragment.class)).onRefresh();
        // Up to 10 settles until the old row leaves; the assertions after it state the expected
        // end state.
        for (int i = 0; i < 10 && ElearningPages.texts(exams).contains("Java basics"); i++) {
            ElearningPages.settle();
        }

        assertFalse(ElearningPages.texts(exams).contains("Java basics"));
        assertTrue(exams.findViewById(com.nd.hy.android.elearning.mystudy.R.id.state_empty).isShown());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aRefreshWhileTheNextPageOfEnrolmentsUnderReviewLoadsShowsTheFirstPageAgain() throws Exception {
        Registrations registrations = new Registrations();
        // Page 1, the second page, is held until the latch opens, so its load is still running
        // when the refresh starts.
        registrations.held = 1;
        try {
            EleStudyMineReviewFragment review = enrolmentsUnderReview(registrations);
            RecyclerView list = (RecyclerView) review.getView().findViewById(
                    com.nd.hy.android.elearning.mystudy.R.id.ele_study_list);

            // the user scrolls to the end of the list, which asks for the second page, and pulls the list down
            // while that page loads
            list.scrollToPosition(10);
            ShadowLooper.idleMainLooper();
            dragUp(list);
            ElearningPages.settle();
            // The last page asked for is 1, so the load-more request is the one now held.
            assertEquals(Integer.valueOf(1), registrations.asked.get(registrations.asked.size() - 1));
            // The refresh asks for page 0 while page 1 is held; the latch opens only after it, so
            // the second page's answer arrives last.
            review.requestRefreshData();
            ElearningPages.settle();
            registrations.letGo.countDown();
            ElearningPages.settle();

            // the first page again, not the second page alone
            assertEquals(10 + 1, list.getAdapter().getItemCount());
            list.scrollToPosition(0);
            ShadowLooper.idleMainLooper();
            // Back at the top, "Unit 0" shows that the first page's rows are the ones listed.
            assertTrue(Steps.withText(list, "Unit 0") != null);
        } finally {
            // Opening the latch again in finally frees a handler still waiting if an assertion
            // failed; on a latch already at zero it does nothing. The review property is switched
            // off for later tests.
            registrations.letGo.countDown();
            showReview(false);
        }
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void theEndOfTheEnrolmentsUnderReviewReachedDuringARefreshListsTheFirstPageOnce() throws Exception {
        Registrations registrations = new Registrations();
        try {
            EleStudyMineReviewFragment review = enrolmentsUnderReview(registrations);
            RecyclerView list = (RecyclerView) review.getView().findViewById(
                    com.nd.hy.android.elearning.mystudy.R.id.ele_study_list);

            // the list is refreshed, and while the first page loads the user scrolls to its end
            registrations.held = 0;
            review.requestRefreshData();
            ElearningPages.settle();
            list.scrollToPosition(10);
            ShadowLooper.idleMainLooper();
            dragUp(list);
            ElearningPages.settle();
            registrations.letGo.countDown();
            ElearningPages.settle();

            // Eleven items again, not twenty-one: the first page is listed once, not appended on
            // top of the rows shown before the refresh.
            assertEquals(10 + 1, list.getAdapter().getItemCount());
        } finally {
            registrations.letGo.countDown();
            showReview(false);
        }
    }

    /** 15 enrolments await review, 10 a page; the page held is answered only once the test lets it go. */
    static final class Registrations implements HttpHandler {
        /**
         * Page numbers in arrival order, written on the HTTP server's handler thread and read by
         * the test thread, hence the thread-safe list.
         */
        final List<Integer> asked = new CopyOnWriteArrayList<Integer>();
        /**
         * One count: the first countDown releases the held page, and any later call changes
         * nothing.
         */
        final CountDownLatch letGo = new CountDownLatch(1);
        /**
         * Volatile because the test sets it on its own thread while handlers read it; -1 holds no
         * page back, since page numbers start at 0.
         */
        volatile int held = -1;

        @Override
        public void handle(HttpExchange ex) throws IOException {
            int page = Integer.parseInt(StandInServer.query(ex).get("page_no"));
            asked.add(page);
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            // Page p lists units p*10 up to 14 and at most ten: page 0 gives units 0 to 9, page 1
            // units 10 to 14, and page 2 none.
            for (int i = page * 10; i < 15 && items.size() < 10; i++) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("id", "r" + i);
                item.put("unit_id", "u" + i);
                item.put("title", "Unit " + i);
                items.add(item);
            }
            try {
                if (page == held) {
                    // The wait ends after 10 s even if the latch never opens, and the page is then
                    // answered anyway.
                    letGo.await(10, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                // An interrupt while held is passed on as an IOException, the only checked
                // exception handle declares.
                throw new IOException(e);
            }
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("items", items);
            // The total stays 15 on every page, which is what lets the list decide whether more
            // pages remain.
            body.put("count", 15);
            StandInServer.json(ex, 200, body);
        }
    }

    /** Alice's my study with its review tab on (the component's show_review), once the tab lists its first page. */
    private static EleStudyMineReviewFragment enrolmentsUnderReview(Registrations registrations) throws Exception {
        SignIn.seed();
        UCManager.getInstance().login("alice", "secret1", "nd");
        MyStudyStandIn.install();
        // The registrations path of the my-study root is served by this handler, so the review
        // tab's pages come from it.
        StandInServer.route(MyStudyStandIn.ROOT + "/v1/mine/registrations", registrations);
        // The show_review property is set before the page opens, because the review tab is created
        // only when it is on.
        showReview(true);
        Activity study = ElearningPages.open("cmp://com.nd.sdp.component.ele-my-study/main");
        EleStudyMineReviewFragment review = (EleStudyMineReviewFragment) fragment(
                ((FragmentActivity) study).getSupportFragmentManager().getFragments(), EleStudyMineReviewFragment.class);
        RecyclerView list = (RecyclerView) review.getView().findViewById(
                com.nd.hy.android.elearning.mystudy.R.id.ele_study_list);
        // Up to 100 settles until the adapter exists and holds 11 items, the first page loaded;
        // the assertion after it fails the test if that never happens.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() != 11); i++) {
            ElearningPages.settle();
        }
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        return review;
    }

    private static void showReview(boolean show) {
        // The component config stores the property as the string "true" or "false".
        AppFactory.instance().getConfigManager().getComponentConfigBean("com.nd.sdp.component.ele-my-study")
                .setProperty("show_review", String.valueOf(show));
    }

    /** Drags a finger up the list, as a user scrolls it on. */
    private static void dragUp(View view) {
        // The finger goes down at 80% of the height and moves up to 20% in ten moves 16 ms apart;
        // for a 1000 px list that is 800 to 200 in steps of 60.
        float x = view.getWidth() / 2f;
        float from = view.getHeight() * 0.8f;
        float to = view.getHeight() * 0.2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x,
                    from + (to - from) * i / 10, 0));
        }
        // The up event comes 1000 ms after the down event, and the idle that follows lets the list
        // act on the gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, x, to, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first: each fragment is tested first, then its child fragments, before its next
     * sibling; a null list or a null entry is skipped, and null comes back when no fragment of the
     * type exists.
     */
    private static Fragment fragment(List<Fragment> fragments, Class<? extends Fragment> type) {
        for (Fragment fragment : fragments == null ? Collections.<Fragment>emptyList() : fragments) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
            Fragment inner = fragment == null ? null
                    : fragment(fragment.getChildFragmentManager().getFragments(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void theSheetOfAnEnrolmentUnderWayOffersToCancelIt() throws Exception {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as the my-enrolment list opens it for a tapped row: enrolled (4) in an activity under way (1)
        page.getSupportFragmentManager().beginTransaction()
                .add(EnrollOperationDialogFragment.newInstance(4, "u1", 1), "sheet").commitAllowingStateLoss();
        ElearningPages.settle();
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("sheet");
        View cancel = sheet.getDialog().findViewById(com.nd.hy.android.elearning.mystudy.R.id.tv_cancel_enroll);
        assertTrue(cancel.isShown());
        Pages.tap(cancel);
        ElearningPages.settle();
        // Cancelling opens a confirmation dialog fragment tagged with its simple class name.
        assertTrue(page.getSupportFragmentManager().findFragmentByTag(
                CancelEnrollConfirmDialogFragment.class.getSimpleName()) != null);
    }

    @Test
    public void theStateViewsWrapAListMadeInCodeBeforeItHasAParent() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The view is made in code and has no parent when StateViewManager wraps it, which is the
        // case the manager has to handle.
        TextView list = new TextView(page);
        StateViewManager states = StateViewManager.with(list).build();
        page.setContentView(states.getContainer());
        // showContent has to make the wrapped view visible inside the container set as the page
        // content.
        states.showContent();
        assertTrue(list.isShown());
    }

    @Test
    public void theSearchPageFindsACourseByKeywordAndItsRowOpensTheCourse() throws Exception {
        SearchStandIn.install();
        ElearningStandIn.addCourse("c10", "Tidal streams", "Reading the tidal atlas", 3600);
        ElearningCoreJobsTest.bindDownloadService();
        // the learning hub's search button starts the search page for its recommend channel
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The search page is started for the "erecommend" channel, as the learning hub's search
        // button does.
        EleKeywordSearchActivity.start(from, "erecommend");
        Activity search = Pages.follow(from);
        EditText keyword = ((CustomEditText) search.findViewById(com.nd.hy.ele.android.search.R.id.ele_et_keyword))
                .getEditText();
        keyword.setText("Tidal");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ElearningPages.waitForText(search, "Tidal streams");
        // Only the course matching "Tidal" is listed; c7 does not match and stays out.
        assertFalse(ElearningPages.texts(search).contains("Java basics"));
        View row = Steps.withText(search.getWindow().getDecorView(), "Tidal streams");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // settle lets the click's start run before the course page it started is followed.
        ElearningPages.settle();
        Activity course = Pages.follow(search);
        assertTrue(course instanceof CourseStudyActivity);
        ElearningPages.waitForText(course, "Reading the tidal atlas");
    }

    @Test
    public void theSearchPagesHistoryListsTheKeywordsSearchedATapSearchesOneAgainAndItsDeleteOptionRemovesIt()
            throws Exception {
        SearchStandIn.install();
        ElearningStandIn.addCourse("c10", "Tidal streams", "Reading the tidal atlas", 3600);
        // Two searches in one page record two history keywords, "Tidal" and then "Zeppelin".
        Activity search = searchPage();
        searchFor(search, "Tidal");
        ElearningPages.waitForText(search, "Tidal streams");
        searchFor(search, "Zeppelin");

        // A fresh search page shows the history saved by the previous one.
        search = searchPage();
        ElearningPages.waitForText(search, "Zeppelin");
        assertTrue(ElearningPages.texts(search).contains("Tidal"));
        // a swipe to the left on a row pulls out its delete option
        View zeppelin = Steps.withText(search.getWindow().getDecorView(), "Zeppelin");
        // The delete option is looked up under the row's grandparent, the swipeable row that holds
        // both the keyword and the option.
        View delete = Steps.withText((View) zeppelin.getParent().getParent(), "Delete");
        // The delete option is laid out but pushed past the right edge until the row is swiped.
        assertFalse(onScreen(delete));
        swipeLeft(zeppelin);
        assertTrue(onScreen(delete));
        Pages.tap(delete);
        assertFalse(ElearningPages.texts(search).contains("Zeppelin"));
        View tidal = Steps.withText(search.getWindow().getDecorView(), "Tidal");
        // The row left after the deletion still has a height, so removing the other row did not
        // collapse it.
        assertTrue(tidal.getHeight() > 0);
        Pages.tap(tidal);
        ElearningPages.waitForText(search, "Tidal streams");
        // Tapping a history keyword searches it again and hides the history list in favour of the
        // results.
        assertFalse(search.findViewById(com.nd.hy.ele.android.search.R.id.ele_slv_keword).isShown());

        // A third page shows that the deletion was stored and not only removed from the screen.
        search = searchPage();
        ElearningPages.waitForText(search, "Tidal");
        assertFalse(ElearningPages.texts(search).contains("Zeppelin"));
    }

    private static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Shown, with a width, and with its right edge inside the window: for a root 480 px wide,
        // a 120 px view at x 400 ends at 520 and counts as off screen.
        return view.isShown() && view.getWidth() > 0 && at[0] + view.getWidth() <= view.getRootView().getWidth();
    }

    /** Drags a finger from the right of the view to its left, as a user swipes a row. */
    private static void swipeLeft(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The swipe runs along the row's vertical centre, from 90% to 10% of its width, in window
        // coordinates.
        float y = at[1] + view.getHeight() / 2f;
        float from = at[0] + view.getWidth() * 0.9f;
        float to = at[0] + view.getWidth() * 0.1f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        // Events go to the root view so that the row's parents can see the drag and take it over
        // as a swipe.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE,
                    from + (to - from) * i / 10, y, 0));
        }
        // Ten moves 16 ms apart end at 160 ms; the up event follows at 176 ms, one more interval.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, to, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each call builds a new host and follows the search page it starts, which makes the page read
     * its stored history again.
     */
    private static Activity searchPage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        EleKeywordSearchActivity.start(from, "erecommend");
        return Pages.follow(from);
    }

    private static void searchFor(Activity search, String text) {
        EditText keyword = ((CustomEditText) search.findViewById(com.nd.hy.ele.android.search.R.id.ele_et_keyword))
                .getEditText();
        keyword.setText(text);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Alice opens course c7's video, which stops at 30 s for two single-choice questions ("Is Java typed?", A right;
     * "Is Java compiled?", B right).
     */
    static Activity courseVideoWithAQuestion() throws Exception {
        UcStandIn.clear();
        UcStandIn.addOrg(1, "nd");
        UcStandIn.addNode(1, 10, 0, "Head office");
        UcStandIn.addUser(1001, "alice", "Alice", 1, 10, UCUtil.encryptMD5WithSalt("secret"));
        // over an earlier test's sign-in (see Steps.aliceSignedIn)
        UCManager.getInstance().login("alice", "secret", "nd");
        MediaStandIn.install();
        MediaStandIn.addFile("intro.mp4", "video/mp4");
        // A 60 s video whose first frame renders 100 ms in, registered under the media URL the
        // course resource points to.
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(60000, 0);
        media.scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(StandInServer.baseUrl() + "media/intro.mp4"), media);
        ElearningStandIn.addChapter("c7", "ch1", "Getting started");
        // The resource is 60 s long, matching the media, with its questions placed at 30 s, in its
        // middle.
        ElearningStandIn.addResource("c7", "ch1", "r2", ElearningStandIn.VIDEO, "Intro video", 60,
                StandInServer.baseUrl() + "media/intro.mp4");
        // Both questions share the exercise w1 and the 30 s mark, so the video stops once for a
        // set of two; the last argument is the right option, A for the first and B for the second.
        ElearningStandIn.addQuestion("c7", "r2", "w1", "q1", 30, "Is Java typed?", Arrays.asList("Yes", "No"), "A");
        ElearningStandIn.addQuestion("c7", "r2", "w1", "q2", 30, "Is Java compiled?", Arrays.asList("Ahead", "Just in time"), "B");
        ElearningCoreJobsTest.bindDownloadService();
        // On wifi, so the course plays the video without asking about mobile data.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity course = ElearningPages.open(COURSE + "ecourse?courseId=c7");
        ElearningPages.waitForText(course, "Java basics");
        Pages.tap(Steps.withText(course.getWindow().getDecorView(), "Str job course tab title"));
        ElearningPages.waitForText(course, "Intro video");
        View video = Steps.withText(course.getWindow().getDecorView(), "Intro video");
        while (!video.hasOnClickListeners()) {
            video = (View) video.getParent();
        }
        // Returns right after the tap; callers wait for the player and the question themselves.
        video.performClick();
        return course;
    }

    @Test
    public void aPdfPageRenderStoppedWhileDrawingKeepsItsCookieUntilTheDrawReturns() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "one.pdf");
        FileOutputStream out = new FileOutputStream(pdf);
        // A minimal PDF file in the cache directory gives MuPDFCore a path to open.
        out.write("%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n".getBytes("ISO-8859-1"));
        out.close();
        final CountDownLatch drawing = new CountDownLatch(1);
        final AtomicBoolean inDraw = new AtomicBoolean();
        final AtomicBoolean destroyedWhileDrawing = new AtomicBoolean();
        AbsCancellableRender<Void, Object> render = new AbsCancellableRender<Void, Object>(
                new MuPDFCore(RuntimeEnvironment.getApplication(), pdf.getPath())) {
            @Override
            public Object doInBackground(MuPDFCore.Cookie cookie, Void... params) {
                inDraw.set(true);
                drawing.countDown();
                // as a native draw, it does not stop at the interrupt but ends its pass
                long end = System.currentTimeMillis() + 500;
                while (System.currentTimeMillis() < end) {
                }
                inDraw.set(false);
                return null;
            }

            @Override
            public void doCleanup() {
                // Records whether cleanup ran while the draw was still inside doInBackground;
                // compareAndSet from false keeps a true once it is seen.
                destroyedWhileDrawing.compareAndSet(false, inDraw.get());
                super.doCleanup();
            }
        };
        RenderAsyncTask<Void, Object> task = new RenderAsyncTask<Void, Object>(render);
        task.execute();
        // Waiting for the latch ensures that the cancel below lands while the draw is running.
        assertTrue(drawing.await(5, TimeUnit.SECONDS));

        // cancelAndWait must hold the cleanup until the draw returns, so the cookie is not
        // destroyed during the draw and the flag stays false.
        task.cancelAndWait();

        assertFalse(destroyedWhileDrawing.get());
    }
}
