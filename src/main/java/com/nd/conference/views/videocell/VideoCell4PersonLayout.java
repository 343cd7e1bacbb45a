/*
 * Shows an invited participant who is not yet in the video: a blurred avatar background, the
 * avatar, the name and the invite result. updateViewData maps the invite code to a result text and
 * passes it to setInviteResult. For accepted, refused or failed codes, setInviteResult posts a
 * runnable that asks the presenter to delete this cell's data after 5 s. For refused and failed
 * codes, a TimerThread also counts the recall hint down from 5. The calling code cancels both, and
 * tapping the avatar re-invites for codes other than -1 and 0.
 */
package com.nd.conference.views.videocell;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.bean.vc.ConferenceVideoInviteData;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.AvatarManger;
import com.nd.video.utils.DebugUtils;

import java.util.ArrayList;

public class VideoCell4PersonLayout extends BaseVideoCellLayout implements View.OnClickListener {
	private static final String TAG = "VideoCell4PersonLayout";
	private ImageView mAvatar;
	private TextView mInviteResult;
	private TextView tvUser;
	RelativeLayout layoutContent;
	private TextView tvTextRecall;
	private LinearLayout layoutInviteResult;
	/**
	 * Read only by onClick's fallback branch to decide which mask state to request.
	 */
	private int mVisibility = View.INVISIBLE;
	/**
	 * These hold the raw MeasureSpec values from onMeasure (mode and size packed together), not
	 * pixel sizes.
	 */
	private int containWidth = 0;
	private int containHeight = 0;

	public VideoCell4PersonLayout(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public VideoCell4PersonLayout(Context context, BaseConferenceVideoData data, IVideoConferenceShowPresenter presenter) {
		super(context, data, presenter);
	}

	/**
	 * Non-null once a removal has been scheduled; it stays set after running until a calling-state
	 * update clears it.
	 */
	private Runnable deleteRunnable;

	/**
	 * sid is a string resource id; hasBgImg schedules the delayed removal, and hasRcCall also
	 * starts the recall countdown.
	 */
	private void setInviteResult(int sid, boolean hasBgImg, final boolean hasRcCall) {
		layoutInviteResult.setVisibility(View.VISIBLE);
		mInviteResult.setText(sid);
		if (hasBgImg) {
			// Scheduling only when nothing is pending keeps repeated updates with the same code
			// from restarting the 5-second window or the countdown.
			if (deleteRunnable == null) {
				deleteRunnable = new Runnable() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void run() {
						if (presenter == null) {
							DebugUtils.loges(TAG, "TimerTask Before remove User:" + getNDUid() + ",presenter is null");
						} else {
							presenter.deleteConferenceData(data);
							if (timerThread != null) {
								timerThread.kill();
							}
						}
					}
				};
				startTimer(hasRcCall);
				// The 5000 ms delay matches the countdown's five one-second ticks.
				mAvatar.postDelayed(deleteRunnable, 5000L);
			}
		} else {
			// The calling state cancels any pending removal and countdown, then resets
			// deleteRunnable so a later result can schedule again.
			mAvatar.removeCallbacks(deleteRunnable);
			if (timerThread != null) {
				timerThread.kill();
			}
			deleteRunnable = null;
		}
	}

	@Override
	public int getViewResource() {
		return R.layout.conf_vc_4_on_invite;
	}

