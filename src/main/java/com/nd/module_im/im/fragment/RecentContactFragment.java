package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.util.SortedList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.skin.loader.SkinManager;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.common.base.NaviFragment;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.FixLinearLayoutManager;
import com.nd.module_im.im.adapter.RecentContactAdapter;
import com.nd.module_im.im.chatlist.ChatItemContract;
import com.nd.module_im.im.presenter.IRecentContactPresenter;
import com.nd.module_im.im.presenter.impl.RecentContactPresenter;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.RecentListHelper;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.util.TouchFeedbackHelper;
import com.nd.module_im.im.widget.ChatItemViewHolder;
import com.nd.module_im.im.widget.FrameAnimator;
import com.nd.module_im.im.widget.chat_listitem.ItemSpacingDecoration;
import com.nd.module_im.notify.MessageNotifier;
import com.nd.module_im.viewInterface.chatnav.ChatNavItem;
import com.nd.module_im.viewInterface.chatnav.ChatNavRegistry;
import com.nd.module_im.viewInterface.chatnav.ContactTabType;
import com.nd.module_im.viewInterface.recent.registry.homeMenu.ContactHomeMenuItem;
import com.nd.module_im.viewInterface.recent.registry.homeMenu.HomeMenuItem;
import com.nd.module_im.viewInterface.homeMenu.ReadAllMenuItem;
import com.nd.module_im.viewInterface.recent.registry.ActionRegistry;
import com.nd.module_im.viewInterface.recent.registry.ContactMenuItem;
import com.nd.module_im.viewInterface.recent.registry.RecentMenuManager;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.smartcan.appfactory.component.ItemOnClickListener;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tumblr.remember.Remember;

import hugo.weaving.DebugLog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

import me.henrytao.recyclerview.RecyclerViewAdapter;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;

public class RecentContactFragment extends NaviFragment implements IRecentContactPresenter.IView, ItemOnClickListener {

	public static final String TAG = "RecentContactFragment";

	Toolbar mToolbar;

	IRecentContactPresenter mPresenter;
	private RecentContactAdapter mAdapter;
	private RecyclerView mRvRecentContact;

	ImageView mIvPtrAnimation;
	FrameAnimator mFasterAnimationsContainer;
	private PtrFrameLayout mPtr;
	private ProgressBar mPbLoadProgress;
	private List<ContactMenuItem> mMoreTitleMenus; // 更多的菜单项
	private HomeMenuItem mRightItem;
	private int mHeaderCount;

