/*
 * Forwards in-video exercise events to the plugins of one app. Each event method reads the app's
 * plugin list at the time of the call and passes the event to every plugin that implements the
 * matching listener interface, in list order. Instances are kept per app id in a static map.
 * newInstance creates one, and getNotificationService only looks it up, so it returns null until
 * newInstance has run for that id. onEnterQuestion stops at the first plugin that reports it
 * handled the question, while the other events reach every matching plugin.
 */
package com.nd.sdp.ele.android.video.exercise;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.listener.OnQuestionListener;
import com.nd.sdp.ele.android.video.exercise.listener.OnQuestionPickListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoExerciseNotification implements VideoExerciseProvider.OnVideoExerciseLoadListener,
		OnExerciseListener, OnQuestionListener, OnQuestionPickListener {
	@SuppressWarnings("unused")
	private static final String TAG = VideoExerciseNotification.class.getSimpleName();
	/**
	 * Maps each app id to its single notifier; this class only ever adds entries.
	 */
	private static Map<String, VideoExerciseNotification> sVideoNotificationService = new HashMap<String, VideoExerciseNotification>();
	private String mAppId;

	private VideoExerciseNotification(String appId) {
		mAppId = appId;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static VideoExerciseNotification getNotificationService(final String appId) {
		return sVideoNotificationService.get(appId);
	}

	/**
	 * Returns null, not an empty list, when the app or its plugin manager is missing; each caller
	 * checks for null and then delivers nothing.
	 */
	private List<Plugin> getPluginList() {
		List< Plugin > list = null;
		PluginApplication app = PluginServices.getInstance()
				.getPluginApplication(mAppId);
		if (app != null) {
			PluginManager pluginManager = app.getPluginManager();

			if (pluginManager != null) {
				list = pluginManager.getPluginList();
			}
		}
		return list;
	}

	/**
	 * Put-if-absent: a repeated call with the same appId keeps the first instance.
	 */
	public static void newInstance(final String appId) {
		if (!sVideoNotificationService.containsKey(appId)) {
			sVideoNotificationService.put(appId, new VideoExerciseNotification(appId));
		}
	}

	/**
	 * Example with plugins A returning false, B returning true and C: A and B are called, C is
	 * skipped and the result is true. The result is false when there is no plugin list or no
	 * plugin claims the question.
	 */
	@Override
	public boolean onEnterQuestion(VideoQuestion question, boolean isInitialize) {
		List<Plugin> list = getPluginList();
		if (list != null) {
			for (Plugin plugin : list) {
				if (plugin instanceof OnQuestionListener) {
					if (((OnQuestionListener) plugin).onEnterQuestion(question, isInitialize)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onLoadComplete(VideoExercise exercise) {
		List<Plugin> list = getPluginList();
		if (list != null) {
			for (Plugin plugin : list) {
				if (plugin instanceof OnVideoExerciseLoadListener) {
					((OnVideoExerciseLoadListener) plugin).onLoadComplete(exercise);
				}
			}
		}
	}

	@Override
	public void onLoadFailed(String msg) {
		List<Plugin> list = getPluginList();
		if (list != null) {
			for (Plugin plugin : list) {
				if (plugin instanceof OnVideoExerciseLoadListener) {
					((OnVideoExerciseLoadListener) plugin).onLoadFailed(msg);
				}
			}
		}
	}

	/**
	 * Both indexes are passed through unchanged to every pick listener.
	 */
	@Override
	public void onQuestionPick(VideoQuestion question, int questionIndex, int optionIndex) {
		List<Plugin> list = getPluginList();
		if (list != null) {
			for (Plugin plugin : list) {
				if (plugin instanceof OnQuestionPickListener) {
					((OnQuestionPickListener) plugin).onQuestionPick(question, questionIndex, optionIndex);
				}
			}
		}
	}

	@Override
	public void onStartExercise(VideoQuestion question, Mode mode) {
		List<Plugin> list = getPluginList();
		if (list != null) {
			for (Plugin plugin : list) {
				if (plugin instanceof OnExerciseListener) {
					((OnExerciseListener) plugin).onStartExercise(question, mode);
				}
			}
		}
	}

	/**
	 * VideoQuestionReceiver calls this after a quiz result broadcast has updated the question's
	 * answered flag.
	 */
	@Override
	public void onStopExercise(VideoQuestion question) {
		List<Plugin> list = getPluginList();
		if (list != null) {
			for (Plugin plugin : list) {
				if (plugin instanceof OnExerciseListener) {
					((OnExerciseListener) plugin).onStopExercise(question);
				}
			}
		}
	}

}
