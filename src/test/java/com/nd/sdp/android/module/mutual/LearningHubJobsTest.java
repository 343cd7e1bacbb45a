package com.nd.sdp.android.module.mutual;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.hy.android.ElearningCoreJobsTest;
import com.nd.hy.android.ElearningKey;
import com.nd.hy.android.ElearningPages;
import com.nd.hy.android.course.activity.CourseDownloadActivity;
import com.nd.hy.android.course.inject.ECourseConfigModule;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.TrainCertificationChannelHelper;
import com.nd.hy.android.e.train.certification.library.view.activity.ETrainCertificationActivity;
import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainCertificationTrainIntroActivity;
import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainChooseCourseActivity;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.TrainCertificationSearchConditionPopupWindow;
import com.nd.hy.android.sdp.qa.view.qa.MineQaActivity;
import com.nd.sdp.android.module.fine.RecommendActivity;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.MutualChannel;
import com.nd.sdp.android.module.mutual.model.EleFloatIconInfo;
import com.nd.sdp.android.module.mutual.view.compulsory.CompulsoryStudyTabFragment;
import com.nd.sdp.android.module.mutual.view.study.EleStudyActivity;
import com.nd.sdp.android.module.mutual.view.widget.HomeFloatingView;
import com.nd.sdp.android.opencourses.OpenCourseActivity;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.TaskCreator;
import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.ui.views.widget.ConfirmDialogFragment;
import com.nd.sdp.uc.ShadowDrawableInflater;
import com.nd.sdp.uc.SignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.android.store.Steps;
import com.nd.standin.compulsory.CompulsoryStandIn;
import com.nd.standin.elearning.ChannelStandIn;
import com.nd.standin.elearning.ElearningStandIn;
import com.nd.standin.elearning.MyStudyStandIn;
import com.nd.standin.qa.QaStandIn;
import com.nd.standin.train.TrainStandIn;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The learning hub, recommendations, open courses and the course downloads from their cmp:// pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class)
public class LearningHubJobsTest {

    @Before
    public void setUp() throws Exception {
        // the key sealed again, and the hub's project forgotten, whatever an earlier test in this JVM opened
        ElearningKey.seal();
        // sProjectId is static, so it keeps a value from earlier tests in the same JVM unless
        // zeroed here.
        com.nd.sdp.android.module.mutual.base.Config.sProjectId = 0L;
        ElearningPages.guard();
        ElearningCoreJobsTest.bindDownloadService();
    }

    @After
    public void tearDown() {
        ElearningPages.assertNoCrash();
    }

    @Test
    public void theLearningHubRefusesWhileThePackageKeyIsSealed() throws Exception {
        // Nobody is signed in and the key is sealed, so the hub shows this failure text instead of
        // content.
        Activity hub = ElearningPages.open("cmp://com.nd.hy.elearning/main");
        assertTrue(hub instanceof EleStudyActivity);
        ElearningPages.waitForText(hub, "get ucorganizations fail");
    }

