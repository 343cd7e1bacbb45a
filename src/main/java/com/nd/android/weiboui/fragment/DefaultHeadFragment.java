/*
 * Shows the profile header of one microblog user: avatar, background image, name with any business
 * nickname, following and follower counts, a follow button and an optional flower widget. onAttach
 * reads the uid from the arguments, and checkUid decides whether the page belongs to the signed-in
 * user. onRefresh starts GetUserCounterInfo. That task first publishes the user-center profile to
 * onProgressUpdate, which fills the name, background and visibility. It then fetches counters that
 * onPostExecute writes into the counts and follow button. A follow tap runs MoreActionTask, which
 * edits the shared mMicroblogUserPage and the same views; mUid, isMy and mHideContent are shared
 * by all of these.
 */
package com.nd.android.weiboui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.user.MicroblogUserCounterInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.HeadImageLoader;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import utils.EventAspect;

public class DefaultHeadFragment extends Fragment implements View.OnClickListener{
	private static final String TAG="DefaultHeadFragment";
	/**
	 * Request codes passed when opening the relationship list; the following and follower lists
	 * each get their own.
	 */
	public static final int REQUEST_TO_FOLLOWING = 0x300;
	public static final int REQUEST_TO_FOLLOWER = 0x301;
	/**
	 * Action of the local broadcast that mChangeAvatarReceiver listens for; it is registered only
	 * on the signed-in user's own page.
	 */
	public static final String CHANGE_AVATAR_BROADCAST = "com.nd.android.weiboui.changeAvatar";;
	private RelativeLayout mRlContainer;
	private ImageView mIvAvatar;
	private ImageView mIvBackground;
	private TextView mTvName;
	private TextView mTvFollowing;
	private TextView mTvFollower;
	private TextView mTvFollow;

	/**
	 * Uid of the displayed user; 0 means not yet known, and checkUid replaces 0 with the signed-in
	 * uid.
	 */
	private long mUid;

	private Activity mActivity;

	/** Guards against repeated clicks while a follow request is running. */
	private boolean isQuickClick = false;

	/**
	 * Counters from the last successful GetUserCounterInfo, null until then; MoreActionTask
	 * changes its followed flag and fan count locally instead of reloading.
	 */
	private MicroblogUserCounterInfo mMicroblogUserPage;
	/** flag to identify if the user is this user.*/
	private boolean isMy = false;
	private RelativeLayout mFlowContainer;
	/**
	 * Set to false in onCreateView, so the first onRefresh adds the flower widget and sets it
	 * true; later refreshes fire the refresh event instead.
	 */
	private boolean mIsNeedRefreshFlower=true;
	private View mRlContent;
	private View mllRelation;
	/**
	 * Set from the org extra info when "weibo_header_hide" parses to 1; initComponentValue then
	 * hides the content and relation rows.
	 */
	private boolean mHideContent=false;
	/**
	 * Shared by all instances and computed once as two fifths of the screen width, for example
	 * 1080 px wide gives 432 px.
	 */
	private static int sBackgroundImgHeight = -1;
	/** Base name that the business nickname observer combines with new nicknames. */
	private String mNickNameBase = "";
	/** Added once to every business nickname provider and removed from them in onDestroy. */
	private IKvDataObserver mNickNameObserver;
	/**
	 * Kept so onDestroy can detach mNickNameObserver from the same providers it was added to.
	 */
	private List<IKvDataProvider> mNickNameProviders;
	//用于处理换头像之后的广播
	private BroadcastReceiver mChangeAvatarReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The 80 and 120 sizes are cleared before redisplaying at 120, so the new avatar is
			// loaded instead of a cached copy; the larger sizes are cleared after the toast.
			HeadImageLoader.clearAvatarCache(mUid, CsManager.CS_FILE_SIZE.SIZE_80, CsManager.CS_FILE_SIZE.SIZE_120);
			if(mIvAvatar != null){
				ContentServiceAvatarManager.displayAvatar(mUid, mIvAvatar, CsManager.CS_FILE_SIZE.SIZE_120);
			}
			if(mActivity instanceof MicroblogHomePageActivity){
				((MicroblogHomePageActivity)mActivity).onChangeAvatarSuccess();
			}
			ToastUtils.display(SdkManager.sharedManager().getApp(), R.string.weibo_change_avatar_success);
			HeadImageLoader.clearAvatarCache(
					mUid, 
					CsManager.CS_FILE_SIZE.SIZE_160, 
					CsManager.CS_FILE_SIZE.SIZE_240,
					CsManager.CS_FILE_SIZE.SIZE_320, 
					CsManager.CS_FILE_SIZE.SIZE_640);
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for the tasks, the broadcast manager and event triggers, which need a context.
		mActivity = activity;
		Bundle bundle = getArguments();
		if(null != bundle){
			// A missing uid defaults to 0, which checkUid treats as the signed-in user.
			mUid = bundle.getLong("uid", 0);
			checkUid();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.weibo_list_header_homepage, container, false);
		mRlContainer=(RelativeLayout) view.findViewById(R.id.rlContainer);
		mFlowContainer=(RelativeLayout) view.findViewById(R.id.rlFlowerContainer);
		mIvBackground = (ImageView) view.findViewById(R.id.ivBackground);
		mRlContent = view.findViewById(R.id.rlContent);
		mllRelation = view.findViewById(R.id.llRelation);
		mIvAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
		mTvName = (TextView) view.findViewById(R.id.tvName);
		mTvFollow = (TextView) view.findViewById(R.id.btFollow);

