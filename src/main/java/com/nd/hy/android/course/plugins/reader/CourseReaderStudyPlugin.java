/*
 * Records how long each page is read and uploads that as study progress. A page change opens a
 * record holding user, course, resource, page range and start time. Leaving the page, a 30-second
 * timer tick, or app destroy closes the record with an end time and queues it. A background loop
 * drains the queue once a second and sends each record through an upload store chosen by resource
 * type; a failed upload is queued again while reading continues. onBeforePageChanged also refuses
 * moves past the trial length, or beyond the furthest page reached when skipping is off.
 */
package com.nd.hy.android.course.plugins.reader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.course.data.StudyProgress;
import com.nd.hy.android.course.model.ReadStudyProgressRecord;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.course.utils.MethodBridgeUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.course.utils.UploadProgressUtil;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseDocProgress;
import com.nd.hy.android.elearning.course.data.store.UploadDocProgressStore;
import com.nd.hy.android.elearning.course.data.store.UploadNdrDocProgressStore;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/***
 * @Description 阅读器中的学时学记录上报插件
 */
public class CourseReaderStudyPlugin extends ReaderPlugin {

    /**
     * Every 30 seconds the open record is split, so a long stay on one page is reported in chunks
     * rather than only when the page changes.
     */
    private static final int delayTime = 30 * 1000;

    /**
     * Non-null defaults let the getters in onAfterPageChanged work before onAppStart replaces them
     * from the arguments.
     */
    private PlatformResource resource = new PlatformResource();
    private PlatformCourseInfo courseInfo = new PlatformCourseInfo();
    /**
     * Seconds since the epoch, truncated to int, the same unit used for every record time.
     */
    private int startTime;
    private ReadStudyProgressRecord readStudyProgressRecord;
    /**
     * One upload loop per instance; resetTask only starts a new loop
     * after the last one has cleared this field.
     */
    private volatile ReadUploadTask readUploadTask;
    /**
     * Created in onAppStart and read by the upload loop on another thread, so every access goes
     * through the synchronized helpers below.
     */
    private ArrayList<ReadStudyProgressRecord> readStudyProgressRecordList;
    /**
     * Volatile because it is written on the plugin's thread and read by the upload loop and its
     * error callback.
     */
    private volatile boolean isReaderPlay;
    private boolean isSkippable;
    private ReportHandle handler;
    private DocumentResource documentResource;
    /**
     * Furthest page index allowed so far. It starts from the document's skippable position and
     * rises as the reader moves forward.
     */
    private int skippablePost;
    private boolean isExperience;
    private Integer expLength;



    public CourseReaderStudyPlugin(PluginContext context, PluginEntry plugin) {
        super(context, plugin);
    }

    /**
     * Types other than the two document kinds give an Observable emitting null, so the success
     * callback still refreshes but nothing is uploaded.
     */
    private Observable<String> getObservableString(CourseDocProgress progress) {
        if (resource != null) {
            ResourceType type = resource.getType();
            if (type == ResourceType.DOCUMENT) {
                return UploadDocProgressStore.get(progress).network();
            } else if (type == ResourceType.NDR_DOCUMENT) {
                return UploadNdrDocProgressStore.get(progress).network();
            }
        }
        return Observable.just(null);
    }

    /**
     * Requires onAppStart to have created the list.
     */
    private synchronized boolean hasQueuedRecords() {
        return !readStudyProgressRecordList.isEmpty();
    }

    private synchronized ReadStudyProgressRecord takeRecord() {
        return readStudyProgressRecordList.remove(0);
    }

    private synchronized void queueRecord(ReadStudyProgressRecord record) {
        readStudyProgressRecordList.add(record);
    }


    private class ReadUploadTask extends SafeAsyncTask<Object> {

