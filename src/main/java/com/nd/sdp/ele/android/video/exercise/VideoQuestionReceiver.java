/*
 * Receives quiz result broadcasts on the local broadcast bus for the question currently on screen.
 * The caller sets the question with setVideoQuestion, and start registers the receiver. A
 * broadcast with ACTION_VIDEO_QUIZ_RESULT then marks the question answered, reports the stop
 * through the notifier of the same app id, and clears the question, so a repeated broadcast
 * changes nothing.
 */
package com.nd.sdp.ele.android.video.exercise;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.imapp.fix.Hack;

public class VideoQuestionReceiver extends BroadcastReceiver {
	public static final String ACTION_VIDEO_QUIZ_RESULT = "ACTION_VIDEO_QUIZ_RESULT";
	/**
	 * A broadcast without this extra counts as done, because the default read is true.
	 */
	public static final String EXERCISE_HAS_DONE = "quizHasDone";

	private String mAppId;
	private LocalBroadcastManager mLocalBroadcastManager;
	private VideoQuestion mVideoQuestion;

	public VideoQuestionReceiver(String appId) {
		mAppId = appId;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ACTION_VIDEO_QUIZ_RESULT)) {
			try {
				boolean isResult = intent.getBooleanExtra(EXERCISE_HAS_DONE, true);
				// The flag is written only while unanswered, so a later false result never resets
				// a question that is already answered.
				if (!mVideoQuestion.isIsAnswered()) {
					mVideoQuestion.setIsAnswered(isResult);
				}
				// If no question is set or no notifier exists for the app id, the exception is
				// caught and discarded. In the notifier case the question stays set.
				VideoExerciseNotification.getNotificationService(mAppId).onStopExercise(mVideoQuestion);
				mVideoQuestion = null;
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 设置 VideoQuestion.
	 *
	 * @param videoQuestion
	 *            VideoQuestion
	 */
	public void setVideoQuestion(VideoQuestion videoQuestion) {
		mVideoQuestion = videoQuestion;
	}

	/**
	 * 启动习题结果接收器.
	 *
	 * @param context
	 *            Context
	 */
	public void start(Context context) {
		// The null check prevents registering twice; only stop clears it.
		if (mLocalBroadcastManager == null) {
			mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
			if (mLocalBroadcastManager != null) {
				IntentFilter filter = new IntentFilter();
				filter.addAction(ACTION_VIDEO_QUIZ_RESULT);
				mLocalBroadcastManager.registerReceiver(this, filter);
			}
		}
	}

	/**
	 * 停止习题结果接收器.
	 */
	public void stop() {
		if (mLocalBroadcastManager != null) {
			mLocalBroadcastManager.unregisterReceiver(this);
		}
		// Reset even when nothing was registered, so the next start registers again.
		mLocalBroadcastManager = null;
	}
}
