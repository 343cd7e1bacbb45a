/*
 * Shows a countdown of the reading time still required for the current document in the reader's
 * control bar. When the document finishes loading, it needs three values: seconds required per
 * page, page count, and time already read. It takes them from a DocumentResource in the player
 * arguments if one is there, and otherwise fetches them from the network using a store chosen by
 * resource type. initCountDown turns these values into remaining seconds in lastTime. It then
 * starts a Handler that lowers lastTime once a second until it reaches zero and the completion
 * text is shown. Setting the handler field to null is what stops the ticking.
 */
package com.nd.hy.android.course.plugins.reader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.TimeUtil;
import com.nd.hy.android.elearning.course.data.model.CourseDoc;
import com.nd.hy.android.elearning.course.data.store.CourseDocStore;
import com.nd.hy.android.elearning.course.data.store.CourseNdrDocStore;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.bar.CtrlBarPlugin;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseReaderCtrlBarPlugin extends CtrlBarPlugin {

    /**
     * Delay between ticks, in milliseconds. Each tick takes one second off lastTime, so the label
     * counts down in real seconds.
     */
    public static final int REFRESH_TIME_MILLIS = 1000;
    private TextView requireTime;
    private CountDownHandle countDownHandle;
    private DocumentResource mDocumentResource;
    public static final int REFRESH_TIME = 1;
    /**
     * Remaining seconds. initCountDown sets it and CountDownHandle lowers it by one per tick.
     */
    private int lastTime;

    public CourseReaderCtrlBarPlugin(PluginContext context, PluginEntry plugin) {
        super(context, plugin);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it, which is the
     * thread calling initCountDown, so ticks run on that thread.
     */
    private class CountDownHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // When the field has been cleared, a message that was already queued does nothing, and
            // the chain of ticks ends.
            if (countDownHandle == null) {
                return;
            }
            lastTime = lastTime - 1;
            if (requireTime != null) {
                // Example: with lastTime at 3, successive ticks show 2 and then 1; the next tick
                // reaches 0 and switches to the completion text.
                if (lastTime > 0) {
                    requireTime.setVisibility(View.VISIBLE);
                    requireTime.setText(TimeUtil.formatRemainTime(lastTime));
                    if (countDownHandle != null)
                        countDownHandle.sendEmptyMessageDelayed(0, REFRESH_TIME_MILLIS);
                } else {
                    // Clearing the field stops rescheduling, and a later initCountDown creates a
                    // fresh handler.
                    countDownHandle = null;
                    requireTime.setText(R.string.ele_course_complete);
                }
            }
        }
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        // initCountDown and the handler skip all label updates while this view is null.
        requireTime = (TextView) findViewById(R.id.ele_course_require_time);
    }

    @Override
    public void onDocLoadingComplete(Document doc) {
        super.onDocLoadingComplete(doc);
        ReaderPlayer readerPlayer = getReaderPlayer();
        if (readerPlayer != null) {
            Bundle arguments = readerPlayer.getArguments();
            if (arguments != null) {
                // A DocumentResource already in the arguments is used first; the network request
                // runs only when it is absent.
                mDocumentResource = (DocumentResource) arguments.getSerializable("repoExtraDataDocument");
                if (mDocumentResource != null) {
                    initCountDown(mDocumentResource.getPageRequireTime(), mDocumentResource.getPageCount(), mDocumentResource.getRealTime());
                } else {
                    request(arguments);
                }
            }
        }
    }

    /**
     * Example: 10 s per page times 6 pages gives 60 s; with realTime 45, 15 s remain and ticking
     * starts. With realTime 70 the result is -10, so the completion text shows at once.
     */
    private void initCountDown(int requireTimeSecond, int pageCount, int realTime) {
        int totalTime = requireTimeSecond * pageCount;
        // A zero per-page time or zero page count means no countdown, and the label is left
        // untouched.
        if (totalTime == 0) {
            return;
        }
        lastTime = totalTime - realTime;
        if (requireTime != null) {
            requireTime.setVisibility(View.GONE);
            if (lastTime > 0) {
                requireTime.setVisibility(View.VISIBLE);
                requireTime.setText(TimeUtil.formatRemainTime(lastTime));
                if (countDownHandle == null) {
                    countDownHandle = new CountDownHandle();
                }
                // Dropping any pending tick before posting a new one keeps a repeated init from
                // running two tick chains, which would count down twice as fast.
                countDownHandle.removeMessages(0);
                countDownHandle.sendEmptyMessageDelayed(0, REFRESH_TIME_MILLIS);
            } else {
                requireTime.setVisibility(View.VISIBLE);
                requireTime.setText(R.string.ele_course_complete);
            }
        }
    }

    private void request(Bundle arguments) {
        // The objects are stored under their class's simple name as the Bundle key.
        PlatformResource platformResource = (PlatformResource) arguments.getSerializable(PlatformResource.class.getSimpleName());
        PlatformCourseInfo platformCourseInfo = (PlatformCourseInfo) arguments.getSerializable(PlatformCourseInfo.class.getSimpleName());
        if (platformResource == null || platformCourseInfo == null) {
            return;
        }

        String courseId = platformCourseInfo.getCourseId();
        String resourceId = platformResource.getResourceId();
        ResourceType type = platformResource.getType();
        // For any other resource type nothing is requested and no countdown appears.
        if (type == ResourceType.DOCUMENT) {
            Observable<CourseDoc> observable = CourseDocStore.get(courseId, resourceId, true).network();
            observableDocumentResource(observable);
        } else if (type == ResourceType.NDR_DOCUMENT) {
            Observable<CourseDoc> observable = CourseNdrDocStore.get(courseId, resourceId, true).network();
            observableDocumentResource(observable);
        }
    }

    private void observableDocumentResource(Observable<CourseDoc> observable) {
        // The fetch runs on the IO scheduler and the result is delivered on the Android main
        // thread, so initCountDown and its new Handler run on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseDoc>() {
                               @Override
                               public void call(CourseDoc courseDoc) {
                                   if (courseDoc != null) {
                                       int requireTimeSecond = courseDoc.getPageRequireTime();
                                       int pageCount = courseDoc.getPageCount();
                                       int realTime = courseDoc.getRealTime();
                                       initCountDown(requireTimeSecond, pageCount, realTime);
                                   }
                               }
                           }, new Action1<Throwable>() {
                               // Errors are swallowed, so a failed fetch simply leaves the
                               // countdown hidden.
                               @Override
                               public void call(Throwable throwable) {
                               }
                           }
                );
    }
}
