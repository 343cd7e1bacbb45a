/*
 * Holds the per-app state of the combined video and document player: display mode, whether a
 * document is open, the current Document and the auto page-turn flag. Instances live in a static
 * registry keyed by app id, are created through Builder and are removed by close. Page queries and
 * navigation are forwarded to the ReaderPlayer of the doc plugin that the plugin framework
 * registers for the same app id.
 */
package com.nd.sdp.ele.android.video.doc;

import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;
import com.nd.sdp.ele.android.video.doc.plugins.video.DocPlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * VideoDocPlayer 图书播放器
 */
public class VideoDocPlayer {

	private static String lastAppId;

	/**
	 * 文档词典对象
	 */
	private Document                                    mDocument;
	/**
	 * 标记是否打开了文档
	 */
	private boolean                                     mHasDocument       = false;

	/**
	 * 自动翻页 状态
	 */
	private boolean                                     mIsAutoTurnPageEnabled       = true;

	/**
	 * 当前图书播放状态
	 */
	private VideoDisplayMode mDisplayMode = VideoDisplayMode.VIDEO;

	private String mAppId;

	private static Map<String, VideoDocPlayer> sVideoDocPlayer = new HashMap<>();

	public static VideoDocPlayer get(String appId) {
		if (sVideoDocPlayer.containsKey(appId)) {
			return sVideoDocPlayer.get(appId);
		}
		// Unknown ids fall back to the player last built; once that player is closed, this returns
		// null.
		return sVideoDocPlayer.get(lastAppId);
	}

	public static class Builder {
		public Builder(String appId) {
			mAppId = appId;
		}
		private String mAppId;

		public VideoDocPlayer build() {
			lastAppId = mAppId;
			// Building again for the same app id replaces the registered player, so earlier
			// references no longer match get().
			sVideoDocPlayer.put(mAppId, new VideoDocPlayer(mAppId));
			return sVideoDocPlayer.get(mAppId);
		}
	}

	/**
	 * 私有构造函数
	 */
	private VideoDocPlayer(String appId) {
		mAppId = appId;
	}
	/**
	 * 释放资源
	 */
	public void close() {
		// Only unregisters; the stored fields and the doc plugin are left as they are.
		sVideoDocPlayer.remove(mAppId);
	}

	/**
	 * 获得当前的模式 视频|文档
	 * @return 当前的模式
	 */
	public VideoDisplayMode getDisplayMode() {
		return mDisplayMode;
	}

	/**
	 * 获得图书插件
	 * @return 插件对象
	 */
	public DocPlugin getDocPlugin() {
		// Assumes a plugin application with a plugin manager exists for mAppId; the doc plugin is
		// found by its layout-style id string.
		return (DocPlugin) PluginServices.getInstance().getPluginApplication(mAppId).getPluginManager().getPlugin("@+id/video_doc");
	}

	/**
	 * 获得文档 词典对象
	 * @return 文档词典对象
	 */
	public Document getDocument() {
		return mDocument;
	}

	/**
	 * 返回文档总页数, 如果没有文档，返回0
	 * @return 页数
	 */
	public int getPageCount() {
		ReaderPlayer reader = get(mAppId).getDocPlugin().getReaderPlayer();
		if (reader != null) {
			return reader.getPageCount();
		} else {
			return 0;
		}
	}

	/**
	 * 返回当前的页数, 如果没有文档，返回0
	 * @return 页数
	 */
	public int getPageNumber() {
		ReaderPlayer reader = get(mAppId).getDocPlugin().getReaderPlayer();
		if (reader != null) {
			return reader.getCurrentPageNumber();
		} else {
			return 0;
		}
	}

	/**
	 * 返回当前的滚动Y值
	 * @return  Y值
	 */
	public long getTime() {
		return getDocPlugin().getTime();
	}

	/**
	 * 跳转到指定页数
	 * @param pageNumber 页数
	 */
	public void gotoPageNumber(int pageNumber) {
		ReaderPlayer reader = get(mAppId).getDocPlugin().getReaderPlayer();
		if (reader != null) {
			reader.gotoPageNumber(pageNumber);
		}
	}

	/**
	 * 是否打开了文档
	 *
	 * @return 是否打开了文档
	 */
	public boolean hasDocument() {
		return mHasDocument;
	}

	/**
	 * 是否自动翻页
	 *
	 * @return 是否自动翻页
	 */
	public boolean isAutoTurnPageEnabled() {
		return mIsAutoTurnPageEnabled;
	}

	/**
	 * 打开图书
	 * @param provider 内容源
	 */
	public void open(ContentProvider provider) {
		// The flags are set before the plugin opens the provider, so hasDocument and VIDEO_AND_DOC
		// hold even if opening throws.
		this.setHasDocument(true);
		this.setDisplayMode(VideoDisplayMode.VIDEO_AND_DOC);
		getDocPlugin().open(provider);
	}

	/**
	 * 设置当前的模式 视频\图书
	 * @param displayMode 当前的模式
	 */
	public void setDisplayMode(VideoDisplayMode displayMode) {
		mDisplayMode = displayMode;
	}

	/**
	 * 设置文档词典对象
	 *
	 * @param document 词典对象
	 */
	public void setDocument(Document document) {
		this.mDocument = document;
	}

	/**
	 * 设置是否打开了文档
	 *
	 * @param hasDocument 是否打开了文档
	 */
	public void setHasDocument(boolean hasDocument) {
		this.mHasDocument = hasDocument;
	}

	/**
	 * 设置是否自动翻页
	 * @param isAutoTurnPageEnabled 是否自动翻页
	 */
	public void setIsAutoTurnPageEnabled(boolean isAutoTurnPageEnabled) {
		// Only stored here; nothing in this class reads it apart from the getter.
		mIsAutoTurnPageEnabled = isAutoTurnPageEnabled;
	}

}