    /** Signs alice in behind the package key (the test's made-up ids) with no channels for the project yet. */
    private static void signInBehindTheKey() throws Exception {
        // Order matters: sign-in is seeded, the key opened, the user logged in, then the channel
        // data installed and cleared so the project starts with no channels.
        SignIn.seed();
        ElearningKey.open();
        UCManager.getInstance().login("alice", "secret1", "nd");
        ChannelStandIn.install();
        ChannelStandIn.clear();
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void theHubsStudyTabListsTheCourseTheUserEnrolledInAndItsMenuOpensTheDownloads() throws Exception {
        signInBehindTheKey();
        ChannelStandIn.addChannel(ElearningKey.PROJECT_ID, "mystudy2", "My study", 1);
        ChannelStandIn.addChannel(ElearningKey.PROJECT_ID, "emylearn", "My courses", 0);
        ElearningStandIn.install();
        MyStudyStandIn.install();
        ElearningStandIn.clear();
        ElearningStandIn.addCourse("c7", "Java basics", "Classes and objects", 7200);
        // Gives user 1001 access to c7, which puts the course on the study tab.
        ElearningStandIn.addAccess("c7", 1001);
        Activity hub = ElearningPages.open("cmp://com.nd.hy.elearning/main");
        ElearningPages.waitForText(hub, "Java basics");
        // the menu offers search, questions and downloads; downloads opens the course downloads
        hub.findViewById(com.nd.sdp.android.module.mutual.R.id.ele_mf_iv_extension).performClick();
        // The menu lives in a popup, so it is found through the application shadow's latest popup
        // window rather than the activity's views.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(com.nd.sdp.android.module.mutual.R.id.menu_list);
        // Three entries in the order search, questions, downloads, so position 2 is downloads.
        assertEquals(3, menu.getAdapter().getCount());
        menu.performItemClick(null, 2, 2);
        assertTrue(Pages.follow(hub) instanceof CourseDownloadActivity);
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void theHubsQuestionsEntryOpensTheUsersQuestionsWithTheOneTheyAsked() throws Exception {
        signInBehindTheKey();
        ChannelStandIn.addChannel(ElearningKey.PROJECT_ID, "mystudy2", "My study", 1);
        ChannelStandIn.addChannel(ElearningKey.PROJECT_ID, "emylearn", "My courses", 0);
        QaStandIn.install();
        QaStandIn.clear();
        // asked on a course's questions, opened by a url that names the course
        Activity list = ElearningPages.open(
                "cmp://com.nd.sdp.component.elearning-qa/qa_list?target_id=c7&course_name=Java%20basics");
        ElearningPages.waitForText(list, "Ask a question");
        Pages.tap(Steps.withText(list.getWindow().getDecorView(), "Ask a question"));
        Activity ask = Pages.follow(list);
        ((EditText) ask.findViewById(com.nd.hy.android.sdp.qa.R.id.et_content)).setText("Why static?");
        ask.findViewById(com.nd.hy.android.sdp.qa.R.id.ele_qa_tv_send).performClick();
        // Settling lets the question reach the server before the hub is opened.
        ElearningPages.settle();

        Activity hub = ElearningPages.open("cmp://com.nd.hy.elearning/main");
        ElearningPages.waitForText(hub, "Mine learning");
        hub.findViewById(com.nd.sdp.android.module.mutual.R.id.ele_mf_iv_extension).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(com.nd.sdp.android.module.mutual.R.id.menu_list);
        // Position 1 is the questions entry.
        menu.performItemClick(null, 1, 1);
        Activity mine = Pages.follow(hub);
        assertTrue(mine instanceof MineQaActivity);
        ElearningPages.waitForText(mine, "Why static?");
        // The question is listed with the course name taken from the url it was asked from.
        assertTrue(ElearningPages.texts(mine).contains("Java basics"));
    }

    @Test
    public void theCompulsoryPageListsTheUsersTask() throws Exception {
        signInBehindTheKey();
        ChannelStandIn.addChannel(ElearningKey.PROJECT_ID, "forcestudy2", "Compulsory", 1);
        CompulsoryStandIn.install();
        CompulsoryStandIn.clear();
        CompulsoryStandIn.addTask("t7", "Safety rules", "Read the rules", 1);
        Activity page = ElearningPages.open("cmp://com.nd.hy.elearning/forcestudy");
        // The forcestudy address puts the compulsory tab as the page's first fragment.
        assertTrue(((EleStudyActivity) page).getSupportFragmentManager().getFragments().get(0)
                instanceof CompulsoryStudyTabFragment);
        ElearningPages.waitForText(page, "Safety rules");
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void theCompulsoryPageTurnedWithTheScreenStillListsTheTaskAndOffersItsMenu() throws Exception {
        signInBehindTheKey();
        ChannelStandIn.addChannel(ElearningKey.PROJECT_ID, "forcestudy2", "Compulsory", 1);
        CompulsoryStandIn.install();
        CompulsoryStandIn.clear();
        CompulsoryStandIn.addTask("t7", "Safety rules", "Read the rules", 1);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The page is started and built by hand so the test keeps the ActivityController and can
        // turn the screen on it.
        AppFactory.instance().goPage(from, "cmp://com.nd.hy.elearning/forcestudy");
        ActivityController<EleStudyActivity> page =
                Robolectric.buildActivity(EleStudyActivity.class, Pages.nextStarted(from)).setup();
        ElearningPages.waitForText(page.get(), "Safety rules");
        int offered = menuOf(page.get()).getAdapter().getCount();
        // The count is kept to compare with the menu rebuilt after the turn.
        assertTrue(offered > 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // the screen turns: the page is made anew around its kept fragment
        RuntimeEnvironment.setQualifiers("+land");
        page.configurationChange().visible();
        ElearningPages.waitForText(page.get(), "Safety rules");
        // The same count shows the rebuilt page offers the same menu.
        assertEquals(offered, menuOf(page.get()).getAdapter().getCount());
    }

    /** Taps the page's menu button and returns the list of the menu it opens. */
    private static ListView menuOf(Activity page) {
        // Each call clicks the button again, so a fresh popup opens and the latest popup is the
        // one read.
        page.findViewById(com.nd.sdp.android.module.mutual.R.id.ele_mf_iv_extension).performClick();
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(com.nd.sdp.android.module.mutual.R.id.menu_list);
    }

    @Test
    public void theHubOpensTheTrainListThroughItsRegisteredChannel() throws Exception {
        TrainStandIn.install();
        TrainStandIn.clear();
        // Times are relative to now: 86400000 ms is one day, so t1 runs from a day ago to a day
        // ahead and t2 starts tomorrow and ends in two days.
        long now = System.currentTimeMillis();
        TrainStandIn.addTrain("t1", "Safety basics", "For new staff", 12, now - 86400000L, now + 86400000L);
        TrainStandIn.addTrain("t2", "Team leading", "For group leads", 3, now + 86400000L, now + 172800000L);
        // The train channel key resolves to TrainCertificationChannelHelper, which the etrain2
        // address relies on.
        assertTrue(ChannelFactory.getChannel(MutualChannel.CHANNEL_KEY_ETRAINCERT) instanceof TrainCertificationChannelHelper);
        Activity train = ElearningPages.open("cmp://com.nd.hy.elearning/etrain2");
        assertTrue(train instanceof ETrainCertificationActivity);
        // the list asks the train server (the hub's train2_host) for its first page
        ElearningPages.waitForText(train, "Safety basics");
        ElearningPages.waitForText(train, "Team leading");
        // the list page's own layout is up, with the tag filter and the sort bar as its list headers
        ListView list = (ListView) train.findViewById(R.id.lv_train_certification);
        assertTrue(list.isShown());
        // The list has exactly two header views, the tag filter and the sort bar.
        assertEquals(2, list.getHeaderViewsCount());
    }

    @Test
    public void aTrainOpenedFromTheListShowsItsIntroAndTappingACourseEnrolsInIt() throws Exception {
        SignIn.seed();
        // This test logs in without opening the key, which the train pages do not need.
        UCManager.getInstance().login("alice", "secret1", "nd");
        TrainStandIn.install();
        TrainStandIn.clear();
        long now = System.currentTimeMillis();
        TrainStandIn.addTrain("t1", "Safety basics", "For new staff", 12, now - 86400000L, now + 86400000L);
        TrainStandIn.setRules("t1", 0, 0, 1.5, 0, 0);
        TrainStandIn.addCourse("t1", "c1", "Fire drill", "Where to go", 1.5, 0, false);
        TrainStandIn.setModuleSetting(0, "classmate", 1);

        Activity list = ElearningPages.open("cmp://com.nd.hy.elearning/etrain2");
        ElearningPages.waitForText(list, "Safety basics");
        // the row counts the train's one course (the count padded to two places)
        assertTrue(ElearningPages.texts(list).toString(), ElearningPages.texts(list).contains("Course num  1"));
        ListView trains = (ListView) list.findViewById(R.id.lv_train_certification);
        // The first train row comes after the header views, so its position equals the header
        // count; with two headers it is position 2.
        int row = trains.getHeaderViewsCount();
        trains.performItemClick(trains.getChildAt(row), row, 0);
        Activity intro = Pages.follow(list);
        assertTrue(intro instanceof EleTrainCertificationTrainIntroActivity);
        ElearningPages.waitForText(intro, "For new staff");
        ElearningPages.waitForText(intro, "Train user count 12");
        // not enrolled yet: the catalogue shows the course's total hours
        ElearningPages.waitForText(intro, "Course item period total 1.5");

        assertTrue(ElearningPages.texts(intro).contains("Fire drill"));
        View course = Steps.withText(intro.getWindow().getDecorView(), "Open course");
        // Climbs from the text up through its parents until a view with a click listener is found,
        // the clickable course entry.
        while (!course.hasOnClickListeners()) {
            course = (View) course.getParent();
        }
        course.performClick();
        // Progress 0 of 1.5 hours shows the user is now enrolled in the course.
        ElearningPages.waitForText(intro, "Course item period progress 0 1.5");

        // opened again, the train counts the new trainee and the progress says enrolled
        Activity again = ElearningPages.open("cmp://com.nd.hy.elearning/etraincert?trainId=t1");
        // The trainee count rose from 12 to 13 with the new enrolment.
        ElearningPages.waitForText(again, "Train user count 13");
        ElearningPages.waitForText(again, "Course item period progress 0 1.5");
    }

    @Test
    public void confirmingOnTheChoosePageOfATrainWithOnlyRequiredCoursesKeepsThePage() throws Exception {
        SignIn.seed();
        UCManager.getInstance().login("alice", "secret1", "nd");
        TrainStandIn.install();
        TrainStandIn.clear();
        long now = System.currentTimeMillis();
        TrainStandIn.addTrain("t1", "Safety basics", "For new staff", 12, now - 86400000L, now + 86400000L);
        // open enrolment, courses are chosen, and its one course is required; alice is enrolled and has not chosen
        TrainStandIn.setRules("t1", 0, 0, 1.5, 0, 1);
        TrainStandIn.addCourse("t1", "c1", "Fire drill", "Where to go", 1.5, 0, false);
        // User 1001 is already a trainee, so the intro asks to pick courses first.
        TrainStandIn.addTrainee("t1", 1001, "Alice");
        Activity intro = ElearningPages.open("cmp://com.nd.hy.elearning/etraincert?trainId=t1");
        ElearningPages.waitForText(intro, "Pick first");
        Pages.tap(intro.findViewById(R.id.rl_current_job_container));
        Activity choose = Pages.follow(intro);
        assertTrue(choose instanceof EleTrainChooseCourseActivity);
        // nothing to choose: the list of optional courses comes back empty
        View empty = choose.findViewById(R.id.csv_train_picker).findViewById(R.id.state_empty);
        // Up to 20 settle rounds wait for the empty list of optional courses.
        for (int i = 0; i < 20 && !empty.isShown(); i++) {
            ElearningPages.settle();
        }
        assertTrue(empty.isShown());
        Pages.tap(choose.findViewById(R.id.tv_course_pick_confirm));
        ElearningPages.settle();
        // Confirming with nothing to choose leaves the choose page open.
        assertTrue(!choose.isFinishing());
    }

    @Test
    public void recommendationsOpen() throws Exception {
        Activity recommend = ElearningPages.open("cmp://com.nd.sdp.component.elearning-recommend/main");
        assertTrue(recommend instanceof RecommendActivity);
        ElearningPages.settle();
    }

    @Test
    public void openCoursesOpen() throws Exception {
        Activity open = ElearningPages.open("cmp://com.nd.sdp.component.open-courses/main");
        assertTrue(open instanceof OpenCourseActivity);
        ElearningPages.settle();
    }

    /**
     * The course filter goes in as extra data so DownloadTaskDao.getTasks with the same filter
     * finds the task, and setStartDirectly(false) keeps the task from starting on add.
     */
    private static TaskCreator course(String title) {
        return TaskCreator.creator().setTitle(title).setExtraData(ECourseConfigModule.getTaskFilter())
                .setStartDirectly(false);
    }

    @Test
    public void anAddedDownloadIsListedOnceEvenWhenAddedTwice() throws Exception {
        Activity first = ElearningPages.open("cmp://com.nd.sdp.component.elearning-course/alldownloadlist");
        assertTrue(first instanceof CourseDownloadActivity);
        ElearningPages.waitForText(first, "Download manager");

        // Treats two tasks as the same when their titles match.
        TaskCreator.DuplicateChecker sameTitle = new TaskCreator.DuplicateChecker() {
            @Override
            public List<SQLCondition> getConditions() {
                return null;
            }

            @Override
            public boolean isDuplicated(DownloadTask added, DownloadTask stored) {
                return added.getTitle().equals(stored.getTitle());
            }
        };
        DownloadTask task = DownloadManager.getInstance().add(course("Java intro").setDuplicateChecker(sameTitle));
        DownloadTask again = DownloadManager.getInstance().add(course("Java intro").setDuplicateChecker(sameTitle));
        // The second add hands back the stored task, so both ids match and the filter finds one
        // task.
        assertEquals(task.getTaskId(), again.getTaskId());
        assertEquals(1, DownloadTaskDao.getTasks(ECourseConfigModule.getTaskFilter()).size());

        Activity list = ElearningPages.open("cmp://com.nd.sdp.component.elearning-course/alldownloadlist");
        ElearningPages.waitForText(list, "Java intro");
    }

    @Test
    public void theSortChosenInTheTrainConditionPopupReachesItsListener() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> orders = new ArrayList<Integer>();
        TrainCertificationSearchConditionPopupWindow popup = new TrainCertificationSearchConditionPopupWindow(page, 0, null);
        popup.setOnOrderChangeListener(new TrainCertificationSearchConditionPopupWindow.OnOrderChangeListener() {
            @Override
            public void OnOrderChangeListener(int orderBy) {
                orders.add(orderBy);
            }
        });

        popup.getContentView().findViewById(R.id.ele_etc_rb_sort_hot).performClick();

        // The hot sort button reports order 2, exactly once.
        assertEquals(Collections.singletonList(2), orders);
    }

    @Test
    public void theFloatingIconOpensItsPageWhoseAddressHoldsAPercentEncodedCharacter() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        HomeFloatingView floating = new HomeFloatingView(page);
        // Jackson maps cmp_url into EleFloatIconInfo; the address holds %2F, an encoded slash, in
        // its query.
        floating.bindInfo(new ObjectMapper().readValue(
                "{\"cmp_url\":\"cmp://com.nd.sdp.component.elearning-recommend/main?from=a%2Fb\"}", EleFloatIconInfo.class));

        floating.findViewById(com.nd.sdp.android.module.mutual.R.id.mf_dv_float_img).performClick();

        // The started intent still names RecommendActivity, so the encoded character did not stop
        // the address from resolving.
        assertEquals(RecommendActivity.class.getName(), Pages.nextStarted(page).getComponent().getClassName());
    }

    @Test
    public void aDownloadsDeleteConfirmationOpenWhenTheScreenTurnsClosesInsteadOfCrashing() throws Exception {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The listener does nothing; only the dialog's life across the turn is checked.
        ConfirmDialogFragment.show(page.get().getSupportFragmentManager(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ElearningPages.settle();
        // After settling the dialog is added under its tag.
        assertTrue(page.get().getSupportFragmentManager().findFragmentByTag(ConfirmDialogFragment.TAG).isAdded());

        // recreate destroys and rebuilds the activity as a screen turn does; afterwards no
        // fragment with the dialog's tag remains.
        page.recreate();
        ElearningPages.settle();

        assertNull(page.get().getSupportFragmentManager().findFragmentByTag(ConfirmDialogFragment.TAG));
    }
}