        @Override
        public Object call() throws Exception {
            // The loop keeps polling while reading continues. After isReaderPlay turns false, it
            // still drains the records already queued before it exits.
            while (hasQueuedRecords() || isReaderPlay) {
                if (hasQueuedRecords()) {
                    final ReadStudyProgressRecord uploadProgressRecord = takeRecord();
                    List<StudyProgress> list = new ArrayList<>();
                    StudyProgress progress = new StudyProgress();
                    progress.setStartPosition(uploadProgressRecord.getStartPosition());
                    progress.setEndPosition(uploadProgressRecord.getEndPosition());
                    progress.setStartTime(uploadProgressRecord.getStartTime());
                    progress.setEndTime(uploadProgressRecord.getEndTime());
                    list.add(progress);
                    CourseDocProgress docProgress = new CourseDocProgress();
                    docProgress.setUserId(uploadProgressRecord.getUserId());
                    docProgress.setCourseId(uploadProgressRecord.getCourseId());
                    docProgress.setDocId(uploadProgressRecord.getResourceId());
                    docProgress.setProgressData(UploadProgressUtil.getProgressData(list));

                    Observable<String> observable = getObservableString(docProgress);
                    // On success, progress shown elsewhere is refreshed through MethodBridgeUtil.
                    // On failure, the record is queued again only while reading continues, so
                    // after destroy a failed record is dropped rather than retried.
                    observable.subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            MethodBridgeUtil.refreshAfterProgress();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (isReaderPlay) {
                                queueRecord(uploadProgressRecord);
                            }
                        }
                    });
                }
                // Polls once a second even when the queue is empty.
                Thread.sleep(1000);
            }
            // Clearing the field lets a later resetTask start a new loop.
            readUploadTask = null;
            return null;
        }
    }

    private void initExperienceState() {
        CourseCatalog.ExperienceConfig experienceConfig = ExperienceUtil.getExperienceConfig(resource, courseInfo);
        isExperience = ExperienceUtil.isCanExperience(experienceConfig);
        expLength = ExperienceUtil.getExpLength(experienceConfig);
    }

    /**
     * The null check keeps at most one loop running per instance.
     */
    private void resetTask() {
        if (readUploadTask == null) {
            readUploadTask = new ReadUploadTask();
            readUploadTask.execute();
        }
    }

    @Override
    public void onAfterPageChanged(int pageIndex) {
        if (!UCManagerUtil.isUserLogin()) {
            return;
        }
        // Opens a record with no end time; the end time is filled in when the record is closed and
        // queued.
        startTime = (int) (System.currentTimeMillis() / 1000);
        String userID = UCManagerUtil.getUserId();
        String courseID = courseInfo.getCourseId();
        String resourceID = resource.getResourceId();
        readStudyProgressRecord = new ReadStudyProgressRecord();
        readStudyProgressRecord.setStartTime(startTime);
        readStudyProgressRecord.setUserId(userID);
        readStudyProgressRecord.setCourseId(courseID);
        readStudyProgressRecord.setResourceId(resourceID);
        // The record covers the range from pageIndex - 1 to pageIndex. For example, page 4 gives
        // start 3 and end 4.
        readStudyProgressRecord.setStartPosition(pageIndex - 1);
        readStudyProgressRecord.setEndPosition(pageIndex);
    }

    @Override
    public void onAppDestroy() {
        // Turning off isReaderPlay lets the upload loop end once its queue is empty. The open
        // record is closed and queued here so the loop can upload it before exiting.
        isReaderPlay = false;
        if (handler != null) {
            handler.stop();
            handler = null;
        }
        if (readStudyProgressRecord != null) {
            int endTime = (int) (System.currentTimeMillis() / 1000);
            readStudyProgressRecord.setEndTime(endTime);
            queueRecord(readStudyProgressRecord);
            readStudyProgressRecord = null;
        }
        super.onAppDestroy();
    }

    @Override
    public void onAppStart() {
        super.onAppStart();
        // The check keeps only one report timer running, even if onAppStart is called again.
        if (handler == null) {
            handler = new ReportHandle();
            handler.sendEmptyMessageDelayed(0, delayTime);
        }
        // The upload loop is started after the list is created, and it reads the list on another
        // thread.
        isReaderPlay = true;
        readStudyProgressRecordList = new ArrayList<>();
        this.resetTask();
        // Values from the arguments replace the defaults only when present.
        Bundle arguments = getReaderPlayer().getArguments();
        if (arguments != null) {
            PlatformResource argResource = (PlatformResource) arguments.getSerializable(PlatformResource.class.getSimpleName());
            PlatformCourseInfo argCourseInfo = (PlatformCourseInfo) arguments.getSerializable(PlatformCourseInfo.class.getSimpleName());
            if (argResource != null) {
                resource = argResource;
            }
            if (argCourseInfo != null) {
                courseInfo = argCourseInfo;
            }
        }
    }

    @Override
    public boolean onBeforePageChanged(int pageIndex, int nextIndex) {
        // The move is allowed when no trial limit applies or nextIndex is within it, and also
        // skipping is on, unlimited (skippablePost 0 or below), or nextIndex is at most one past
        // the furthest page. Example: with skipping off and skippablePost 4, a move to 5 is
        // allowed and a move to 6 is refused.
        if ((!isExperience || expLength == null || expLength >= nextIndex)
                && (isSkippable || skippablePost <= 0 || skippablePost >= nextIndex - 1)) {
            // Raising the furthest page lets the reader keep moving forward one page at a time;
            // after reaching 5, a move to 6 becomes allowed.
            if (nextIndex > skippablePost) {
                skippablePost = nextIndex;
            }
            // A record is closed only on an allowed move, so a refused move keeps timing the
            // current page.
            if (readStudyProgressRecord != null) {
                int endTime = (int) (System.currentTimeMillis() / 1000);
                readStudyProgressRecord.setEndTime(endTime);
                queueRecord(readStudyProgressRecord);
                readStudyProgressRecord = null;
            }
            // Returns false for an allowed move and true when the move is refused.
            return false;
        }
        return true;
    }

    @Override
    public void onDocLoadingComplete(Document doc) {
        Bundle arguments = getReaderPlayer().getArguments();
        if (arguments != null) {
            documentResource = (DocumentResource) arguments.getSerializable("repoExtraDataDocument");
            if (documentResource != null) {
                isSkippable = documentResource.isSkippable();
                skippablePost = documentResource.getSkippablePost();
                this.initExperienceState();
            } else {
                // Without the document extra, skipping is unrestricted and the trial state keeps
                // its defaults.
                isSkippable = true;
            }
        }
    }

    /**
     * Bound to the Looper of the thread that calls onAppStart; it splits the open record every
     * delayTime milliseconds.
     */
    private class ReportHandle extends Handler {

        private boolean isRun = true;

        @Override
        public void handleMessage(Message msg) {
            // Once stop has been called, the handler neither records nor reschedules, which ends
            // the timer.
            if (isRun) {
                if (handler != null && isReaderPlay) {
                    if (readStudyProgressRecord != null) {
                        int endTime = (int) (System.currentTimeMillis() / 1000);
                        readStudyProgressRecord.setEndTime(endTime);
                        queueRecord(readStudyProgressRecord);
                        // The next chunk starts at the previous chunk's end time on the same page
                        // range, so consecutive chunks neither overlap nor leave a gap.
                        ReadStudyProgressRecord newRecord = new ReadStudyProgressRecord();
                        newRecord.setStartTime(endTime);
                        newRecord.setUserId(readStudyProgressRecord.getUserId());
                        newRecord.setCourseId(readStudyProgressRecord.getCourseId());
                        newRecord.setResourceId(readStudyProgressRecord.getResourceId());
                        newRecord.setStartPosition(readStudyProgressRecord.getStartPosition());
                        newRecord.setEndPosition(readStudyProgressRecord.getEndPosition());
                        readStudyProgressRecord = newRecord;
                    }
                    // Rescheduled even when no record is open, so the timer keeps running between
                    // pages.
                    handler.sendEmptyMessageDelayed(0, delayTime);
                }
            }
        }

        public void stop() {
            isRun = false;
        }
    }
}