		mTvFollowing = (TextView) view.findViewById(R.id.tvFollowing);
		mTvFollower = (TextView) view.findViewById(R.id.tvFollower);
		// Reset on every view creation so the next onRefresh adds the flower widget rather than
		// only sending the refresh event.
		mIsNeedRefreshFlower = false;
		mTvFollowing.setOnClickListener(this);
		mTvFollower.setOnClickListener(this);
		mTvFollow.setOnClickListener(this);
		mIvAvatar.setOnClickListener(this);
		// isMy is read when the view is created, so registration follows whatever checkUid decided
		// by then.
		if (isMy==true)
		{
			LocalBroadcastManager.getInstance(mActivity).registerReceiver(mChangeAvatarReceiver , new IntentFilter(CHANGE_AVATAR_BROADCAST));
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tvFollowing) {
			// The second argument is 0 here and 1 for the follower list below; the uid selects
			// whose relations are shown.
			WeiboActivityUtils.toRelationShipActivity(mActivity, 0, mUid, REQUEST_TO_FOLLOWING);
			EventAspect.statisticsEvent(mActivity, "social_weibo_homepage_action_view_following", null);
		} else if (id == R.id.tvFollower) {
			WeiboActivityUtils.toRelationShipActivity(mActivity, 1, mUid, REQUEST_TO_FOLLOWER);
			EventAspect.statisticsEvent(mActivity, "social_weibo_homepage_action_view_follower", null);
		} else if (id == R.id.btFollow) {
			// The flag stays set until MoreActionTask.onPostExecute clears it, so taps while a
			// request is running are ignored.
			if (!isQuickClick) {
				isQuickClick = true;
				int actionType = MoreActionTask.ACTION_FOLLOW;
				// Without counter info the action defaults to follow; unfollow is chosen only when
				// mMicroblogUserPage is non-null.
				if (mMicroblogUserPage != null && mMicroblogUserPage.isFollowed()) {
					actionType = MoreActionTask.ACTION_UNFOLLOW;
					EventAspect.statisticsEvent(mActivity, 
							"social_weibo_homepage_action_unfollow", null);
				} else {
					EventAspect.statisticsEvent(mActivity, 
							"social_weibo_homepage_action_follow", null);
				}
				WbAsyncTask.executeOnExecutor(new MoreActionTask(actionType));
			}
		} else if (id == R.id.ivAvatar) {
			//处理点击头像事件
			MapScriptable params = new MapScriptable();
			params.put("uid", mUid);
			AppFactory.instance().triggerEvent(mActivity, "onClickPersonAvatar", params);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (isMy==true)
		{
			// Mirrors the registration condition in onCreateView.
			LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mChangeAvatarReceiver);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// mNickNameObserver and mNickNameProviders are assigned together in onProgressUpdate, so a
		// non-null observer means the list is set.
		if (mNickNameObserver != null) {
			for (IKvDataProvider provider : mNickNameProviders) {
				provider.removeObserver(mNickNameObserver);
			}
			mNickNameObserver = null;
		}
	}

