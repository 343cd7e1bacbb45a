package com.nd.sdp.android.module.mutual;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;

import com.nd.hy.android.ElearningPages;
import com.nd.hy.android.course.activity.CourseDownloadActivity;
import com.nd.hy.android.course.inject.ECourseConfigModule;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.TrainCertificationChannelHelper;
import com.nd.hy.android.e.train.certification.library.view.activity.ETrainCertificationActivity;
import com.nd.sdp.android.module.fine.RecommendActivity;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.MutualChannel;
import com.nd.sdp.android.module.mutual.view.study.EleStudyActivity;
import com.nd.sdp.android.opencourses.OpenCourseActivity;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.TaskCreator;
import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.service.proxy.local.LocalDownloadService;
import com.nd.sdp.uc.ShadowDrawableInflater;
import com.nd.standin.train.TrainStandIn;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The learning hub, recommendations, open courses and the course downloads (P16) from their cmp:// pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class)
public class LearningHubJobsTest {

    @Before
    public void setUp() throws Exception {
        ElearningPages.guard();
        // the system's part: binding the download service the manifest declares
        Application app = RuntimeEnvironment.getApplication();
        LocalDownloadService service = Robolectric.buildService(LocalDownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocalDownloadService.class),
                service.onBind(new Intent(app, LocalDownloadService.class)));
    }

    @After
    public void tearDown() {
        ElearningPages.assertNoCrash();
    }

    @Test
    public void theLearningHubShowsItsTabsAndThatTheProjectListFailed() throws Exception {
        Activity hub = ElearningPages.open("cmp://com.nd.hy.elearning/main");
        assertTrue(hub instanceof EleStudyActivity);
        ElearningPages.waitForText(hub, "mf study all");
        assertTrue(ElearningPages.texts(hub).contains("mf my study"));
        ElearningPages.waitForText(hub, "get ucorganizations fail");
    }

    @Test
    public void theHubOpensTheTrainListThroughItsRegisteredChannel() throws Exception {
        TrainStandIn.install();
        TrainStandIn.clear();
        long now = System.currentTimeMillis();
        TrainStandIn.addTrain("t1", "Safety basics", "For new staff", 12, now - 86400000L, now + 86400000L);
        TrainStandIn.addTrain("t2", "Team leading", "For group leads", 3, now + 86400000L, now + 172800000L);
        assertTrue(ChannelFactory.getChannel(MutualChannel.CHANNEL_KEY_ETRAINCERT) instanceof TrainCertificationChannelHelper);
        Activity train = ElearningPages.open("cmp://com.nd.hy.elearning/etrain2");
        assertTrue(train instanceof ETrainCertificationActivity);
        // the list asks the train server (the hub's train2_host) for its first page
        ElearningPages.waitForText(train, "Safety basics");
        ElearningPages.waitForText(train, "Team leading");
        // the list page's own layout is up, with the tag filter and the sort bar as its list headers
        ListView list = (ListView) train.findViewById(R.id.lv_train_certification);
        assertTrue(list.isShown());
        assertEquals(2, list.getHeaderViewsCount());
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

    private static TaskCreator course(String title) {
        return TaskCreator.creator().setTitle(title).setExtraData(ECourseConfigModule.getTaskFilter())
                .setStartDirectly(false);
    }

    @Test
    public void anAddedDownloadIsListedOnceEvenWhenAddedTwice() throws Exception {
        Activity first = ElearningPages.open("cmp://com.nd.sdp.component.elearning-course/alldownloadlist");
        assertTrue(first instanceof CourseDownloadActivity);
        ElearningPages.waitForText(first, "Download manager");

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
        assertEquals(task.getTaskId(), again.getTaskId());
        assertEquals(1, DownloadTaskDao.getTasks(ECourseConfigModule.getTaskFilter()).size());

        Activity list = ElearningPages.open("cmp://com.nd.sdp.component.elearning-course/alldownloadlist");
        ElearningPages.waitForText(list, "Java intro");
    }
}
