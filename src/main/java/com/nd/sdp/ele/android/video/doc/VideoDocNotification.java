/*
 * Fans out reader page changes, toolbar events and display-mode changes to every plugin of one
 * plugin application that implements the matching listener. Instances are kept per app id in two
 * static registries, one for the video side and one for the doc side, and are created only through
 * the newVideoInstance and newDocInstance factories. Each event re-fetches the plugin list from
 * PluginServices, so plugins added or removed after creation are seen, and a missing application
 * or manager makes the event a no-op.
 */
package com.nd.sdp.ele.android.video.doc;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.sdp.ele.android.reader.core.listener.OnPageChangeListener;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.video.doc.listener.OnDisplayModeChangeListener;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDocNotification implements OnPageChangeListener, OnToolBarListener, OnDisplayModeChangeListener {

	private static final String TAG = VideoDocNotification.class.getSimpleName();

	private static Map<String, VideoDocNotification> sVideoNotificationService = new HashMap<>();

	private static Map<String, VideoDocNotification> sDocNotificationService = new HashMap<>();

	/**
	 * App id of the most recently constructed instance of either kind; both getters fall back to
	 * it.
	 */
	private static String lastAppId;

	private String mAppId;

	public static VideoDocNotification getDocNotificationService(String appId) {
		if (sDocNotificationService.containsKey(appId)) {
			return sDocNotificationService.get(appId);
		}
		// Unknown ids resolve to the lastAppId entry; if that id was only registered as a video
		// instance, this returns null.
		return sDocNotificationService.get(lastAppId);

	}

	public static VideoDocNotification getVideoNotificationService(String appId) {
		if (sVideoNotificationService.containsKey(appId)) {
			return sVideoNotificationService.get(appId);
		}
		return sVideoNotificationService.get(lastAppId);
	}

	/**
	 * Idempotent: an existing entry is kept and lastAppId is left unchanged, since the constructor
	 * is not run.
	 */
	public static void newDocInstance(String appId) {
		if (!sDocNotificationService.containsKey(appId)) {
			sDocNotificationService.put(appId, new VideoDocNotification(appId));
		}
	}

	public static void newVideoInstance(String appId) {
		if (!sVideoNotificationService.containsKey(appId)) {
			sVideoNotificationService.put(appId, new VideoDocNotification(appId));
		}
	}

	private VideoDocNotification(String appId) {
		lastAppId = appId;
		mAppId = appId;
	}

	/**
	 * Returns null when the app id has no plugin application or that application has no plugin
	 * manager.
	 */
	private List<Plugin> getPluginList(){
		PluginApplication pluginApplication = PluginServices.getInstance().getPluginApplication(mAppId);
		if (pluginApplication != null) {
			PluginManager pluginManager = pluginApplication.getPluginManager();
			if (pluginManager != null) {
				return pluginManager.getPluginList();
			}
		}
		return null;
	}

	@Override
	public void onAfterPageChanged(final int page) {
		List<Plugin> pluginList = this.getPluginList();
		if (pluginList != null) {
			for (final VideoPlugin videoPlugin : (List<VideoPlugin>) (List) pluginList) {

				if (videoPlugin instanceof OnPageChangeListener) {
					// Plugins with a view get the call posted to that view's message queue, so it
					// runs later on the UI thread rather than inside this loop; plugins without a
					// view are called synchronously.
					if (videoPlugin.getView() != null) {
						videoPlugin.getView().post(new Runnable() {

							@Override
							public void run() {
								((OnPageChangeListener) videoPlugin).onAfterPageChanged(page);
							}
						});
					} else {
						((OnPageChangeListener) videoPlugin).onAfterPageChanged(page);
					}
				}
			}
		}
	}

	@Override
	public boolean onBeforePageChanged(int oldPage, int newPage) {
		List<Plugin> pluginList = this.getPluginList();
		if (pluginList != null) {
			for (VideoPlugin videoPlugin : (List<VideoPlugin>) (List) pluginList) {
				if (videoPlugin instanceof OnPageChangeListener) {
					// Works as a veto: the first plugin returning true stops the loop and the
					// change is reported as blocked, and later plugins are not asked. With no
					// plugins the answer is false.
					if (((OnPageChangeListener) videoPlugin).onBeforePageChanged(oldPage, newPage)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onDisplayModeChanged(final VideoDisplayMode displayMode) {
		List<Plugin> pluginList = this.getPluginList();
		if (pluginList != null) {
			for (final VideoPlugin videoPlugin : (List<VideoPlugin>) (List) pluginList) {
				if (videoPlugin instanceof OnDisplayModeChangeListener) {
					if (videoPlugin.getView() != null) {
						videoPlugin.getView().post(new Runnable() {
							@Override
							public void run() {
								((OnDisplayModeChangeListener) videoPlugin).onDisplayModeChanged(displayMode);
							}
						});
					} else {
						((OnDisplayModeChangeListener) videoPlugin).onDisplayModeChanged(displayMode);
					}
				}
			}
		}
	}

	@Override
	public void onToolBarActionEnd() {
		List<Plugin> pluginList = this.getPluginList();
		if (pluginList != null) {
			// Toolbar events are delivered synchronously to any Plugin, not only to VideoPlugins.
			for (Plugin plugin : pluginList) {
				if (plugin instanceof OnToolBarListener) {
					((OnToolBarListener) plugin).onToolBarActionEnd();
				}
			}
		}
	}

	@Override
	public void onToolBarActionStart() {
		List<Plugin> pluginList = this.getPluginList();
		if (pluginList != null) {
			for (Plugin plugin : pluginList) {
				if (plugin instanceof OnToolBarListener) {
					((OnToolBarListener) plugin).onToolBarActionStart();
				}
			}
		}
	}

	@Override
	public void onToolBarStateChanged(boolean isVisible) {
		List<Plugin> pluginList = this.getPluginList();
		if (pluginList != null) {
			for (Plugin plugin : pluginList) {
				if (plugin instanceof OnToolBarListener) {
					((OnToolBarListener) plugin).onToolBarStateChanged(isVisible);
				}
			}
		}
	}

}