	/**
	 * The given uid is used only if none came from the arguments; an already known uid is never
	 * replaced.
	 */
	public void onRefresh(long uid) {
		if (mUid	 == 0) {
			mUid = uid;
			checkUid();
		}
		WbAsyncTask.executeOnExecutor(new GetUserCounterInfo());
		// Flower handling is skipped when the header is hidden or in guest mode.
		if (mHideContent==false && !GlobalSetting.isGuestMode()) {
			if (mIsNeedRefreshFlower==true)
			{
				MapScriptable params = new MapScriptable();
				params.put("uid", mUid);
				AppFactory.instance().triggerEvent(mActivity, "f_refresh_flower_receive_count", params);
			}else {
				// The widget is added only if the container is still empty, so repeated refreshes
				// do not stack copies.
				if (!WeiboComponent.PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE) {
					if (mFlowContainer.getChildCount() == 0) {
						addFlowerView();
					}
					mIsNeedRefreshFlower=true;
				}
			}
		}
	}

	private void addFlowerView() {
		MapScriptable params = new MapScriptable();
		params.put("uid", mUid);
		// Synchronous event; only the first result's "widget" value is used, and only if it is a
		// View.
		MapScriptable[] viewScriptable = AppFactory.instance().triggerEventSync(mActivity, "f_get_flower_circle_view", params);
		if (viewScriptable!=null && viewScriptable.length>0 ) {
			Object object = viewScriptable[0].get("widget");
			if (object instanceof View) {
				mFlowContainer.addView((View)object);
			}
		}
	}

	/**
	 * check the user id to see if it's this user.
	 */
	private void checkUid() {
		// For example, with uid 0 and signed-in uid 42, mUid becomes 42 and isMy true.
		if (mUid == GlobalSetting.getUid() || mUid==0) {
			isMy = true;
			mUid=GlobalSetting.getUid();
		} else {
			isMy = false;
		}
	}

	/**
	 * Asynchronous task that follows or unfollows the user.
	 * @see   MoreActionTask#ACTION_FOLLOW
	 * @see   MoreActionTask#ACTION_UNFOLLOW
	 */
	private class MoreActionTask extends WbAsyncTask<Void, Void, Boolean> {
		/** Indicates attention action.*/
		public static final int ACTION_FOLLOW = 1;

		/** Indicates action of canceling attention.*/
		public static final int ACTION_UNFOLLOW = 0;

		/** Action type.*/
		private int mActionType;

