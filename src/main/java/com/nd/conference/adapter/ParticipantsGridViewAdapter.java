/*
 * Backs a grid of exactly four participant cells for a conference, each a
 * VideoConferenceListItemView. Slots without a participant are bound with null. dataSource holds
 * up to four ParticipantModels. Adding one first requests its video from MultimediaManager's
 * conference manager. Removing and updating match participants by user uri. Camera rotation finds
 * the local user by username. Rendering methods walk the list and call each model's stopRender.
 * Size changes and state changes call notifyDataSetChanged so the grid rebinds its cells.
 */
package com.nd.conference.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.conference.views.VideoConferenceListItemView;
import com.nd.video.utils.DebugUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Width, height, float-window flag and callback come from the constructors. Only the longest
 * constructor sets the callback that is passed to each cell.
 */
public class ParticipantsGridViewAdapter extends BaseAdapter {

	private static final String TAG = "ParticipantsGridViewAdapter";

	private int mHigh;

	private int mWidth;

	private LayoutInflater mInflater = null;

	private String username;

	private boolean isVideo;

	private boolean isFront = true;

	private Context ctx;
	
	private int confId;

	private List<ParticipantModel> dataSource = new ArrayList<ParticipantModel>();

	/**
	 * Set through setShowPress and written to the debug log in getView.
	 */
	private boolean mShowPress;

	private Callback mCallback;

	/**
	 * Passed to each cell in setData so the cell can report a clickBeginSyn action back to the
	 * owner.
	 */
	public interface Callback {

		public void clickBeginSyn();
	}
	
	public ParticipantsGridViewAdapter(Context ctx, String username,
			boolean isVideo, int confId) {
		this.ctx = ctx;
		this.username = username;
		this.isVideo = isVideo;
		this.confId = confId;
		mInflater = LayoutInflater.from(this.ctx);
	}

	/**
	 * @param mWidth 控件宽度
	 * @param mHigh 控件高度
	 * @param mFloatWin 是否悬浮窗显示
	 */
	public ParticipantsGridViewAdapter(Context ctx, String username,
			boolean isVideo, int confId, int mWidth, int mHigh,boolean mFloatWin) {
		this.ctx = ctx;
		this.username = username;
		this.isVideo = isVideo;
		this.confId = confId;
		this.mHigh = mHigh;
		this.mWidth = mWidth;
		this.mFloatWin = mFloatWin;
		mInflater = LayoutInflater.from(this.ctx);
	}

	/**
	 * @param mWidth 控件宽度
	 * @param mHigh 控件高度
	 * @param mFloatWin 是否悬浮窗显示
	 * @param callback 回调接口
	 */
	public ParticipantsGridViewAdapter(Context ctx, String username,
			boolean isVideo, int confId, int mWidth, int mHigh,
			boolean mFloatWin, Callback callback) {
		this.ctx = ctx;
		this.username = username;
		this.isVideo = isVideo;
		this.confId = confId;
		this.mHigh = mHigh;
		this.mWidth = mWidth;
		this.mCallback = callback;
		this.mFloatWin = mFloatWin;

		mInflater = LayoutInflater.from(this.ctx);
	}



	/**
	 * Refuses a fifth participant and returns false. Otherwise it requests video for the
	 * participant before adding it and redrawing.
	 */
	public boolean addParticipantModel(ParticipantModel parti) {
		if (dataSource.size() > 3) {
			return false;
		}
		
		MultimediaManager.getInstance().getmConfManager()
				.requestVideo(parti);

		dataSource.add(parti);
		notifyDataSetChanged();
		return true;
		
	}

	public int getConfId() {
		return confId;
	}
	
	@Override
	public int getCount() {
		// Always four cells, whatever the size of dataSource; positions past the data are drawn as
		// empty cells.
		return 4;
	}

	public List<ParticipantModel> getDataSource() {
		return dataSource;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Reuses the recycled cell if there is one. A null participant is passed for positions past
	 * dataSource.size().
	 */
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ParticipantModel parti = null;

		if (position < dataSource.size()) {
			parti = dataSource.get(position);
		}

		VideoConferenceListItemView cartoonView;
		
		if (contentView == null) {
			cartoonView = new VideoConferenceListItemView(ctx);
		} else {
			cartoonView = (VideoConferenceListItemView) contentView;
		}

		// Binds data only when this position is the next child the parent is adding. A view
		// returned for another position, such as a measuring pass, comes back without being
		// rebound.
		if (parent.getChildCount() == position) {
			DebugUtils.logd(TAG, "getView mWidth:" + mWidth + "; mHigh:"
					+ mHigh + "; mFloatWin:" + mFloatWin + "; mShowPress:"
					+ mShowPress);
			cartoonView.setData(parti, mWidth, mHigh, mCallback);
		}

		return cartoonView;
	}

