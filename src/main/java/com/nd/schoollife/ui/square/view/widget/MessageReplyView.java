package com.nd.schoollife.ui.square.view.widget;

import android.app.Activity;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.schoollife.common.utils.EventTracker;
import com.nd.schoollife.ui.square.bean.MessageNumInfo;
import com.nd.sdp.imapp.fix.Hack;

import lib.dependency.nd.com.forumui.R;

import utils.LanguageUtils;

/**
 * Tabbed view showing the replies to the user's posts and threads.
 */
public class MessageReplyView  implements ViewPager.OnPageChangeListener {

	private Handler handler;

	public static final int ITEM_SUM = 2;
	public static final int HOT_SECTION = 0;
	public static final int HOT_POST = 1;

	
	private Activity mContext;
	private View mRootView;
	private ViewPager mMainViewPager;
	private TabLayout mTabTitle;
	private MyGroupViewAdapter mAdapter;

	private TextView mReplyThreadNum;
	private TextView mReplyPostNum;
	private int mCurrentPage;

	private boolean isFirstLoadData = true;
	
	private ParentNumChangeListener parentNumChangeListener;

	public MessageReplyView(Activity pContext, int pCurrentPage) {
		handler = new Handler();

		mContext = pContext;
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.forum_activity_square_mygroup,
				null, false);
		mMainViewPager = (ViewPager) mRootView.findViewById(R.id.vp_square_mygroup);
		mTabTitle = (TabLayout) mRootView.findViewById(R.id.indicator_square_mygroup);
		mTabTitle.setTabMode(TabLayout.MODE_FIXED);
		mAdapter = new MyGroupViewAdapter(mContext);
		mCurrentPage =  pCurrentPage;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}

	}
	
	private void setupTabView() {
		TabLayout.Tab tabAt = mTabTitle.getTabAt(0);
		View tabView = mAdapter.getTabView(0);
		mReplyPostNum = (TextView)tabView.findViewById(R.id.tv_custom_tab_unread_num);
		tabAt.setCustomView(tabView);

		tabAt = mTabTitle.getTabAt(1);
		tabView = mAdapter.getTabView(1);
		mReplyThreadNum= (TextView)tabView.findViewById(R.id.tv_custom_tab_unread_num);
		tabAt.setCustomView(tabView);
	}

	private void showMsgNum(long num, TextView txtView){
		String msg = "";
		if (num <= 0) {
			txtView.setVisibility(View.GONE);
		} else {
			if (num > 99) {
				msg = "99+";
			} else {
				msg = String.valueOf(num);
			}
			txtView.setVisibility(View.VISIBLE);
		}
		txtView.setText(msg);
	}
	private void updateTagView(int item) {
		TextView showMsgView = null;
		mContext.getResources();
		int tabCount = mTabTitle.getTabCount();
		for (int i = 0; i < tabCount; i++) {
			TabLayout.Tab tabAt = mTabTitle.getTabAt(i);
			View customView = tabAt.getCustomView();
			customView.setSelected(false);
		}

		switch (item) {

		case HOT_SECTION:
			MessageNumInfo.INSTANCE.setReplyPostMessageNum(0);
			showMsgView = mReplyPostNum;
			mTabTitle.getTabAt(HOT_SECTION).getCustomView().setSelected(true);
			break;
		case HOT_POST:
			MessageNumInfo.INSTANCE.setReplyMessageNum(0);
			showMsgView = mReplyThreadNum;
			mTabTitle.getTabAt(HOT_POST).getCustomView().setSelected(true);
			break;
		default:
			break;
		}
		if(parentNumChangeListener != null){
			parentNumChangeListener.onChange(MessageNumInfo.INSTANCE.getReplyMessageNum() + MessageNumInfo.INSTANCE.getReplyPostMessageNum());
		}
		if (showMsgView != null) {
			final TextView tv = showMsgView;
			handler.postDelayed(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}
				
				@Override
				public void run() {
					showMsgNum(0, tv);
				}
			}, 1000);
		}
	}

	public View getRootView() {
		return mRootView;
	}


	static class MyGroupViewAdapter extends PagerAdapter {
		private MessageView mAllView;
		private MessageView mHotView;

		private Activity mContext;

		public MyGroupViewAdapter(Activity pContext) {
			mContext = pContext;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public int getCount() {
			return ITEM_SUM;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
			case 0:
				return mContext.getString(R.string.forum_reply_post);
			default:
				return mContext.getString(R.string.forum_reply_thread);
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, final int position,
				Object object) {
			switch (position) {
			case 0:
				if (mHotView != null) {
					mHotView.initData();
				}
				break;
			case 1:
				if (mAllView != null) {
					mAllView.initData();
				}
				break;
			default:
				break;
			}
		}
		
		public View getTabView(int tabPosition){
			View view=LayoutInflater.from(mContext).inflate(R.layout.forum_view_custom_msg_tab, null);
			TextView unreadTV=(TextView)view.findViewById(R.id.tv_custom_tab_name);
			unreadTV.setText(getPageTitle(tabPosition));
			return view;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object view = null;
			switch (position) {
			case 1:
				if (mAllView == null) {
					mAllView = new MessageView(mContext, 0);
					container.addView(mAllView);
				}
				view = mAllView;

				break;
			case 0:
				if (mHotView == null) {
					mHotView = new MessageView(mContext, 3);
					container.addView(mHotView);
				}
				view = mHotView;
				break;

			default:
				break;
			}
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
		}

	}

	public void init() {
		if (isFirstLoadData) {
			mMainViewPager.setAdapter(mAdapter);
			mTabTitle.setupWithViewPager(mMainViewPager);
			mMainViewPager.addOnPageChangeListener(this);

			setupTabView();

			showMsgNum(MessageNumInfo.INSTANCE.getReplyMessageNum(), mReplyThreadNum);
			showMsgNum(MessageNumInfo.INSTANCE.getReplyPostMessageNum(), mReplyPostNum);
			mMainViewPager.setCurrentItem(mCurrentPage);
			updateTagView(mCurrentPage);

		}
		isFirstLoadData = false;
	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (LanguageUtils.isArabic()) {
			if (position == HOT_SECTION) {
				EventTracker.getInstance().trackEvent(mContext, "social_forum_message_box_view_reply_my_thread");
			} else {
				EventTracker.getInstance().trackEvent(mContext, "social_forum_message_box_view_reply_my_post");
			}
		} else {
			if (position == HOT_SECTION) {
				EventTracker.getInstance().trackEvent(mContext, "social_forum_message_box_view_reply_my_post");
			} else {
				EventTracker.getInstance().trackEvent(mContext, "social_forum_message_box_view_reply_my_thread");
			}
		}
		updateTagView(position);

	}

	public void setParentNumChangeListener (ParentNumChangeListener listener){
		parentNumChangeListener = listener;
	}

	public interface ParentNumChangeListener {

		void onChange(int count);
	}

}