		public MoreActionTask(int actionType) {
			// Bound to the current activity, which is null if the fragment is detached.
			super(DefaultHeadFragment.this.getActivity());
			mActionType = actionType;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Starts as true; a call that returns a non-null object keeps it true.
			boolean result = true;
			if (mActionType == ACTION_UNFOLLOW) {
				try {
					long orgId = GlobalSetting.getVirtualOrgId();
					long vorgId = GlobalSetting.getVirtualVOrgId();
					Object user = MicroblogManager.INSTANCE.getMicroblogFriendshipService().unFollowUser(mUid,
							orgId, vorgId);
					result = user == null ? false : true;
				} catch (DaoException e) {
					// an already unfollowed user counts as success
					String error = ErrMsgHelper.getDaoExceptionErrCode(e);
					// An "already not followed" error code keeps the result true; any other code
					// marks failure and keeps the exception for the error message.
					if (!error.equals("MBLOG_USER_NOT_FOLLOWED")) {
						result = false;
						mDaoException = e;
					}
				}
			} else if (mActionType == ACTION_FOLLOW) {
				try {
					long orgId = GlobalSetting.getVirtualOrgId();
					long vorgId = GlobalSetting.getVirtualVOrgId();
					Object user = MicroblogManager.INSTANCE.getMicroblogFriendshipService().followUser(mUid,
							orgId, vorgId);
					result = user == null ? false : true;
				} catch (DaoException e) {
					String error = ErrMsgHelper.getDaoExceptionErrCode(e);
					// Likewise, an "already followed" code counts as success.
					if (!error.equals("MBLOG_USER_FOLLOWED")) {
						result = false;
						mDaoException = e;
					}
				}
			} else {
				// An unknown action type fails without an exception.
				result = false;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Skips all view updates when the fragment is no longer attached.
			if (DefaultHeadFragment.this.getActivity() == null) {
				return;
			}

			if (result) {
				mMsg = new StringBuilder();
				if (mActionType == ACTION_UNFOLLOW) {
					// No null check is needed here because the unfollow action is chosen only when
					// mMicroblogUserPage is non-null.
					mMicroblogUserPage.setFollowed(false);

					// The fan count is not lowered below zero, and the label changes only when it
					// is lowered.
					if (mMicroblogUserPage.getFansNum() > 0) {
						mMicroblogUserPage.setFansNum(mMicroblogUserPage.getFansNum() - 1);
						mTvFollower.setText(String.format(getString(R.string.weibo_fans_num), mMicroblogUserPage.getFansNum()));
					}

					mTvFollow.setText(mActivity.getString(R.string.weibo_following_ta));
					mMsg.append(getString(R.string.weibo_unfollow_success));
				} else if (mActionType == ACTION_FOLLOW) {
					// Follow can be chosen before counters loaded, so each use of
					// mMicroblogUserPage is guarded.
					if (mMicroblogUserPage != null) {
						mMicroblogUserPage.setFollowed(true);
					}
					mTvFollow.setText(mActivity.getString(R.string.weibo_unfollow));

					if (mMicroblogUserPage != null) {
						mMicroblogUserPage.setFansNum(mMicroblogUserPage.getFansNum() + 1);
						mTvFollower.setText(String.format(getString(R.string.weibo_fans_num), mMicroblogUserPage.getFansNum()));
					}

					mMsg.append(getString(R.string.weibo_follow_success));
				}

				ToastUtils.display(mActivity, mMsg.toString());
			} else {
				// Without a network a network warning is shown; otherwise the message comes from
				// the stored exception.
				if (!NetWorkUtils.judgeNetWorkStatus(mActivity)) {
					ToastUtils.display(mActivity, R.string.weibo_net_warn_no_network);
				} else {
					ToastUtils.display(mActivity, ErrMsgHelper.getDaoExceptionErrMsg(mActivity, mDaoException));
				}
			}

			// Re-enables the follow button for the next tap.
			isQuickClick = false;
			// Logs the time elapsed since mBeginTime with a label that depends on the action.
			OptimizeUtil.log(mActionType == ACTION_UNFOLLOW ? "取消关注" : "关注", mBeginTime);
		}
	}

	private class GetUserCounterInfo extends WbAsyncTask<Void, User, MicroblogUserCounterInfo> {
		public GetUserCounterInfo() {
			super(DefaultHeadFragment.this.mActivity);
		}