	@Override
	public void initComponent(View view) {
		mAvatar = (ImageView) view.findViewById(R.id.avatar);
		layoutContent = (RelativeLayout) view.findViewById(R.id.layout_content);
		mInviteResult = (TextView) view.findViewById(R.id.invite_result);
		tvTextRecall = (TextView) view.findViewById(R.id.tv_text_recall);
		tvUser = (TextView) view.findViewById(R.id.tv_user);
		maskLayout = view.findViewById(R.id.mask_layout);
		layoutInviteResult = (LinearLayout) view.findViewById(R.id.layout_invite_result);

		// Clicks on the cell itself match none of the ids below and fall into onClick's last
		// branch.
		this.setOnClickListener(this);
		mAvatar.setOnClickListener(this);
		maskLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		DebugUtils.logd("VideoConference", this.getClass().getName() + "我点击了 onClick ");
		if (presenter == null) {
			DebugUtils.loges(TAG, "onClick presenter==null");
			return;
		}
		int id = v.getId();
		if (id == R.id.mask_layout) {
			if (maskLayout.getVisibility() == View.VISIBLE) {
				maskLayout.setVisibility(View.INVISIBLE);
				presenter.showMaskLayout(View.INVISIBLE);
			}
		} else if (id == R.id.rl_surface) {
			if (maskLayout.getVisibility() != View.VISIBLE) {
				maskLayout.setVisibility(View.VISIBLE);
				presenter.showMaskLayout(View.VISIBLE);
			}
		} else if (id == R.id.avatar) {
			// 点击头像重新呼叫
			if (data != null && data instanceof ConferenceVideoInviteData) {
				ConferenceVideoInviteData d = (ConferenceVideoInviteData) data;
				// A code of -1 (still calling) or 0 (accepted) needs no recall; any other code
				// re-invites this one user.
				if (d.getCode() != -1 && d.getCode() != 0) {
					ArrayList<String> inviteList = new ArrayList<>();
					inviteList.add(getNDUid());
					presenter.doInvite(inviteList);
				} else {
					DebugUtils.logd(TAG, "ConferenceLink.INVITE_RESULT_DOING");
				}
			} else {
				DebugUtils.loges(TAG, "mAvatar.setOnClickListener data error:" + data);
			}
		} else {
			// Requests the opposite of mVisibility from the presenter rather than changing
			// maskLayout directly.
			if (mVisibility == View.VISIBLE) {
				presenter.showMaskLayout(View.INVISIBLE);
			} else {
				presenter.showMaskLayout(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		reLayoutChild();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		containWidth = widthMeasureSpec;
		containHeight = heightMeasureSpec;
	}

	public void reLayoutChild() {
		// The content block is a square half the shorter side: a 1080x720 cell gives 360x360.
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) layoutContent.getLayoutParams();

		// layoutContent 宽高取较短边的一半
		int width = getWidth();
		int height = getHeight();
		int value;
		if (width > height) {
			value = height / 2;
		} else {
			value = width / 2;
		}

		// setLayoutParams requests another layout, so it is applied only on a real change; setting
		// it on every onLayout pass would keep re-triggering layout.
		if (rlp.height != value || rlp.width != value) {
			rlp.width = value;
			rlp.height = value;
			layoutContent.setLayoutParams(rlp);
		}
	}

	@Override
	public void recycle() {
		// nothing to do
	}

	@Override
	public void setExtraVisibility(int visibility) {
		maskLayout.setVisibility(visibility);
	}

	public void startTimer(boolean hasRCCall) {
		// When hasRCCall is true, any running countdown is killed before a new one starts, so only
		// one thread writes tvTextRecall.
		if (hasRCCall) {
			if (timerThread != null) {
				timerThread.kill();
			}
			timerThread = new TimerThread(tvTextRecall);
			timerThread.start();
		}
	}

	private TimerThread timerThread = null;

	public class TimerThread extends Thread {
		/**
		 * Counts down from 5 to match the "(5)" text that updateViewData sets.
		 */
		private int times = 5;
		private boolean breakFlag = false;

		public void kill() {
			// Only sets the flag; the loop notices it at its next check, up to one second later.
			breakFlag = true;
		}

		private TextView tv;

		public TimerThread(TextView tv) {
			this.tv = tv;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void run() {
			// Each tick sleeps 1 s and decrements, then posts the text change to tv's UI thread
			// because views can't be touched from this thread; the texts run (4) down to (0). An
			// interrupt is only logged and the tick still counts.
			while (times > 0 && !breakFlag) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				times--;
				DebugUtils.logd("Alford", getContext().getString(R.string.cnf_vc_tip_call_fail) + "(" + times + ")");
				// Checked again after the sleep so a kill during the sleep posts no further
				// update.
				if (!breakFlag) {
					tv.post(new Runnable() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void run() {
							// times is read when the runnable runs on the UI thread, not when it
							// was posted.
							tv.setText(getContext().getString(R.string.cnf_vc_tip_click_recall) + "(" + times + ")");
						}
					});
				}
			}
		}
	}

	@Override
	public void updateViewData(BaseConferenceVideoData info) {
		DebugUtils.logd(TAG, "updateViewData");
		if (info == null) {
			DebugUtils.loges(TAG, "VideoCell4PersonLayout data is null");
			return;
		}
		if (!(info instanceof ConferenceVideoInviteData)) {
			DebugUtils.loges(TAG, "VideoCell4PersonLayout error data type");
			return;
		}
		// data is assigned only after the type check, so the later casts to
		// ConferenceVideoInviteData hold.
		this.data = info;

		AvatarManger.instance.displayBlurAvatar(data.getNDUid(),this); //设置模糊背景
		AvatarManger.instance.displayAvatar(data.getNDUid(),mAvatar, true);


		ConferenceVideoInviteData d = (ConferenceVideoInviteData) data;
		tvUser.setText(d.getName());
		// Reset to the full count before the switch, so a new countdown starts from (5).
		tvTextRecall.setText(getContext().getString(R.string.cnf_vc_tip_click_recall) + "(5)");
		// 1 means refused, 0 accepted, -1 calling, and 2, 3 and 99 failed; any other code hides
		// the result panel and leaves timers and pending removal untouched.
		switch (d.getCode()) {
			case 1:
				tvTextRecall.setVisibility(View.VISIBLE);
				setInviteResult(R.string.conf_invite_refuse, true, true);
				break;
			case 0:
				tvTextRecall.setVisibility(View.INVISIBLE);
				setInviteResult(R.string.conf_invite_accept, true, false);
				break;
			case -1:
				tvTextRecall.setVisibility(View.INVISIBLE);
				setInviteResult(R.string.conf_invite_calling, false, false);
				break;
			case 2:
			case 3:
			case 99:
				tvTextRecall.setVisibility(View.VISIBLE);
				setInviteResult(R.string.conf_invite_failed, true, true);
				break;
			default:
				layoutInviteResult.setVisibility(View.INVISIBLE);
				break;
		}
	}
}