	/**
	 * 升级DB状态回调
	 */
	private IIMDbUpgradeListener dbUpgradeListener = new IIMDbUpgradeListener() {

		MaterialDialog dialog;

		final void createDialog(){
			if (dialog == null) {
				dialog = new MaterialDialog.Builder(getActivity())
						.title(R.string.im_chat_db_update)
						.build();
				dialog.setCancelable(false);
			}
		}

		@Override
		public void onUpgradeStatusChanged(final UPGRADE_STATUS status,final String msg) {

			if (status == null)
				return;

		    Logger.d("dbMerge", status+","+msg);
			final Activity activity = getActivity();
			if (activity == null) return;
			activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(isDetached()){
							return;
						}
						createDialog();
						switch (status) {
							case PROGRESS:
								String content = getString(R.string.im_chat_db_updating,msg);
								dialog.setContent(content);
								dialog.show();
								break;

							case SUCCESS:
								dialog.dismiss();
								ToastUtils.display(activity,R.string.im_chat_db_update_success);
								break;

							case FAIL:
								dialog.dismiss();
								ToastUtils.display(activity,R.string.im_chat_db_update_fail);
								break;

						}
					}
				});


		}
	};

	@DebugLog
	protected void initComponent() {

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mToolbar.setNavigationIcon(null);
		mToolbar.setTitle(R.string.im_chat_tab_chat);

		FragmentActivity activity = getActivity();
		if (activity != null) {
			((RecentContactUIInterface)activity).setBoolBar(mToolbar);
		}
		mPbLoadProgress = (ProgressBar)findViewById(R.id.pb_load_progress);
		mPtr = (PtrFrameLayout)findViewById(R.id.ptrLayout);
		mRvRecentContact = (RecyclerView)findViewById(R.id.lv_recent_contact);
		mAdapter = new RecentContactAdapter(getActivity());

		mHeaderCount = IMComConfig.getShowContactTabInRecentList() ? 1 : 0;
		RecyclerViewAdapter adapter = new RecyclerViewAdapter(mAdapter,mHeaderCount ,0) {
			@Override
			public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater,
														  ViewGroup container, int viewType) {
				View headerView = inflater.inflate(R.layout.im_chat_layout_header_contact_tab, container, false);
				LinearLayout llContactTab = (LinearLayout) headerView.findViewById(R.id.llContactTab);
				addContacTopList(llContactTab);
				return new HeaderHolder(headerView);
			}

			@Override
			public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

			}

			@Override
			public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater,
			                                              ViewGroup container, int viewType) {
				return null;
			}

			@Override
			public void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

			}

			@Override
			public void onViewRecycled(RecyclerView.ViewHolder holder) {
				super.onViewRecycled(holder);
				if (holder != null && holder instanceof ChatItemViewHolder) {
					((ChatItemViewHolder) holder).release();
				}
			}
		};
		mRvRecentContact.setAdapter(adapter);

		LinearLayoutManager linearLayoutManager = new FixLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		mRvRecentContact.setLayoutManager(linearLayoutManager);
		//间隔线
		mRvRecentContact.addItemDecoration(new ItemSpacingDecoration(getActivity(),adapter.getHeaderCount()));
		mRvRecentContact.setHasFixedSize(true);
		mIvPtrAnimation = (ImageView)findViewById(R.id.ivPtrAnimation);

		mPtr.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				frame.refreshComplete();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return super.checkCanDoRefresh(frame, content, header) && TouchFeedbackHelper.INSTANCE.isRefreshEnabled();
			}
		});
		mPtr.setHeaderView(new EmptyPtrHeader(getActivity()));
		final int shortestResponseTime = getResources().getDimensionPixelOffset(R.dimen.im_chat_ptr_shortest_response_time);
		mPtr.setPtrIndicator(new PtrIndicator() {
			@Override
			public boolean isOverOffsetToRefresh() {
				return getCurrentPosY() >= shortestResponseTime;
			}
		});

		//Frame 动画
		initAnimationPtrUiHandler();
	}

	/**
	 * 在最近列表顶部添加联系人入口
	 * @param layoutcontact
	 */
	final void addContacTopList(LinearLayout layoutcontact){
		if (!IMComConfig.getShowContactTabInRecentList()) {
			layoutcontact.setVisibility(View.GONE);
			mRvRecentContact.setBackgroundResource(R.drawable.chat_list_line_without_4in1_bg);
			SkinManager.getInstance().addSkinChangeableView(getActivity(), mRvRecentContact,
					"background", R.drawable.chat_list_line_without_4in1_bg);
		} else {
			mRvRecentContact.setBackgroundResource(R.drawable.chat_list_line_bg);
			SkinManager.getInstance().addSkinChangeableView(getActivity(), mRvRecentContact,
					"background", R.drawable.chat_list_line_bg);

			if (layoutcontact != null) {
				ArrayList<ChatNavItem> items = ChatNavRegistry.getInstance().getItems(ContactTabType.RECENTLIST);

				if (items != null) {
					layoutcontact.setWeightSum(items.size());
					for (final ChatNavItem item : items) {
						LayoutInflater inflater = StyleUtils.getThemeInflater(getActivity(), R.style.im_chat_IMModuleTheme);
						TextView itemView = (TextView)inflater.inflate(R.layout.im_chat_item_contact_display_in_recent, layoutcontact, false);
						itemView.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
						item.applyLabel(itemView, true);
						layoutcontact.addView(itemView);
						SkinManager.getInstance().addSkinChangeableView(getActivity(), itemView, "drawableTop", item.getIconRes());
						itemView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								item.onClick(getActivity());
							}
						});
					}
				}
			}
		}
	}

	private void createTitleMenu(SubMenu title) {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		List<ContactMenuItem> allMenus = RecentMenuManager.getInstance().getItemsFor(ContactTabType.RECENTLIST);
		for (int i = 0, size = allMenus.size(); i < size; i++) {
			ContactMenuItem item = allMenus.get(i);
			title.add(0, item.getKey().hashCode(), i, item.getTitle(activity));
			MenuItem menuItem = title.getItem(i);
			menuItem.setShowAsAction(item.getShowAsAction());
			ThemeUtils.setMenuIconFromSkin(menuItem, item.getIconRes());
		}
		mMoreTitleMenus = allMenus;
		ActionRegistry.getInstance().setEnabled(true);
	}

	private boolean onSearchMenuItemClick() {
		EventAspect.triggerEvent("IM_home_nav", "搜索");
		SearchManager.INSTANCE.startSearchActivity(getActivity(), "im_recent_contact_portal");
		return true;
	}

	private boolean onMoreMenuItemClick(MenuItem item) {
		EventAspect.triggerEvent("IM_home_nav", "更多");
		if (mMoreTitleMenus != null &&  mMoreTitleMenus.size() > 0) {
			for(ContactMenuItem title : mMoreTitleMenus) {
				if (title.getKey().hashCode() == item.getItemId()) {
					title.onClick(getActivity());
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 根据应用层配置状态动态添加菜单项
	 */
	private void addNewDynTitleMenu(SubMenu title) {
		ActionRegistry.getInstance().setEnabled(false);
		List<ContactMenuItem> allMenus = ActionRegistry.getInstance().getItems();
		for(ContactMenuItem item : allMenus) {
			if (!mMoreTitleMenus.contains(item)) {
				title.add(0, item.getKey().hashCode(), mMoreTitleMenus.size(), item.getTitle(getActivity()));
				MenuItem menuItem = title.getItem(mMoreTitleMenus.size());
				menuItem.setShowAsAction(item.getShowAsAction());
				menuItem.setIcon(CommonSkinUtils.getDrawable(getActivity(), item.getIconRes()));
				mMoreTitleMenus.add(item);
			}
		}
	}

	@DebugLog
	protected void initEvent() {
		mPresenter = new RecentContactPresenter(this);
		mPresenter.registerImObserver();
		//在子线程中注册网络变化监听
		new Thread(new Runnable() {
			@Override
			public void run() {
				mPresenter.registerNetworkChangeListener();
			}
		}).start();

        _IMManager.instance.setDbUpdateListener(dbUpgradeListener);
		mRvRecentContact.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				mPresenter.holdRectContactUpdate(newState != RecyclerView.SCROLL_STATE_IDLE);
			}
		});
	}

	@Override
	@DebugLog
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return StyleUtils.getThemeInflater(getActivity(), R.style.im_chat_IMModuleTheme)
				.inflate(R.layout.im_chat_fragment_recentcontact, container, false);
	}

	@DebugLog
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initComponent();
		initEvent();

		mPresenter.getConversations();

		// 初始化会话列表已读未读标识
		RecentListHelper.INSTANCE.init(getContext());
	}

	@Override
	public void onIMConnectionStatusChanged(IMConnectionStatus status) {
	    if(isDetached()){
	        return;
        }
		refreshConnectStatus();
	}

	@Override
	public void onForceOffLine() {
	}

	@Override
	public void onNetworkChanged(boolean isNetworkConnected) {
		if(isDetached()){
			return;
		}
		refreshConnectStatus();
	}

	private void refreshConnectStatus(){
		mToolbar.post(new Runnable() {
			@Override
			public void run() {
			    if(isDetached()){
			        return;
                }
				IMConnectionStatus status = _IMManager.instance.getIMConnectStatus();
				switch (status) {
					case DISCONNECT:
						mToolbar.setSubtitle(R.string.im_chat_im_offline);
						break;
					case CONNECTING:
						mToolbar.setSubtitle(R.string.im_chat_im_connecting);
						break;
					case RECEIVING:
						mToolbar.setSubtitle(R.string.im_chat_im_receiving);
						break;

					default:
						mToolbar.setSubtitle("");
						break;
				}
			}
		});
	}

	@Override
	public void setUnReadCount(Integer unReadMsgCount) {
		if (unReadMsgCount == 0) {
			mToolbar.setTitle(R.string.im_chat_tab_chat);
		} else {
			if (unReadMsgCount > 99) {
				mToolbar.setTitle(getString(R.string.im_chat_tab_chat) + "(99+)");
			} else {
				mToolbar.setTitle(getString(R.string.im_chat_tab_chat) + "(" + unReadMsgCount + ")");
			}
		}

	}

	@Override
	public void itemOnClick(boolean isTabChanged) {
		if (!isTabChanged) {
			Logger.d("chatLog", "tab item on click: false");
			scrollToNextUnreadMsg();
		} else {
			EventAspect.triggerEvent("IM_home_tab", "聊天");
			if (!ConversationUtils.hasUnreadMessage()) {
				mRvRecentContact.scrollToPosition(0);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 未读消息滚动到下一条。
	 */
	public void scrollToNextUnreadMsg() {
		LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRvRecentContact.getLayoutManager();
		int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition() - mHeaderCount;
		firstVisibleItemPosition = firstVisibleItemPosition < 0 ? 0 : firstVisibleItemPosition;
		int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition() - mHeaderCount;
		mPresenter.scrollToNextUnreadMsg(mHeaderCount,firstVisibleItemPosition,lastVisibleItemPosition);
	}

	public void createToolBar(MenuInflater inflater, Menu menu) {
	}

	@Override
	public void scrollToPosition(int position) {
		mRvRecentContact.scrollToPosition(position);
	}

	@Override
	public void smoothScrollToPosition(int position) {
		mRvRecentContact.smoothScrollToPosition(position);
	}

	@Override
	public void setProgressVisible(boolean visible) {
		mPbLoadProgress.setVisibility(visible ? View.VISIBLE:View.GONE);
	}

    @Override
    public SortedList<ChatItemContract> getSortedList() {
        return mAdapter.getRecentContacts();
    }

    @Override
    public void beginBatchedUpdates() {
        mAdapter.getRecentContacts().beginBatchedUpdates();
    }

    @Override
    public void endBatchedUpdates() {
        mAdapter.getRecentContacts().endBatchedUpdates();
    }

    @Override
	public void onPause() {
		super.onPause();
		mPtr.dispatchTouchEvent(MotionEvent.obtain(0, System.currentTimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Override
	public void onResume() {
		super.onResume();
		mPtr.dispatchTouchEvent(MotionEvent.obtain(0, System.currentTimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
		refreshConnectStatus();
		ImageLoader.getInstance().resume();
	}

	@Override
	public void onDestroy() {
		mPresenter.unregisterImObserver();
		MessageNotifier.INSTANCE.cancelAll2();
		mPresenter.unregisterNetworkChangeListener();
		_IMManager.instance.setDbUpdateListener(null);
		mPresenter.onDestroy();

		int childCount = mRvRecentContact.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = mRvRecentContact.getChildAt(i);
			RecyclerView.ViewHolder viewHolder = mRvRecentContact.getChildViewHolder(child);
			if (viewHolder instanceof ChatItemViewHolder) {
				((ChatItemViewHolder) viewHolder).release();
			}
		}

		// 释放会话列表已读未读标识
		RecentListHelper.INSTANCE.release();

		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		Remember.init(getActivity(), getActivity().getPackageName());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
        if (isDetached()) {
            return;
        }

		if (menu != null && menu.size() > 0) {
			menu.clear();
		}
		try {
			inflater.inflate(R.menu.im_chat_recent_list, menu);
			MenuItem moreItem = menu.findItem(R.id.action_settings);

			//配置控制更多按钮是否可见
			boolean isMoreVisable = IMComConfig.getRecentMoreMenuVisable();
			if (isMoreVisable) {
				//设置父项菜单
				if (moreItem.hasSubMenu()) {
					createTitleMenu(moreItem.getSubMenu());
				}

				//根据 app icon 设置更多的icon
				String resName = CompPage_ChatList.getMoreIconResName();
				if (!TextUtils.isEmpty(resName)) {
					int id = getResources().getIdentifier(resName, "drawable", getContext().getPackageName());
					if (id > 0) {
						ThemeUtils.setMenuIconFromSkin(moreItem, id);
					}
				}
			} else {
				moreItem.setVisible(false);
			}
			//配置会话列表右上角按钮是否可见
			boolean isVisableContact = IMComConfig.getRecentContactRightBtnVisible();
			boolean isReadAll = IMComConfig.getRecentAllReadVisable();
			MenuItem contactItem = menu.findItem(R.id.chat_menu_contact);
			if (isVisableContact || isReadAll) {
				mRightItem = isVisableContact ? new ContactHomeMenuItem() : new ReadAllMenuItem();
				ThemeUtils.setMenuIconFromSkin(contactItem, mRightItem.getIconRes());
				contactItem.setTitle(mRightItem.getTitle(getActivity()));
			} else {
				contactItem.setVisible(false);
			}
		} catch (Exception  e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.chat_menu_contact && mRightItem != null) {
			mRightItem.onClick(getActivity());
			return true;
		} else if (item.getItemId() == R.id.chat_menu_search) {
			return onSearchMenuItemClick();
		} else if(item.getItemId() == R.id.action_settings && ActionRegistry.getInstance().isEnabled()){
			addNewDynTitleMenu(item.getSubMenu());
		}

		return onMoreMenuItemClick(item);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (!(context instanceof RecentContactUIInterface))
			throw new IllegalArgumentException();
	}

	private void initAnimationPtrUiHandler() {

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIvPtrAnimation.getLayoutParams();
		float screenWidth = DisplayUtil.getScreenWidth(getActivity());
		float animationHeight = 0;
		float animationRatio = 0;
		//初始动画宽度
		float animationWidth = CommonSkinUtils.getDimension(getActivity(), R.dimen.chat_recent_animation_width);
		//初始动画高度
		animationHeight = CommonSkinUtils.getDimension(getActivity(), R.dimen.chat_recent_animation_height);
		animationRatio = screenWidth == 0 ? 0 : animationWidth / screenWidth;
		animationHeight = animationRatio == 0 ? 0 : animationHeight / animationRatio; //根据不同屏幕分辨率处理高度
		if (screenWidth != 0
				&& animationHeight != 0) {
			if (params == null) {
				params = new FrameLayout.LayoutParams((int)screenWidth, (int)animationHeight);
				params.topMargin = (int) getResources().getDimension(R.dimen.common_toolbar_size);
			} else {
				params.width = (int)screenWidth;
				params.height = (int)animationHeight;
			}
			mIvPtrAnimation.setLayoutParams(params);
			mIvPtrAnimation.postInvalidate();
		}

		final TypedArray imgs = CommonSkinUtils.obtainTypedArray(getActivity(), R.array.im_chat_recent_ptr_animation);
		if (imgs.length() > 0) {
			mPtr.post(new Runnable() {
				@Override
				public void run() {
					if (isDetached()) {
						return;
					}
					try {
						if (mFasterAnimationsContainer == null) {
							mFasterAnimationsContainer = new FrameAnimator(mIvPtrAnimation);
							mFasterAnimationsContainer.setFrameListener(new FrameAnimator.FrameListener() {
								@Override
								public void onNextFrame(int frame) {
								}
							});
							mFasterAnimationsContainer.setStopListener(new FrameAnimator.StopListener() {
								@Override
								public void onStop(int frame) {
								}
							});
						}
						int[] durations = CommonSkinUtils.getIntArray(getActivity(), R.array.im_chat_recent_ptr_animation_duration);
						int duration = Math.min(durations.length, imgs.length());
						for (int i = 0; i < duration; i++) {
							int id = imgs.getResourceId(i, 0);
							mFasterAnimationsContainer.addFrame(id, durations[i]);
						}
						Drawable firstFrame = CommonSkinUtils.getDrawable(getActivity(), imgs.getResourceId(0, 0));
						mIvPtrAnimation.setImageDrawable(firstFrame);
						imgs.recycle();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			});
			mPtr.addPtrUIHandler(mAnimationPtrHandler);
		} else {
			imgs.recycle();
		}
	}

	private PtrUIHandler mAnimationPtrHandler = new PtrUIHandler() {

		@Override
		public void onUIReset(PtrFrameLayout frame) {
			if(mFasterAnimationsContainer != null) {
				mFasterAnimationsContainer.stop();
			}
		}

		@Override
		public void onUIRefreshPrepare(PtrFrameLayout frame) {

		}

		@Override
		public void onUIRefreshBegin(PtrFrameLayout frame) {

		}

		@Override
		public void onUIRefreshComplete(PtrFrameLayout frame) {

		}

		@Override
		public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
			if (mFasterAnimationsContainer != null
					&& ptrIndicator.getCurrentPercent() > 0
					&& !mFasterAnimationsContainer.isAnimating()) {
				mFasterAnimationsContainer.start();
			}
		}
	};

	private static class EmptyPtrHeader extends View implements PtrUIHandler {

		public EmptyPtrHeader(Context context) {
			super(context);
		}

		@Override
		public void onUIReset(PtrFrameLayout frame) {

		}

		@Override
		public void onUIRefreshPrepare(PtrFrameLayout frame) {

		}

		@Override
		public void onUIRefreshBegin(PtrFrameLayout frame) {

		}

		@Override
		public void onUIRefreshComplete(PtrFrameLayout frame) {

		}

		@Override
		public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

		}
	}

	public interface RecentContactUIInterface {
		void setBoolBar(Toolbar toolbar);
	}
}