		@Override
		protected MicroblogUserCounterInfo doInBackground(Void... params) {
			//获取用户信息
			MicroblogUserCounterInfo microblogUserCounterInfo = null;
			// If the first lookup returns null, a second lookup with false as the flag is tried.
			User mUser = UserExt.getUserFromUc(mUid, true);
			if (mUser == null){
				WeiboLogTool.e(TAG,"get cache user uid = " + mUid);
				mUser = UserExt.getUserFromUc(mUid, false);
			}

			// Published before the network call, so name and background show before the counters
			// arrive.
			publishProgress(mUser);
			// if is guest state, don't get micro blog info from microblog server.
			if (GlobalSetting.isGuestMode()) {
				return microblogUserCounterInfo;
			}
			try {
				long orgId = GlobalSetting.getVirtualOrgId();
				long vorgId = GlobalSetting.getVirtualVOrgId();
				//获取用户信息 远程获取服务器数据
				microblogUserCounterInfo  = MicroblogServiceFactory.INSTANCE.getMicroblogUserService().getUserPageInfo(mUid,
                        orgId, vorgId);
			} catch (DaoException e) {
				e.printStackTrace();
				mDaoException = e;
				microblogUserCounterInfo = null;
			}

			return microblogUserCounterInfo;
		}       

		@Override
		protected void onPostExecute(MicroblogUserCounterInfo result) {
			super.onPostExecute(result);
			// Skips updates once the activity is gone or finishing.
			if (DefaultHeadFragment.this.getActivity() == null || DefaultHeadFragment.this.getActivity().isFinishing()) {
				return;
			}
			
			if (result != null){
				
				mMicroblogUserPage = result;
				// Overrides the zero counts written by initComponentValue, which runs earlier from
				// onProgressUpdate.
				setRelationInfo(mMicroblogUserPage.getIdosNum(), mMicroblogUserPage.getFansNum());
				// The follow button is never shown on the user's own page.
				if (!isMy) {
					mTvFollow.setVisibility(View.VISIBLE);
					if (!result.isFollowed()) {
						mTvFollow.setText(R.string.weibo_following_ta);
					} else {
						mTvFollow.setText(R.string.weibo_cancel_follow);
					}
				}
			} else {
				// On failure the button falls back to the follow label.
				if (!isMy) {
					mTvFollow.setVisibility(View.VISIBLE);
					mTvFollow.setText(R.string.weibo_following_ta);
				}

				if (!GlobalSetting.isGuestMode()) {
					ToastUtils.display(mActivity, ErrMsgHelper.getDaoExceptionErrMsg(mActivity, mDaoException));
				}
			}

			OptimizeUtil.log("个人主页信息", mBeginTime);
		}