	public boolean isVideo() {
		return isVideo;
	}

	/**
	 * Removes the first participant whose user uri matches. Null input does nothing, and so does a
	 * uri with no match.
	 */
	public void removeParticipantModel(ParticipantModel model) {

		if (model != null) {

			Iterator<ParticipantModel> i = dataSource.iterator();
			while (i.hasNext()) {
				ParticipantModel originParticipantModel = i.next();
				if (originParticipantModel.getUserUri().equals(
						model.getUserUri())) {
					// Removing through the list rather than the iterator is followed straight away
					// by return, so the iterator is never advanced after the list changes.
					dataSource.remove(originParticipantModel);
					notifyDataSetChanged();
					return;
				}
			}

		}

	}

	/**
	 * Calls stopRender on every participant, then notifies the grid so getView runs again for its
	 * cells.
	 */
	public void resumeRender() {
		DebugUtils.logd(TAG, "resumeRender");

		Iterator<ParticipantModel> i = dataSource.iterator();
		while (i.hasNext()) {
			ParticipantModel mParticipantModel = i.next();
			mParticipantModel.stopRender();
		}
		notifyDataSetChanged();

	}

	/**
	 * Looks for the local user by comparing usernames and rotates only that participant's render
	 * view. Only the first match is used, and the grid redraws only if the rotation reports
	 * success.
	 */
	public void rotateCamera(int rotation) {

		Iterator<ParticipantModel> i = dataSource.iterator();
		while (i.hasNext()) {
			ParticipantModel parti = i.next();
			if (parti.getUsername().equals(username)) {
				boolean result = parti.rotateRenderView(rotation);
				if (result) {
					notifyDataSetChanged();
				}
				break;
			}
		}

	}

	/**
	 * Appends to the current list rather than replacing it. At most the first four given entries
	 * are taken; for example, a list of six adds entries 0 to 3 through subList(0, 4). Null is
	 * ignored.
	 */
	public void setDataSource(List<ParticipantModel> dataSource) {
		if (dataSource != null) {
			if (dataSource.size() < 5) {
				this.dataSource.addAll(dataSource);
			}else{
				this.dataSource.addAll(dataSource.subList(0, 4));
			}
		}
	}

	public void setShowPress(boolean showPress) {
		mShowPress = showPress;
		notifyDataSetChanged();

	}

	/**
	 * Only the height is changed; the new value reaches the cells on the next bind in getView.
	 */
	public void setVewSize(int high) {
		mHigh = high;
		notifyDataSetChanged();
	}

	public void showRenderView() {

		Iterator<ParticipantModel> i = dataSource.iterator();
		while (i.hasNext()) {
			ParticipantModel mParticipantModel = i.next();
		}

	}

	public void startCamera(boolean isFront) {
		if (isVideo == false) {
			return;
		}

		Iterator<ParticipantModel> i = dataSource.iterator();
		while (i.hasNext()) {
			ParticipantModel mParticipantModel = i.next();
		}
	}

	public void stopRender() {
		DebugUtils.logd(TAG, "stopRender");
		Iterator<ParticipantModel> i = dataSource.iterator();
		while (i.hasNext()) {
			ParticipantModel mParticipantModel = i.next();
			mParticipantModel.stopRender();
		}
	}

	/**
	 * Copies only the conference state onto the first participant with the same user uri, then
	 * redraws. The model must not be null, because its uri is read inside the loop.
	 */
	public void updateParticipantModel(ParticipantModel model) {
		Iterator<ParticipantModel> i = dataSource.iterator();
		while (i.hasNext()) {
			ParticipantModel originParticipantModel = i.next();
			if (originParticipantModel.getUserUri().equals(
					model.getUserUri())) {
				originParticipantModel.setConfState(model.getConfState());
				break;
			}
		}

		notifyDataSetChanged();
	}

	private boolean mFloatWin;

}