		@Override
		protected void onProgressUpdate(User... values) {
			super.onProgressUpdate(values);
			if (DefaultHeadFragment.this.getActivity() == null || DefaultHeadFragment.this.getActivity().isFinishing()) {
				return;
			}
			
			String Name="";
			if(values != null){
				User user = values[0];
				if(user != null){
					//判断更改头图
					Map<String, Object> map = user.getOrgExInfo();
					if (map!=null) {
						
						// A non-numeric value counts as 0, so the header stays visible; a missing
						// key keeps the previous mHideContent.
						if(map.containsKey("weibo_header_hide")) {
							int isHideHeader = 0;
							try{
								isHideHeader = Integer.parseInt((String)map.get("weibo_header_hide"));	
							}catch(NumberFormatException e){
								e.printStackTrace();
								isHideHeader = 0;
							}
							mHideContent=isHideHeader==1;
							
						}
						
						String imgUrl = (String) map.get("weibo_header_img");
						if (!TextUtils.isEmpty(imgUrl)) {
							// Computed on the first instance that shows a custom background and
							// reused afterwards.
							if(sBackgroundImgHeight == -1){
								sBackgroundImgHeight = getActivity().getResources().getDisplayMetrics().widthPixels * 2/5;
							}
							ViewGroup.LayoutParams layout=mRlContainer.getLayoutParams();
							// The container height is set only when it differs, leaving it alone
							// on later refreshes.
							if(layout.height != sBackgroundImgHeight){
								layout.height = sBackgroundImgHeight;
							}
							ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(imgUrl), 
									mIvBackground, GlobalSetting.getHomepageCacheOpt());
						} else {
							// An empty url shows the default background drawable.
							mIvBackground.setImageResource(R.drawable.weibo_profile_bg);
						}
					}
					
					
					//获取用户的昵称
					Name=UserExt.getNickName(user);
				}else{
					// Without a user object the uid as text is shown as the name.
					Name="" + mUid;
				}
			}else{
				Name="" + mUid;
			}
			//获取业务昵称
			String businessName=BusinessNickNameHelper.getBusinessNickName(mUid+"");
			final String finalName=Name;
			// Stored so the observer combines later nicknames with the latest base name, not the
			// one captured on its creation.
			mNickNameBase = finalName;
			String str=Name+businessName;
			if (TextUtils.isEmpty(businessName)){
				mTvName.setText(Name);
			}else{
				showTvWithNickName(str);
			}
			//获取动态业务昵称
			List<IKvDataProvider> providers=BusinessNickNameHelper.getBusinessNickNameProvider();
			// The observer is created and added only once, even though each refresh calls
			// onProgressUpdate again.
			if (providers!=null && mNickNameObserver == null){
				// One observer is added to each provider. When a new business nickname arrives,
				// the latest base name is combined with it.
				mNickNameObserver = new IKvDataObserver() {
					@Override
					public void onChange(KvDataProviderBase provider, String key, String newValue) {
						WeiboLogTool.i(TAG,"回调uid的值为:"+key+"业务昵称的值为:"+newValue);
						// Provider callbacks may arrive after the fragment detaches, when
						// getActivity is null.
						if (getActivity() == null) {
							return;
						}
						if (newValue!=null){
							final  String str=mNickNameBase+newValue;
							showTvWithNickName(str);
						}
					}
				};
				mNickNameProviders = providers;
				for(IKvDataProvider provider:providers){
					provider.addObserver(mUid + "", mNickNameObserver);
				}
			}
			// Runs after the name is set; it also reads mHideContent as updated above.
			initComponentValue();
		}
	}

	private void showTvWithNickName(final String str) {
		// The edge is 80% of the name text size, for example 20 px text gives 16 px.
		int rightMargin=getActivity().getResources().getDimensionPixelSize(R.dimen.weibo_vip_margin);
		int edge=Math.round(mTvName.getTextSize()*0.8f);
		SpannableString ss= BusinessNickNameHelper.getBusinessNickNameSpannableString(
				getActivity(), str, rightMargin, edge);
		mTvName.setText(ss);
	}

	/**
	 * Initialize component value.
	 */
	private void initComponentValue() {
		// Hiding also notifies the host activity when it is the homepage activity.
		if (mHideContent)
		{
			mRlContent.setVisibility(View.GONE);
			mllRelation.setVisibility(View.GONE);
			if (mActivity instanceof MicroblogHomePageActivity) {
				((MicroblogHomePageActivity)mActivity).onHideContent();
			}
		} else {
			mRlContent.setVisibility(View.VISIBLE);
			mllRelation.setVisibility(View.VISIBLE);
			// Counts show zero until GetUserCounterInfo.onPostExecute fills the real values.
			setRelationInfo(0, 0);

			// The empty-container check prevents a second widget if onRefresh already added one.
			if (!WeiboComponent.PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE
                    && !GlobalSetting.isGuestMode() && mFlowContainer.getChildCount() == 0) {
				addFlowerView();
			}

			ContentServiceAvatarManager.displayAvatar(mUid, mIvAvatar, CsManager.CS_FILE_SIZE.SIZE_120);
		}
	}

	/**
	 * Set following and fans counts.
	 * @param followNum
	 *            Quantity of attentions.
	 * @param fansNum
	 *            Fans amount.
	 */
	private void setRelationInfo(int followNum, int fansNum) {
		// Both labels use format strings that take the count as their argument.
		mTvFollowing.setText(String.format(getString(R.string.weibo_follow_num), followNum));
		mTvFollower.setText(String.format(getString(R.string.weibo_fans_num), fansNum));
	}

}
