/*
 * Shows the home page of one forum section (community). It loads the section details, then the
 * section's posts, and sets the header, slide-out menu and option-menu items from the section
 * status and the user's role. Loading runs through async tasks that report back to
 * processOnPostExecute with an integer id: the section info result (2 or 3) starts the post list
 * (15), and that result starts an author lookup (6356999) for posts that have no user. Posts the
 * user is still sending are kept in localPostList and put back at the top on every initial or
 * refresh load. Broadcast receivers update send status, praise counts and reply counts in place.
 * After the first post load, postList is the adapter's own list, so edits made through it change
 * what the list view shows.
 */
package com.nd.schoollife.ui.community.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.android.utils.concurrent.NdTinyHttpAsyncTask;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.android.forum.bean.section.ForumSectionSummary;
import com.nd.android.forum.bean.user.ForumSectionUserInfo;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.forum.ForumComponent;
import com.nd.schoollife.SchoolLifeContext;
import com.nd.schoollife.bussiness.bean.ForumImageInfo;
import com.nd.schoollife.bussiness.bean.PostInfoBean;
import com.nd.schoollife.bussiness.bean.PostInfoBeanList;
import com.nd.schoollife.bussiness.bean.ThreadInfoBean;
import com.nd.schoollife.bussiness.service.ForumPostBusiness;
import com.nd.schoollife.common.enums.RoleAuthority;
import com.nd.schoollife.common.receiver.PostChangeReceiver;
import com.nd.schoollife.common.receiver.PraiseChangeReceiver;
import com.nd.schoollife.common.receiver.ThreadNumChangeReceiver;
import com.nd.schoollife.common.utils.EventTracker;
import com.nd.schoollife.common.utils.PreferenceHelper;
import com.nd.schoollife.common.utils.DensityUtil;
import com.nd.schoollife.common.utils.log.Logger2;
import com.nd.schoollife.common.utils.ToastUtil2;
import com.nd.schoollife.ui.common.activity.BaseSchoollifeActivity;
import com.nd.schoollife.ui.common.base.listener.ReloadClickListener;
import com.nd.schoollife.ui.common.base.listener.TaskResultListener;
import com.nd.schoollife.ui.common.helpers.AvatarLoader;
import com.nd.schoollife.ui.common.helpers.ForumSectionHelper;
import com.nd.schoollife.ui.common.helpers.ForumTextUtils;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.common.process.InputContentViewManager;
import com.nd.schoollife.ui.common.process.PraiseListener;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.schoollife.ui.common.view.CircleImageView;
import com.nd.schoollife.ui.common.view.RefreshBtn;
import com.nd.schoollife.ui.common.view.widget.CustomPullToRefreshListView;
import com.nd.schoollife.ui.common.view.widget.pagination.ActivePageInfo;
import com.nd.schoollife.ui.community.section.SectionInfoTask;
import com.nd.schoollife.ui.community.section.SectionTask;
import com.nd.schoollife.ui.community.section.SectionTask.Callback2;
import com.nd.schoollife.ui.post.activity.PostDetailActivity;
import com.nd.schoollife.ui.post.activity.PostSendActivity;
import com.nd.schoollife.ui.post.adapter.SubscribePostListAdapter;
import com.nd.schoollife.ui.post.task.PostTask;
import com.nd.schoollife.ui.square.task.MessageTask;
import com.nd.schoollife.ui.team.view.SlideHolder;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.datalayer.manager.SdkManager;
import widgets.ProTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.dependency.nd.com.forumui.R;

import utils.LanguageUtils;

/** 社团/ 版块主页
 *
 */
public class CommunityHomeActivity extends BaseSchoollifeActivity implements View.OnClickListener,
		PostChangeReceiver.PostChangeListener, TaskResultListener, ReloadClickListener,
		RefreshBtn.RefreshBtnOnClickListener, CustomPullToRefreshListView.PullToActionListener {
	public static final String TAG = CommunityHomeActivity.class.getSimpleName();
	
	/**
	 * The most recent post-list task; onRefreshOnClick checks whether it is still running before
	 * it starts another refresh.
	 */
	private PostTask sectionLoadTask;
	
	/**
	 * Section details from the last successful info load. refreshSectionUi reads its status, and
	 * focusSection writes the new role back into it before broadcasting it.
	 */
	private ForumSectionInfo sectionInfo;
	/**
	 * Set together with sectionInfo in bindSectionInfo and passed to
	 * ForumSectionHelper.checkForbidOper before the post composer opens.
	 */
	private ForumSectionInfo currentSection;
	/**
	 * Set only when a loaded section has a non-empty name; used in the quit and dismiss
	 * confirmation texts.
	 */
	private String communityName;
	private String imageId; // 头像id
	/**
	 * Comes from the intent or saved state, and is overwritten with the id from each loaded
	 * section info, so a page opened with only sectionParams gets an id after its first load.
	 */
	private String communityId;

	/**
	 * Last post-list result; the accept button shows it again through showPostList.
	 */
	private PostInfoBeanList postInfoList;
	private SubscribePostListAdapter postAdapter;

	private CustomPullToRefreshListView postsListView;

	private SlideHolder slideHolder;

	private View sectionHeaderView;

	private LinearLayout hostMenuLayout;
	
	/**
	 * Holds the pre-join preview rows; showPostsAfterJoin shows it in place of postsListView and
	 * showPostList hides it again.
	 */
	private ScrollView beforeJoinScrollView;
	/**
	 * Row added under the preview only when the full result had more than five posts.
	 */
	private View postsFooterView;
	
	private Button applicationButton;
	private LinearLayout joinBgLayout;

	/**
	 * Starts as an empty list from onInitialize; after each post load it is replaced by the
	 * adapter's list, so inserts and removals through it reach the list view after
	 * notifyDataSetChanged.
	 */
	private List<PostInfoBean> postList;
	
	private TextView chatsText;

	private RefreshBtn refreshButton;

	private LinearLayout postsContainer; // 申请之前显示的帖子

	private LinearLayout noPostLayout;
	private LinearLayout inputContentLayout;



	//-------------------菜单--------
	private MenuItem createMenuItem;
	private MenuItem publishMenuItem;
	private MenuItem moreMenuItem;

	
	// ------------------------侧滑区--------------------- //
    private Button quitCommunityButton;//退出社团
    private Button checkMemberButton;//查看成员
    private CircleImageView avatarView;
    private TextView hostNameText;
    private TextView roleText;
    
	// ------------------------侧滑区--------------------- //









	private final String emptyId = "-1";

	/**
	 * Guards the one-time setup of slide direction and slide menu width in refreshSectionUi.
	 */
	private boolean sliderWidthSet = false;

	/**
	 * From the BOOL_JOIN_COMMUNITY extra; when true, a non-member sees accept and reject buttons
	 * instead of the apply button. Reject clears it.
	 */
	private boolean joinRequested = false;

	/**
	 * Extras map used to resolve the section when no id was given; it may also carry a Boolean
	 * subscribeButtonHide that overrides the component default.
	 */
	private HashMap<String, Object> sectionParams;


	/**
	 * The current user's role value in this section, compared against RoleAuthority.CommunityRole
	 * values; taken from each section info and updated after subscribing.
	 */
	private int role = 0;

	// 是否成功加载过版块帖子信息之后，后续加载做不同处理
	private boolean initialLoaded = false;

	// 本地的发送中的帖子列表
	private List<PostInfoBean> localPostList;
	/**
	 * Every use below is guarded by a null check.
	 */
	private InputContentViewManager inputContentViewManager;
	
	// 分页：最后一条帖子的最近回复时间
	private long minActiveTime = Long.MAX_VALUE;

	private long lastActionTime = 0;

	/**
	 * When true, refreshSectionUi hides the join area and the apply and quit buttons as its last
	 * step, overriding whatever the role branches set.
	 */
	private boolean subscribeButtonHidden = false;

	/**
	 * Created in initListeners, so it stays null if that method never ran; onDestroy checks for
	 * null before unregistering.
	 */
	private PraiseChangeReceiver praiseReceiver;

	/**
	 * Adjusts a post's reply count by the broadcast increment; updateThreadNum clamps the result
	 * at zero.
	 */
	private ThreadNumChangeReceiver threadNumReceiver = new ThreadNumChangeReceiver(new ThreadNumChangeReceiver.ThreadNumChangeListener() {

		@Override
		public void onThreadNumChange(String postId, int increment) {
			updateThreadNum(postId, increment);

		}
	});

	/**
	 * Registered for BROADCAST_SENDPOST_ACTION alongside communityPostReceiver; this one handles
	 * only send type 1 with status 0, adding one to the matching post's thread count.
	 */
	private BroadcastReceiver sendPostReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String Action = intent.getAction();
			if ("BROADCAST_SENDPOST_ACTION".equals(Action)) {
				// 服务返回类型
				int type = intent.getIntExtra("service_send_type", -1);
				// 服务返回发送状态
				int sendStaus = intent.getIntExtra("service_send_status", 0);
				// Any other type or status is ignored here; type 0 events are handled by
				// communityPostReceiver.
				if (type == 1 && sendStaus == 0) {
					String postId = intent.getStringExtra("INT_POST_ID");
					updateThreadNum(postId, 1);

				}

			}
		}
	};

	/**
	 * Tracks posts the user sends to this section. Only broadcasts whose section id equals
	 * communityId and whose send type is 0 are handled. Status 1 adds or updates a local sending
	 * entry, status 2 marks it failed, and any other status replaces it with the post parsed from
	 * service_forum_post.
	 */
	private BroadcastReceiver communityPostReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent!=null){
				String sectionId = intent.getStringExtra("LONG_TEAM_OR_COMMUNITY_ID");
				// TextUtils.isEmpty is checked first, so a missing extra never reaches equals.
				if(!TextUtils.isEmpty(sectionId)&&sectionId.equals(communityId)){
					int type = intent.getIntExtra("service_send_type", -1);
					if(type==0){
						int status = intent.getIntExtra("service_send_status", 0);
						String postId = intent.getStringExtra("INT_POST_ID");
						if(status==1){
							ArrayList<String> imgUrlList = intent.getStringArrayListExtra("service_image_list");
							String content = intent.getStringExtra("service_content");
							PostInfoBean postLocal = buildLocalPost(sectionId, postId, content, imgUrlList);
							updateSendingPost(postId, postLocal);
						}else if(status==2){
							markSendFailed(postId);
						}else{
							String ret = intent.getStringExtra("service_forum_post");
							addPostFromJson(postId, ret);
						}
					}
				}
			}
		}
	};


	/**
	 * Builds a placeholder post from the send broadcast so it can be listed before the finished
	 * post arrives. It carries the given id and section and uses the content as both article and
	 * summary. It belongs to the current user, starts with send status 1 and a fresh counter, and
	 * gets local image paths when any were sent.
	 */
	private PostInfoBean buildLocalPost(String sectionId, String postId, String content,
			ArrayList<String> imgUrlList){
		ForumPostInfo post = new ForumPostInfo();
		post.setId(postId);
		
		ForumSectionSummary section = new ForumSectionSummary();
		section.setId(sectionId);
		post.setForumSummary(section);
		
		post.setArticle(content);
		post.setSummary(content);
		
		PostInfoBean postLocal = new PostInfoBean();
		postLocal.setUser(SchoolLifeContext.getCurrentUser());
		postLocal.setMainPost(post);
		postLocal.setSendStatus(1);
		postLocal.setIsLocalPost(true);
		postLocal.setCounter(new CmtIrtObjectCounter());			
		// An empty or missing image list leaves the image list unset rather than setting an empty
		// one.
		if(imgUrlList!=null&&!imgUrlList.isEmpty()){
			ArrayList<ForumImageInfo> localImgList = new ArrayList<ForumImageInfo>();
			for (String imgUrl : imgUrlList) {
				ForumImageInfo image = new ForumImageInfo();
				image.setLocalImgUrl(imgUrl);
				localImgList.add(image);
			}
			postLocal.setImageList(localImgList);
		}
		return postLocal;
	}
	
	/**
	 * Fills postsContainer with up to size simple rows for the pre-join preview, taking posts from
	 * the front of the list. Invalid posts and posts with an empty article are skipped, so fewer
	 * than size rows can appear. Each row opens PostDetailActivity with its post id.
	 */
	private void showPosts(int size, int allPostSize, List<PostInfoBean> posts) {
	
		if (postsContainer != null) {
			// Clearing first keeps repeated calls from stacking rows.
			postsContainer.removeAllViews();
		}
		
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < size; i++) {
			
			PostInfoBean postInfo = posts.get(i);
			
			if (postInfo == null || !postInfo.isValidObject()) {
				continue;
			}			
			
			String title = postInfo.getMainPost().getArticle();

			if(TextUtils.isEmpty(title)){
				continue;
			}
			
			final String postId=postInfo.getMainPost().getId();

			View view = inflater.inflate(R.layout.forum_community_home_post_item, null);
            ProTextView tvTitle = (ProTextView) view.findViewById(R.id.tv_community_home_post_item_title);
            // The article is truncated by ForumTextUtils using the title view's text size and the
            // values 88 and 1.
            CharSequence content = ForumTextUtils.buildTruncatedContent(context, title, 88, tvTitle.getTextSize(), 1);
            tvTitle.setText(content);
            TextView tvNum = (TextView) view.findViewById(R.id.tv_community_home_post_item_num);
            // The count column always shows 0 here.
            tvNum.setText(String.valueOf(0L));
            view.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PostDetailActivity.class);
					intent.putExtra("INT_POST_ID", postId);
					startActivity(intent);
				}
			});
            if(postsContainer != null){
            	postsContainer.addView(view, itemParams);
            }
		}
		// The footer appears only when the full result had more than five posts. For example, 8
		// posts give 5 rows plus the footer, and 3 posts give 3 rows with no footer.
		if (allPostSize > 5 && postsContainer != null) {
			postsContainer.addView(postsFooterView, itemParams);
		}
	}

	/**
	 * Starts a PostTask with id 0x000F, which is 15, the id processOnPostExecute handles as a
	 * post-list result. The parameters are the section id, an activity cursor and the adapter's
	 * page size. A fresh load sends Long.MAX_VALUE as the cursor; load-more sends minActiveTime
	 * from the previous page, so the next page continues after the last post shown.
	 */
	private void loadPosts(int sectionRole, CallStyle callStyle) {
		if (postsContainer != null) {
			postsContainer.removeAllViews();
		}
		postsListView.setPageCtrlAction(callStyle);
		sectionLoadTask = new PostTask(this, 0x000F, callStyle, this);
		// 参数依次：版块id, active, 每页数量
		String teamOrCommunityId;
			teamOrCommunityId = String.valueOf(communityId);
		
		int size = postAdapter.getPageSize();
			long active = callStyle == CallStyle.CALL_STYLE_LOADMORE 
								? minActiveTime : Long.MAX_VALUE;
		sectionLoadTask.execute(new String[]
				{teamOrCommunityId, String.valueOf(active), String.valueOf(size)});
	}

	/**
	 * Copies a loaded section into the header view and toolbar: image, name, intro and role. A
	 * null section only clears currentSection. The slide menu avatar and name always show the
	 * current user.
	 */
	private void bindSectionInfo(ForumSectionInfo sectionInfo) {
		this.currentSection = sectionInfo;
		if (sectionInfo != null) {
			imageId = sectionInfo.getImageId();
			ForumUiHelper.displayImage7(sectionInfo.getFid(), imageId, (ImageView)sectionHeaderView.findViewById(R.id.iv_community_item_head));

			String name = sectionInfo.getName();
			// An empty name leaves the previous title and communityName in place.
			if (!TextUtils.isEmpty(name)) {
                TextView titleTxt = (TextView) sectionHeaderView.findViewById(R.id.tv_community_item_title);
                titleTxt.setText(name);
                
                getSupportActionBar().setTitle(name);
                communityName = name;
			}
			String intro = sectionInfo.getIntro();
			// role is taken from every loaded section, so refreshSectionUi after a load uses the
			// server's value.
			role = sectionInfo.getRole();
			if (!TextUtils.isEmpty(intro)) {
				TextView introTxt = (TextView) sectionHeaderView.findViewById(R.id.tv_community_item_instroction);
			    introTxt.setText(intro);
			}
			
			AvatarLoader.displayAvatar(SchoolLifeContext.getCurrentUid(), avatarView);
			hostNameText.setText(UserHelper.getUserDisplayName(SchoolLifeContext.getCurrentUser()));

			
			
		}
	}

	/**
	 * Puts a newly sent post just above the first ordinary post: the first entry that is valid,
	 * not local, and has neither bit 1 nor bit 2 of its flag set. Entries before that one keep
	 * their places. Example: with [local post, post with flag 1, plain post], the new post goes to
	 * index 2. When no entry qualifies, including when the list is empty, it goes to index 0.
	 */
	private void insertPost(PostInfoBean postInfo) {
		if (postInfo != null) {
			int insertPosition = 0;
			for(int i=0; i<postList.size(); i++){
				PostInfoBean postElement = postList.get(i);
				if(postElement != null 
					&& postElement.isValidObject() 
					&& !postElement.isLocalPost()
					&& (postElement.getMainPost().getFlag()&1) != 1
					&& (postElement.getMainPost().getFlag()&2) != 2){
					insertPosition = i;
					break;
				}
			}
			postList.add(insertPosition, postInfo);
			postAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Switches to the joined layout: shows the pull-to-refresh list and hides the pre-join scroll
	 * view, the preview title and the no-data panel, then hands the posts to the adapter. A null
	 * result only switches the layout.
	 */
	private void showPostList(PostInfoBeanList postInfo) {
		postsListView.setVisibility(View.VISIBLE);
		beforeJoinScrollView.setVisibility(View.GONE);
		sectionHeaderView.findViewById(R.id.rl_community_posts_title).setVisibility(View.GONE);
		findViewById(R.id.ll_community_home_post_nodata).setVisibility(View.GONE);

        if (postInfo != null) {
			if (postInfo.getList() == null) {
				// The adapter always receives a list, never null.
				postInfo.setList(new ArrayList<PostInfoBean>());
			}
			// Saves the page's minimum active time as the cursor loadPosts sends on the next
			// load-more.
			minActiveTime = postInfo.getMinActive();
			postAdapter.updateData(postInfo.getList(), 0L, 0L, true);
		}
	}

	/**
	 * No extra header comes from the base class; the section header is added to the list in
	 * initData instead.
	 */
	@Override
    protected View createHeaderView(Context context) {
        return null;  
    } 
	
	/**
	 * Reads the section id from the intent, falling back to the id saved by onSaveInstanceState.
	 * When neither gives an id, the section is looked up through the getOrCreateSection extras
	 * map, which loadSectionInfo passes to SectionInfoTask.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected void onInitialize(Bundle savedInstanceState) {//初始化
		Intent intent = getIntent();
		communityId = intent.getStringExtra("LONG_TEAM_OR_COMMUNITY_ID");
		if (TextUtils.isEmpty(communityId) && savedInstanceState != null) {
			communityId = savedInstanceState.getString("KEY_SAVE_COMMUNITY_ID");
		}
		joinRequested = intent.getBooleanExtra("BOOL_JOIN_COMMUNITY", false);
		postList = new ArrayList<PostInfoBean>();
		
		if(TextUtils.isEmpty(communityId)){
			sectionParams = (HashMap<String, Object>) getIntent().getExtras().get("getOrCreateSection");
		}
	}
	
	 /**
	  * Broadcasts com.nd.schoollife.broadcast.forumlistchange with the subscribe flag, the
	  * creator-or-admin flag, and the section serialized to JSON by Jackson. Serialization happens
	  * before sendBroadcast, so if Jackson throws JsonProcessingException nothing is broadcast.
	  */
	 public void sendForumListChangeBroadcast(boolean flag, boolean flag1, ForumSectionInfo forumsectioninfo)
	    {
	        ObjectMapper objectmapper;
	        Intent intent;
	        objectmapper = null;
	        intent = null;
	        try
	        {
	            intent = new Intent("com.nd.schoollife.broadcast.forumlistchange");
	            intent.putExtra("is_subscribe_forum", flag);
	            intent.putExtra("is_forum_creator_or_admin", flag1);
	            //将版块信息转为json格式字符串
	            objectmapper = new ObjectMapper();
	            String json_str = objectmapper.writeValueAsString(forumsectioninfo);
	            intent.putExtra("forum_section_info", json_str);
	            sendBroadcast(intent);
	        }
	        catch (JsonProcessingException e)
	        {
	            e.printStackTrace();
	        }
	    }
	/**
	 * Inflates the layout, binds the views, sets up the pull-to-refresh list and adapter, and
	 * starts the first section load with CALL_STYLE_INIT, which also shows the loading indicator.
	 * The posts follow once the section info arrives.
	 */
	@Override
	protected void initData() {//初始化界面
		EventTracker.getInstance().track(this,"social_forum_view_section_homepage");
		lastActionTime = System.currentTimeMillis();
		setContentView(R.layout.forum_activity_community_home);


		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setTitle(""); //加载版块信息之前显示空
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		LayoutInflater inflater = LayoutInflater.from(this); 

		// The header is inflated without a parent. Many controls below are looked up inside it, so
		// they exist even when PROPERTY_FORUM_INFO_HIDE keeps the header out of the list.
		sectionHeaderView = inflater.inflate(R.layout.forum_community_home_community_item, null, false);
		postsContainer = (LinearLayout) findViewById(R.id.ll_community_posts);
		
		joinBgLayout=(LinearLayout) sectionHeaderView.findViewById(R.id.ll_community_join_bg);
		
		refreshButton = (RefreshBtn) findViewById(R.id.rb_community_refresh);
		refreshButton.setVisibility(View.GONE);
		
		slideHolder=(SlideHolder) findViewById(R.id.slideHolder);
		postsListView=(CustomPullToRefreshListView) findViewById(R.id.lv_community_posts_after_join);

		hostMenuLayout=(LinearLayout) findViewById(R.id.ll_community_host_slider_menu);
		
		beforeJoinScrollView = (ScrollView) findViewById(R.id.sv_community_posts_before_join);
		
		postsFooterView = LayoutInflater.from(context).inflate(R.layout.forum_post_list_footer, null);
		
		applicationButton=(Button) sectionHeaderView.findViewById(R.id.btn_community_application);
		chatsText=(TextView) sectionHeaderView.findViewById(R.id.tv_community_chats);
		noPostLayout = (LinearLayout) sectionHeaderView.findViewById(R.id.ll_forum_no_comment);

		avatarView=(CircleImageView) findViewById(R.id.civ_community_avatar);
		hostNameText=(TextView) findViewById(R.id.tv_community_host_slider_menu_usr_name);
		inputContentLayout=(LinearLayout) findViewById(R.id.ll_inputcontent);
		quitCommunityButton = (Button) findViewById(R.id.btn_community_host_slider_menu_quit_community);
		checkMemberButton = (Button) findViewById(R.id.btn_community_host_slider_menu_check_member);
		roleText=(TextView) findViewById(R.id.tv_community_host_slider_menu_usr_position);
		
		// Direction 2 here; refreshSectionUi later switches it to 1 or -1 once the section status
		// allows.
		slideHolder.setDirection(2);
		postsListView.setActionMode(CustomPullToRefreshListView.ActionMode.BOTH);
		postsListView.setPullToActionListerner(this);

		// 是否隐藏版块信息
		if (!ForumComponent.PROPERTY_FORUM_INFO_HIDE)
		{
			postsListView.getRefreshableView().addHeaderView(sectionHeaderView);
		}
		
		
		// Page size 20 for the ActivePageInfo; loadPosts reads the page size back from the
		// adapter.
		postAdapter = new SubscribePostListAdapter(this, new ActivePageInfo(20), inputContentViewManager, true, true);
		postsListView.setAdapter(postAdapter);

		// Set before the first load so onResume, whose reload runs only while this is false, does
		// not start a second post load.
		initialLoaded = true;
		
		loadSectionInfo(CallStyle.CALL_STYLE_INIT);
	}

	
	/**
	 * Decides subscribeButtonHidden, wires clicks and scroll handling, and registers the receivers
	 * that onDestroy unregisters. A Boolean subscribeButtonHide entry in sectionParams wins over
	 * ForumComponent.PROPERTY_SUBSCRIBE_BUTTON_HIDE; any other value, or no sectionParams, falls
	 * back to the property.
	 */
	@Override
	protected void initListeners() {//注册监听器	
		if(sectionParams != null){
			Object sectionBtnHide = sectionParams.get("subscribeButtonHide");
			if(sectionBtnHide instanceof Boolean){
				subscribeButtonHidden = (Boolean)sectionBtnHide;
			}else{
				subscribeButtonHidden = ForumComponent.PROPERTY_SUBSCRIBE_BUTTON_HIDE;
			}
		}else{
			subscribeButtonHidden = ForumComponent.PROPERTY_SUBSCRIBE_BUTTON_HIDE;
		}
		
		applicationButton.setOnClickListener(this);
		chatsText.setOnClickListener(this);
		
		sectionHeaderView.findViewById(R.id.btn_community_join_accept).setOnClickListener(this);
		sectionHeaderView.findViewById(R.id.btn_community_join_reject).setOnClickListener(this);
		sectionHeaderView.findViewById(R.id.btn_forum_no_comment_send_post).setOnClickListener(this);
		postsFooterView.findViewById(R.id.tv_community_posts_more).setOnClickListener(this);
		
		findViewById(R.id.btn_community_host_slider_menu_community_info).setOnClickListener(this);
		sectionHeaderView.findViewById(R.id.rl_community_item).setOnClickListener(this);
		quitCommunityButton.setOnClickListener(this);
		checkMemberButton.setOnClickListener(this);

		// The slide holder is disabled while the list is being touched or flung and enabled again
		// when scrolling stops. Any change of scroll state also hides the comment input.
		postsListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				if(inputContentViewManager!=null){
					
					inputContentViewManager.hideCommentView();
				}
				
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ){
					
					slideHolder.setEnabled(true);
					
				}else if(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState){
					
					slideHolder.setEnabled(false);
					
				}else if(AbsListView.OnScrollListener.SCROLL_STATE_FLING == scrollState){

					slideHolder.setEnabled(false);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		// Returning false lets the scroll view still handle the touch after the comment input is
		// hidden.
		beforeJoinScrollView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(inputContentViewManager!=null){
					inputContentViewManager.hideCommentView();
				}
				return false;
			}
		});
		
		// Keeps the praise state of the shown posts in step with praise broadcasts; events of type
		// LIST are ignored. In onPraise, isFromList true marks the post praised and adds one;
		// otherwise it unmarks the post and subtracts one with a floor of zero. onCancelPraise
		// does the reverse. A change is skipped when the counter already has the target state, so
		// a repeated event does not count twice: praise 4 and not praised becomes 5 and praised,
		// and a second identical event leaves 5.
		praiseReceiver = new PraiseChangeReceiver(new PraiseListener() {
			
			@Override
			public void onPraise(String postId, boolean isFromList,
					PraiseListener.PRAISE_TYPE type) {
				if (!TextUtils.isEmpty(postId)) {
					int position = indexOfPost(postId);
					if (position != -1) {
						PostInfoBean postInfo = postList.get(position);
						CmtIrtObjectCounter counter = postInfo.getCounter();
						if (counter != null && type != PraiseListener.PRAISE_TYPE.LIST) {
							if (isFromList) {
								if (!counter.isPraised()) {
									counter.setPraised(true);
									counter.setPraise(counter.getPraise() + 1);
								}
							} else {
								if (counter.isPraised()) {
									counter.setPraised(false);
									int praiseNum = counter.getPraise();
									// Never goes below zero: a count of 0 stays 0.
									counter.setPraise(praiseNum > 0 ? praiseNum - 1 : praiseNum);
								}
							}
							postAdapter.notifyDataSetChanged();
						}
					}

				}
			}

			@Override
			public void onCancelPraise(String postId, boolean isFromList,
					PraiseListener.PRAISE_TYPE type) {
				if (!TextUtils.isEmpty(postId)) {
					int position = indexOfPost(postId);
					if (position != -1) {
						PostInfoBean postInfo = postList.get(position);
						CmtIrtObjectCounter counter = postInfo.getCounter();
						if (counter != null && type != PraiseListener.PRAISE_TYPE.LIST) {
							if (isFromList) {
								if (counter.isPraised()) {
									counter.setPraised(false);
									int praiseNum = counter.getPraise();
									counter .setPraise(praiseNum > 0 ? praiseNum - 1: praiseNum);
								}
							} else {
								if (!counter.isPraised()) {
									counter.setPraised(true);
									counter.setPraise(counter.getPraise()+ 1);
								}
							}
							postAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		});

		IntentFilter praiseFilter = new IntentFilter();
		praiseFilter.addAction("com.nd.schoollife.praisechange");
		registerReceiver(praiseReceiver, praiseFilter);
		
		IntentFilter threadNumFilter = new IntentFilter();
		threadNumFilter.addAction("com.nd.schoollife.threadnumchange");
		registerReceiver(threadNumReceiver, threadNumFilter);
		
		// communityPostReceiver and sendPostReceiver both listen for BROADCAST_SENDPOST_ACTION and
		// split the events by send type.
		registerReceiver(communityPostReceiver, new IntentFilter("BROADCAST_SENDPOST_ACTION"));
		
		setReloadClickListener(this);
		
		// PostChangeReceiver.INSTANCE holds this activity as a listener until onDestroy removes
		// it.
		PostChangeReceiver.INSTANCE.addPostChangeListener(this);
		
		// 注册发送广播
		registerReceiver(sendPostReceiver, new IntentFilter("BROADCAST_SENDPOST_ACTION"));

	}

	
	/**
	 * Only RESULT_OK results are handled. Codes 100 to 102 forward the data to the comment input
	 * manager; 999 is the composer started from the send-post button, and 1792 is
	 * CommunityInfoActivity. Each case catches its own exceptions, so a bad result only prints a
	 * stack trace.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {//activity结果返回
		if (resultCode == RESULT_OK) {
			
			switch (requestCode) {
			case 100:{
				try {
					if(inputContentViewManager!=null){
						inputContentViewManager.appendPendingPic(data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case 101:{
				try {
					if(inputContentViewManager!=null){
						inputContentViewManager.onImagesSelected(data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case 102:{
				try {
					if(inputContentViewManager!=null){
						inputContentViewManager.insertAtUser(data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case 999:{
				try {
					if (resultCode == RESULT_OK) {
						if (data != null) {
							// The composer returns the sent post as JSON in send_post_info. It is
							// turned into a PostInfoBean with a fresh counter and the current
							// user, inserted by insertPost, and the empty-list panel is hidden.
							if (data.hasExtra("send_post_info")) {
								String ret = data.getStringExtra("send_post_info");
								if (!TextUtils.isEmpty(ret)) {
									Gson gson = new Gson();
									ForumPostInfo postInfo = gson.fromJson(ret, ForumPostInfo.class);
									if (postInfo != null) {
										PostInfoBean postInfoBean = new ForumPostBusiness().toPostInfoBean(postInfo, false, false, false);
										postInfoBean.setCounter(new CmtIrtObjectCounter());
										postInfoBean.setUser(SchoolLifeContext.getCurrentUser());
										insertPost(postInfoBean);
										noPostLayout.setVisibility(View.GONE);
									}
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			}
			case 1792:{
				try {
					if (resultCode == RESULT_OK && data != null ) {
						// Shows the intro returned by the info page; a missing extra leaves the
						// text empty.
						String intro = data.getStringExtra("forum_intro_change");
						TextView introTxt = (TextView) sectionHeaderView.findViewById(R.id.tv_community_item_instroction);
					    introTxt.setText(intro);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			}
		}
	}

	/**
	 * Closes the slide menu first if it is open; only a second back press finishes the page.
	 */
	@Override
	public void onBackPressed() {
		if(slideHolder.isOpened()){
			slideHolder.toggle();
		}else{
			finish();
		}
	}
	
	/**
	 * Routes clicks by view id. The chats and more-posts ids are wired up but do nothing here.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.btn_community_application == id) {//版块订阅
			EventTracker.getInstance().track(this,"social_forum_section_action_subscribe");
			lastActionTime = System.currentTimeMillis();
			// Subscribing is handled by focusSection, which updates the role and the UI on
			// success.
			focusSection();
		} else if (R.id.tv_community_chats == id) {
			
		} else if (R.id.btn_forum_no_comment_send_post == id) {//发帖
			EventTracker.getInstance().track(this,"social_forum_section_action_click_compose");
			// The composer opens only when checkForbidOper returns false for the post_add
			// operation on currentSection; its result comes back as request 999.
			if(!ForumSectionHelper.checkForbidOper(this, currentSection,
					"post_add")){
				Intent intent = new Intent(this, PostSendActivity.class);
                intent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", communityId);
                intent.putExtra("INT_SCOPE_TYPE", 16);
                startActivityForResult(intent, 999);
            }
		} else if (R.id.btn_community_host_slider_menu_community_info == id || R.id.rl_community_item == id) {//查看社团信息或版块简介
			EventTracker.getInstance().track(this,"social_forum_section_view_section_info");
			// The info page opens only when the role allows viewing community info; its result
			// comes back as request 1792 carrying a changed intro.
			if(RoleAuthority.CommunityRole.isViewCommunityInfoEnable(role)){
				Intent intent = new Intent(this, CommunityInfoActivity.class);
				intent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", communityId);
				startActivityForResult(intent,1792);
			}
		} else if (R.id.tv_community_posts_more == id) {
			
		} else if (R.id.btn_community_join_accept == id) {
			// Removes every preview child except the last one, then switches to the joined list
			// with the last loaded posts. With six children, the first five are removed.
			if(postsContainer != null){
				int childCount = postsContainer.getChildCount();
				postsContainer.removeViews(0, childCount - 1);
			}
			refreshSectionUi();
			showPostList(postInfoList);
			
		} else if (R.id.btn_community_join_reject == id) {
			// Rejecting hides both invitation buttons, shows the apply button, and clears
			// joinRequested so later UI refreshes also show the apply button.
			findViewById(R.id.btn_community_join_accept).setVisibility(View.GONE);
			findViewById(R.id.btn_community_join_reject).setVisibility(View.GONE);
			applicationButton.setVisibility(View.VISIBLE);
			joinRequested = false;
		} else if (R.id.btn_community_host_slider_menu_quit_community == id) {//退出社团
			EventTracker.getInstance().track(this,"social_forum_section_action_cancel_subscription");
			// A role that cannot dismiss the community gets the quit dialog; a role that can gets
			// the dismiss dialog.
			if(!RoleAuthority.CommunityRole.isDismissCommunityEnable(role)){
				confirmQuit();
			}else{
				confirmDismiss();
			}
		} else if (R.id.btn_community_host_slider_menu_check_member == id) {
			EventTracker.getInstance().track(this,"social_forum_section_view_member_list");
			// The member list receives the section id and the current role.
			Intent memberIntent = new Intent(this, MemberActivity.class);
			memberIntent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", communityId);
			memberIntent.putExtra("member_role", role);
			startActivity(memberIntent);
		}
	}
	
	/**
	 * Adds three items with ids 1, 2 and 3, all hidden at first. refreshSectionUi shows the
	 * publish and more items once the section status allows, and null-checks them because they may
	 * not exist yet. onOptionsItemSelected routes their clicks.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {//创建option菜单
		createMenuItem = menu.add(0, 1, 100, "");
    	createMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    	createMenuItem.setIcon(R.drawable.forum_btn_community_creat_selector);
    	createMenuItem.setVisible(false);
    	
    	publishMenuItem = menu.add(0, 2, 100, "");
    	publishMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		{
			// Icons come from the skin through setMenuIconFromSkin.
			setMenuIconFromSkin(publishMenuItem, R.drawable.general_top_icon_publish);
		}
    	publishMenuItem.setVisible(false);
    	
    	moreMenuItem = menu.add(0, 3, 100, "");
    	moreMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		{
			setMenuIconFromSkin(moreMenuItem, R.drawable.general_top_icon_more);
		}
    	moreMenuItem.setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}
	
	
	/**
	 * The local sending copy is always dropped. The entry in the shown list is removed only when
	 * canDelete is true, but the adapter is refreshed either way. When the list ends up empty, the
	 * no-post panel is shown.
	 */
	@Override
	public void onDeletePost(boolean canDelete, PostInfoBean postInfo) {
		if(postInfo != null && postAdapter != null){
			removeLocalPost(postInfo.getPostId());
			
			int position = indexOfPost(postInfo.getPostId());
			if(position >= 0){
				if(canDelete){
					try {
						postAdapter.getList().remove(position);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				postAdapter.notifyDataSetChanged();
				if(postAdapter.getCount() <= 0 && noPostLayout.getVisibility()!= View.VISIBLE){
					noPostLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Unregisters all four broadcast receivers and removes this listener from PostChangeReceiver
	 * before the base class teardown.
	 */
	@Override
	protected void onDestroy() {
		if(praiseReceiver != null){
			unregisterReceiver(praiseReceiver);
		}
		
		if(threadNumReceiver != null){
			unregisterReceiver(threadNumReceiver);
		}
		
		if(communityPostReceiver != null){
			unregisterReceiver(communityPostReceiver);
		}
		
		if(sendPostReceiver != null){
			unregisterReceiver(sendPostReceiver);
		}
		
		PostChangeReceiver.INSTANCE.removePostChangeListener(this);
		super.onDestroy();
	}

	
	/**
	 * Item 1 acts as the apply button, item 2 as the send-post button, and item 3 toggles the
	 * slide menu after hiding the comment input. Other items go to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {//option菜单选中处理
		if (item.getItemId() == 1) {
			applicationButton.performClick();
		} else if (item.getItemId() == 2) {
			sectionHeaderView.findViewById(R.id.btn_forum_no_comment_send_post).performClick();
		} else if (item.getItemId() == 3) {
			if (inputContentViewManager != null) {
				inputContentViewManager.hideCommentView();
			}
			slideHolder.toggle();
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Pull-down reloads the section info first; the posts reload after it returns, with the same
	 * call style.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {//下拉事件

		lastActionTime = System.currentTimeMillis();

		if (inputContentViewManager != null) {
			inputContentViewManager.hideCommentView();
		}
		loadSectionInfo(CallStyle.CALL_STYLE_REFLASH);
	}

	/**
	 * Pull-up loads only the next page of posts, using minActiveTime as the cursor.
	 */
	@Override
	public void onPullUpToLoadMore(PullToRefreshBase<ListView> view) {//上拉事件

		lastActionTime = System.currentTimeMillis();

		if (inputContentViewManager != null) {
			inputContentViewManager.hideCommentView();
		}
		loadPosts(role, CallStyle.CALL_STYLE_LOADMORE);
	}

	/**
	 * Returns whether a refresh started. While the last post task is still running, it only shows
	 * a loading toast and returns false. Otherwise it starts the button animation and the list's
	 * refreshing state and reloads the section info.
	 */
	@Override
	public boolean onRefreshOnClick(RefreshBtn refreshBtn) {//刷新事件

		lastActionTime = System.currentTimeMillis();

		boolean bStart = false;
		if (sectionLoadTask != null
				&& sectionLoadTask.getStatus() == NdTinyHttpAsyncTask.Status.RUNNING) {
			ToastUtil2.show(
							context,
							context.getString(R.string.forum_str_common_loading));
		} else {
			if (refreshBtn != null) {
				refreshBtn.refreshingImpl();
			}

			postsListView.setRefreshing();
			loadSectionInfo(CallStyle.CALL_STYLE_REFLASH);
			bStart = true;
		}
		return bStart;
	}

	/**
	 * Retries with CALL_STYLE_INIT, which shows the loading indicator again.
	 */
	@Override
	public void onReloadClicked() {//加载失败后点击刷新事件

		lastActionTime = System.currentTimeMillis();

		loadSectionInfo(CallStyle.CALL_STYLE_INIT);
	}

	/**
	 * Reloads posts on resume only while initialLoaded is false.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!initialLoaded) {

			lastActionTime = System.currentTimeMillis();

			loadPosts(role, CallStyle.CALL_STYLE_REFLASH);
		}
	}
	
	/**
	 * Saves the id so onInitialize can restore it when the intent has none.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("KEY_SAVE_COMMUNITY_ID", communityId);
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	/**
	 * Receives every task result by id: 15 is the post list, 17 the pre-join preview, 2 and 3 the
	 * section info, 12 a comment submission, and 6356999 the author lookup. Any other id is
	 * ignored.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void processOnPostExecute(int id, CallStyle callstyle, Object result) {
		if(id == 15){
			if (result != null && result instanceof PostInfoBeanList) {
				postInfoList = (PostInfoBeanList) result;
				List<PostInfoBean> posts = postInfoList.getList();
				
				if(posts == null){
					posts = new ArrayList<PostInfoBean>();
					postInfoList.setList(posts);
				}
				
				if (callstyle == CallStyle.CALL_STYLE_INIT || callstyle == CallStyle.CALL_STYLE_REFLASH) {
					// Sending posts kept in localPostList go back at the top on init and refresh;
					// load-more results do not get them.
					if(localPostList != null && !localPostList.isEmpty()){
						posts.addAll(0, localPostList);
					}
				}
				showPostList(postInfoList);
				// From here on, postList is the adapter's list, so indexOfPost and the receivers
				// work on what is displayed.
				postList = postAdapter.getList();



				if (postList.size() == 0) {
					showNoPosts();
				} else {
					// Builds a comma-separated uid list of the posts in this result that have no
					// user. For example, posts by uids 7, 8 and 9 where only 8 has a user give
					// "7,9". loadPostAuthors skips the lookup when the list is empty.
					StringBuilder uids = new StringBuilder();
					List<PostInfoBean> forumPostModelList = postInfoList.getList();
					if(forumPostModelList!=null){
						for (int i = 0; i<forumPostModelList.size(); ++i ) {
							if(forumPostModelList.get(i).getUser()==null){
								if(i==forumPostModelList.size()-1){
									uids.append(forumPostModelList.get(i).getMainPost().getUid());
								}else {
									uids.append(forumPostModelList.get(i).getMainPost().getUid() + ",");
								}
							}
						}
					}
					loadPostAuthors(uids.toString());
				}
			} else {
				ForumUiHelper.showErrorToast(context, result, getString(R.string.forum_get_post_fail));
			}
			
			
			// Init and refresh end the pull-to-refresh state and set initialLoaded; load-more ends
			// the load-more state. This runs whether or not the load succeeded.
			if( callstyle == CallStyle.CALL_STYLE_REFLASH || callstyle == CallStyle.CALL_STYLE_INIT ){
				
				initialLoaded = true;
				postsListView.onRefreshComplete();
				if(postAdapter!=null) {
					postsListView.removeFootView();
				}
				
			}else{
				postsListView.onLoadMoreComplate();
			}
			
			dismissLoading();
			Logger2.log(CommunityHomeActivity.class.getSimpleName(), "获取版块帖子列表");
		}else if(id == 17){//申请之前的帖子列表
			// Preview results go to showPostsAfterJoin. Here only a refresh ends the refreshing
			// state; any other style, INIT included, ends load-more.
			if (result != null && result instanceof PostInfoBeanList) {
				showPostsAfterJoin((PostInfoBeanList) result);
			} else {
				ToastUtil2.show(context, getString(R.string.forum_get_post_fail));
			}
			if(callstyle== CallStyle.CALL_STYLE_REFLASH){
				
				initialLoaded = true;
				postsListView.onRefreshComplete();
			}else{
				postsListView.onLoadMoreComplate();
			}
			dismissLoading();
		} else if (id == 2 || id == 3) {
			// A section result hides the no-post panel, takes its id as communityId, and binds it.
			// It loads posts with the same call style only when the status is 0; otherwise loading
			// ends here. refreshSectionUi then applies the status and role.
			if (result != null && result instanceof ForumSectionInfo) {

                noPostLayout.setVisibility(View.GONE);
				ForumSectionInfo model = (ForumSectionInfo) result;
				communityId = model.getId();
				sectionInfo = model;
				bindSectionInfo(sectionInfo);
				Logger2.log(CommunityHomeActivity.class.getSimpleName(), "版块主页获取版块信息成功");


				lastActionTime = System.currentTimeMillis();
				/** 获取版块信息时，只有版块信息设置为正常才可以获取帖子列表信息*/

				if (sectionInfo.getStatus() == 0)
				{
					loadPosts(role,callstyle);
				}
				else
				{
					postsListView.onRefreshComplete();
					dismissLoading();
				}

				refreshSectionUi();

			} else {
				ForumUiHelper.showErrorToast(this, result, getString(R.string.forum_get_forum_info_fail) );
				dismissLoading();
				if(callstyle== CallStyle.CALL_STYLE_REFLASH || callstyle == CallStyle.CALL_STYLE_INIT){
					
					initialLoaded = true;
					postsListView.onRefreshComplete();					
				}else{
					postsListView.onLoadMoreComplate();
				}
				Logger2.log(CommunityHomeActivity.class.getSimpleName(), "版块主页获取版块信息失败");
			}
		}else if(12 == id){
			// After a successful comment, the input manager gets the new thread and the posts
			// reload. The input is reset in both cases, with a flag for whether the comment
			// succeeded.
			boolean isThreadSuccess = false;
			if(result != null && result instanceof ThreadInfoBean){
				isThreadSuccess = true;
				ThreadInfoBean threadInfoBean = (ThreadInfoBean)result;
				ToastUtil2.showSuccess(context, context.getString(R.string.forum_str_do_comment_success));
				if(inputContentViewManager != null){
					inputContentViewManager.notifyCommentInfo(threadInfoBean);
				}

				loadPosts(role, CallStyle.CALL_STYLE_REFLASH);
			}else{
				ForumUiHelper.showErrorToast(context, result, context.getString(R.string.forum_str_do_comment_fail));
			}
			 if(inputContentViewManager != null){
				 inputContentViewManager.resetInput(isThreadSuccess);
			 }
		}else if(id == 6356999){
			// Authors are applied to the adapter's list; a result of the wrong type is caught and
			// printed.
			if(result != null){
				try {
                    applyAuthors((List<User>)result);
                } catch (Exception e){
                    e.printStackTrace();
                }
			}
		}
	}
	
	/**
	 * Handles the in-progress send event. If the post is already shown, it and its local copy are
	 * set to status 1. Otherwise the placeholder is prepended to both localPostList and postList,
	 * so it survives the next refresh through localPostList. Before the first post load, postList
	 * is still the list from onInitialize, not the adapter's.
	 */
	private void updateSendingPost(String postId, PostInfoBean postInfoBean){
		if(postInfoBean != null){
			int index = indexOfPost(postId);
			if(index >= 0){
				PostInfoBean post = postList.get(index);
				post.setSendStatus(1);
				
				index = indexOfLocalPost(postId);
				if(index >= 0){
					post = localPostList.get(index);
					post.setSendStatus(1);
				}
				postAdapter.notifyDataSetChanged();
			}else{
				if(localPostList == null){
					localPostList = new ArrayList<PostInfoBean>();
				}
				
				localPostList.add(0, postInfoBean);
				postList.add(0, postInfoBean);
				postAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Sets status 2 on every entry with this id in both lists, not only the first, then refreshes
	 * the adapter. An empty id does nothing.
	 */
	private void markSendFailed(String postId){
		if(!TextUtils.isEmpty(postId)){
			for (int i = 0; i < postList.size(); i++) {
				PostInfoBean post = postList.get(i);
				if(postId.equals(post.getPostId())){
					post.setSendStatus(2);
				}
			}
			if(localPostList != null){
				for (int i = 0; i < localPostList.size(); i++) {
					PostInfoBean post = localPostList.get(i);
					if(postId.equals(post.getPostId())){
						post.setSendStatus(2);
					}
				}
			}
			postAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Replaces the local placeholder with the finished post parsed from JSON. The local copy and
	 * the shown entry with that id are removed, and the converted post, with a fresh counter and
	 * the current user, is inserted through insertPost. Empty JSON or a null parse result leaves
	 * everything as it is.
	 */
	private void addPostFromJson(String postId, String postJson){
		if(!TextUtils.isEmpty(postJson)){
			ForumPostInfo postInfo = new Gson().fromJson(postJson, ForumPostInfo.class);
			if(postInfo != null){
				removeLocalPost(postId);
				int position = indexOfPost(postId);
				if(position >= 0){
					try {
						postAdapter.getList().remove(position);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {
					PostInfoBean postInfoBean = new ForumPostBusiness().toPostInfoBean(postInfo, false, false, false);
					postInfoBean.setCounter(new CmtIrtObjectCounter());
					postInfoBean.setUser(SchoolLifeContext.getCurrentUser());
					insertPost(postInfoBean);
					if(noPostLayout.getVisibility() == View.VISIBLE){
						noPostLayout.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Shows the pre-join layout with at most five preview rows; size is the smaller of postSize
	 * and 5, so 3 posts give 3 rows and 12 give 5. With no posts, the no-post panel shows as well.
	 */
	private void showPostsAfterJoin(PostInfoBeanList postInfo) {
		postsListView.setVisibility(View.GONE);
		beforeJoinScrollView.setVisibility(View.VISIBLE);
		sectionHeaderView.findViewById(R.id.rl_community_posts_title).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_community_home_post_nodata).setVisibility(View.GONE);
		
		if (postInfo != null) {
			int postSize = postInfo.size();
			int size = 5;
			if (postSize <= 5) {
				size = postSize;
			}
			if (size == 0) {
				showNoPosts();
			}
			if (postInfo.getList() != null) {
				showPosts(size, postInfo.size(), postInfo.getList());
			}
		}
	}

	/**
	 * Linear search of postList by main post id; null or invalid entries are skipped, and -1 means
	 * not found.
	 */
	private int indexOfPost(String postId) {
		for (int i=0; i<postList.size(); ++i) {
			PostInfoBean post = postList.get(i);
			if(post != null && post.isValidObject() && post.getMainPost().getId().equals(postId)){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Same search over localPostList; a null list returns -1.
	 */
	private int indexOfLocalPost(String postId){
		if(localPostList != null){
			for (int i = 0; i < localPostList.size(); i++) {
				PostInfoBean post = localPostList.get(i);
				if(post != null && post.isValidObject() && post.getMainPost().getId().equals(postId)){
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Removes the first local entry whose post id matches. When none matches, the index stays -1;
	 * the exception from remove(-1) is caught and printed, and the list is left unchanged.
	 */
	private void removeLocalPost(String postId){
		if(localPostList != null && !TextUtils.isEmpty(postId)){
			int index = -1;
			for (int i = 0; i < localPostList.size(); i++) {
				if(postId.equals(localPostList.get(i).getPostId())){
					index = i;
					break;
				}
			}
			
			try {
				localPostList.remove(index);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	


	/**
	 * Applies the status and role to the header, slide menu and option items. Status 0 with a role
	 * above NOTMEMBER gets the member view, and status 0 with any other role gets the join view.
	 * Any other status hides the option items and shows a toast. subscribeButtonHidden is applied
	 * last and overrides the join and quit controls in every branch. sectionInfo is read without a
	 * null check, so this must only run after a section has loaded.
	 */
	private void refreshSectionUi() {
		chatsText.setVisibility(View.GONE);
		if (sectionInfo.getStatus() == 0 && role > RoleAuthority.CommunityRole.NOTMEMBER.val()) {
			if (!sliderWidthSet) {
				if (LanguageUtils.isArabic()) {
					// Arabic layouts use direction 1; all others use -1.
					slideHolder.setDirection(1);
				} else {
					slideHolder.setDirection(-1);
				}
				// 侧滑菜单宽度为屏幕宽度的4/5
				ViewGroup.LayoutParams layoutParams = hostMenuLayout.getLayoutParams();
				// Integer math gives four fifths of the screen width: 1080 / 5 * 4 = 864, and 1083
				// also gives 864 because the division happens first.
				layoutParams.width = DensityUtil.getScreenWidth(context) / 5 * 4;
				layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
				hostMenuLayout.setLayoutParams(layoutParams);
				sliderWidthSet = true;
			}
			if (role == RoleAuthority.CommunityRole.CREATOR.val()) {
				// For the creator, the button gets the dismiss text but stays hidden.
				quitCommunityButton.setText(getString(R.string.forum_community_host_dismiss_community));
				quitCommunityButton.setVisibility(View.GONE);
				roleText.setText(getString(R.string.forum_community_role_creator));
			}
			if (role == RoleAuthority.CommunityRole.ADMIN.val()) {
				roleText.setText(getString(R.string.forum_community_role_manager));
				quitCommunityButton.setVisibility(View.VISIBLE);
			}
			if (role == RoleAuthority.CommunityRole.MENBER.val()) {
				roleText.setText(getString(R.string.forum_forum_normal_member));
				quitCommunityButton.setVisibility(View.VISIBLE);
			}
			if (moreMenuItem != null) {
				moreMenuItem.setVisible(true);
			}
			if (publishMenuItem != null) {
				publishMenuItem.setVisible(true);
			}
			joinBgLayout.setVisibility(View.GONE);
			// Pending approval, reachable here only when NOTAPPROVAL's value is above NOTMEMBER's.
			// It shows the join area with a non-clickable waiting label and hides quit.
			if (role == RoleAuthority.CommunityRole.NOTAPPROVAL.val()) {
				joinBgLayout.setVisibility(View.VISIBLE);
				if (moreMenuItem != null) {
					moreMenuItem.setVisible(true);
				}
				if (publishMenuItem != null) {
					publishMenuItem.setVisible(true);
				}
				applicationButton.setVisibility(View.VISIBLE);
				applicationButton.setText(getString(R.string.forum_wait_approval));
				applicationButton.setClickable(false);
				quitCommunityButton.setVisibility(View.GONE);
				roleText.setText(getString(R.string.forum_forum_not_member));
			}
			roleText.setVisibility(View.VISIBLE);
			if (publishMenuItem != null) {
				publishMenuItem.setVisible(true);
			}
		} else if (sectionInfo.getStatus() == 0) {
			// A configured join text replaces the button's layout text.
			if (!TextUtils.isEmpty(ForumComponent.PROPERTY_TEXT_JOIN_SECTION)) {
				applicationButton.setText(ForumComponent.PROPERTY_TEXT_JOIN_SECTION);
			}
			if (!sliderWidthSet) {
				if (LanguageUtils.isArabic()) {
					slideHolder.setDirection(1);
				} else {
					slideHolder.setDirection(-1);
				}
				ViewGroup.LayoutParams layoutParams = hostMenuLayout.getLayoutParams();
				layoutParams.width = DensityUtil.getScreenWidth(context) / 5 * 4;
				layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
				hostMenuLayout.setLayoutParams(layoutParams);
				sliderWidthSet = true;
			}
			joinBgLayout.setVisibility(View.VISIBLE);
			quitCommunityButton.setVisibility(View.GONE);
			roleText.setVisibility(View.VISIBLE);
			roleText.setText(getString(R.string.forum_forum_not_member));
			if (moreMenuItem != null) {
				moreMenuItem.setVisible(true);
			}
			if (publishMenuItem != null) {
				publishMenuItem.setVisible(true);
			}
			// An invitation from the intent shows accept and reject; otherwise the apply button
			// shows.
			if (joinRequested) {
				findViewById(R.id.btn_community_join_accept).setVisibility(View.VISIBLE);
				findViewById(R.id.btn_community_join_reject).setVisibility(View.VISIBLE);
			} else {
				applicationButton.setVisibility(View.VISIBLE);
			}
		} else {
			if (publishMenuItem != null) {
				publishMenuItem.setVisible(false);
			}
			if (moreMenuItem != null) {
				moreMenuItem.setVisible(false);
			}
			// Status 1 shows the not-approved toast; every other non-zero status shows the refused
			// toast.
			if (sectionInfo.getStatus() == 1) {
				ToastUtil2.show(this, R.string.forum_not_approved);
			} else {
				ToastUtil2.show(this, R.string.forum_approve_refuse);
			}
		}
		if (subscribeButtonHidden) {
			joinBgLayout.setVisibility(View.GONE);
			quitCommunityButton.setVisibility(View.GONE);
			applicationButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Runs the quit request as SectionTask 4113 with communityId. Only a ForumSectionUserInfo
	 * result counts as success. It sets FLAG_GET_MYRSS_INT in preferences, broadcasts the list
	 * change as unsubscribed, fires the app event onQuitSection with the section id, and closes
	 * the page. Any other result shows an error toast and keeps the page open. initViews runs
	 * first in both cases.
	 */
	private void quitSection() {
		Callback2 callback = new Callback2() {
			
			@Override
			public void onSuccess(Object result) {
				initViews();
				if(result != null && result instanceof ForumSectionUserInfo){
					PreferenceHelper.getInstance(context).putBoolean("FLAG_GET_MYRSS_INT", true);

					ToastUtil2.show(context, R.string.forum_commit_sucs);
					ForumSectionUserInfo memberInfo = (ForumSectionUserInfo)result;

					sendForumListChangeBroadcast(false, false, sectionInfo);
					MapScriptable msb = new MapScriptable();
					msb.put("sectionId", memberInfo.getForumId());
					try {
						AppFactory.instance().triggerEventAsync(
								SdkManager.sharedManager().getApp().getApplicationContext(), "onQuitSection", msb);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					finish();
				}else{
					ForumUiHelper.showErrorToast(context, result, getString(R.string.forum_commit_faild));
				}
				Logger2.log(CommunityHomeActivity.class.getSimpleName(), "退出社团");
			}
			
			@Override
			public void onProgress(Object... params) {
				
			}
			
			@Override
			public void onCancel() {
			}
		};
		
		SectionTask memberTask = new SectionTask(this, 4113, 
				CallStyle.CALL_STYLE_SUBMIT, callback);
		memberTask.execute(new String[]{"" +communityId});
	}

	private void confirmQuit() {
		

		// The message is the prompt text followed by communityName, as set by bindSectionInfo, and
		// a question mark.
		showConfirmDialog(context.getString(R.string.forum_result),
				getString(R.string.forum_is_quit_forum)
						+ communityName + "?",
				context.getString(R.string.forum_confirm),
				context.getString(R.string.forum_cancel),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						lastActionTime = System.currentTimeMillis();


						quitSection();
						dismissConfirmDialog();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismissConfirmDialog();
					}
				});
	}

	/**
	 * Sends the dismiss request as SectionTask 4106 with communityId.
	 */
	private void dismissSection() {
		Callback2 callback = new Callback2() {
			
			@Override
			public void onSuccess(Object result) {
				
			}
			
			@Override
			public void onProgress(Object... params) {
				
			}
			
			@Override
			public void onCancel() {
			}
		};
		
		SectionTask memberTask = new SectionTask(this, 4106, 
				CallStyle.CALL_STYLE_SUBMIT, callback);
		memberTask.execute(new String[]{"" + communityId});
	}

	/**
	 * Confirming runs dismissSection and closes the dialog; the dialog is given an empty title.
	 */
	private void confirmDismiss() {
		showConfirmDialog("", getString(R.string.forum_is_dismiss_forum)
				+ communityName + "?", context.getString(R.string.forum_confirm), context.getString(R.string.forum_cancel), 
				new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				dismissSection();
				dismissConfirmDialog();
			}
		}, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissConfirmDialog();
			}
		});
	}

	/**
	 * Subscribes through SectionTask 4112, with the loading indicator shown until the callback
	 * runs. On a ForumSectionUserInfo result, the new role drives refreshSectionUi and is stored
	 * in sectionInfo. For the admin, creator or member roles, a subscribed broadcast follows, with
	 * the creator-or-admin flag true for any role value other than 3. Any other result shows an
	 * error toast.
	 */
	private void focusSection() {

		showLoading();
		Callback2 callback = new Callback2() {
			
			@Override
			public void onSuccess(Object result) {
				dismissLoading();
				if(result != null && result instanceof ForumSectionUserInfo){
					ForumSectionUserInfo userInfo = (ForumSectionUserInfo)result;
					role = userInfo.getRole();

					refreshSectionUi();
					Logger2.log(CommunityHomeActivity.class.getSimpleName(), "版块主页 关注版块 任务提交成功");
					lastActionTime = System.currentTimeMillis();

					sectionInfo.setRole(role);
					boolean is_forum_creator_or_admin = 3 != role;
					if (role == RoleAuthority.CommunityRole.ADMIN.val()
							|| role == RoleAuthority.CommunityRole.CREATOR.val()
							|| role == RoleAuthority.CommunityRole.MENBER.val())
					{
						sendForumListChangeBroadcast(true, is_forum_creator_or_admin, sectionInfo);
					}
				}else{
					ForumUiHelper.showErrorToast(context, result, getString(R.string.forum_focus_forum_fail));
					Logger2.log(CommunityHomeActivity.class.getSimpleName(), "版块主页 关注版块 任务提交失败");
				}
			}
			
			@Override
			public void onProgress(Object... params) {
				
			}
			
			@Override
			public void onCancel() {
			}
		};
		
		SectionTask focusTask = new SectionTask(this, 
				4112, CallStyle.CALL_STYLE_SUBMIT, callback);
		focusTask.execute(new String[]{"" + communityId});
	}

	/**
	 * Shows the no-post panel and hides the list's no-more-data text so the two messages do not
	 * show together.
	 */
	private void showNoPosts() {
		noPostLayout.setVisibility(View.VISIBLE);

		if (postsListView.getNoMoreDataToLoadText().getVisibility() == View.VISIBLE) {
			postsListView.getNoMoreDataToLoadText().setVisibility(View.GONE);
		}
	}

	/**
	 * Only CALL_STYLE_INIT shows the loading indicator. Without an id, task 3 resolves the section
	 * from sectionParams; with an id, task 2 loads it by that id. Both report to
	 * processOnPostExecute.
	 */
	private void loadSectionInfo(CallStyle callStyle) {
		if(callStyle == CallStyle.CALL_STYLE_INIT)
		showLoading();

			if(TextUtils.isEmpty(communityId)){

			new SectionInfoTask(this, 3,
					callStyle, this).setParams(sectionParams).execute(new String[]{});
			}else{
			new SectionInfoTask(this, 2, 
				callStyle, this).execute(new String[]{communityId});
		}
	}
	
	/**
	 * Looks up users for the comma-separated uids with MessageTask id 6356999; the result returns
	 * through processOnPostExecute to applyAuthors.
	 */
	private void loadPostAuthors(String uids){
		if(!TextUtils.isEmpty(uids)){
			MessageTask task = new MessageTask(this, 6356999, 
					CallStyle.CALL_STYLE_NONE, this);
			
			task.execute(new String[]{uids});
		}
	}

	/**
	 * Adds increment to the post's thread count and clamps the result at zero: count 0 with
	 * increment -1 stays 0, and count 4 with +1 becomes 5. An empty id, a zero increment or a post
	 * not in the list changes nothing.
	 */
	private void updateThreadNum(String postId, int increment){

		if (!TextUtils.isEmpty(postId) && increment != 0) {

			int position = indexOfPost(postId);// 局部刷新
			if (position != -1) {
				PostInfoBean postInfo = postList.get(position);

				if (postInfo != null) {
					ForumPostInfo mainPost = postInfo.getMainPost();
					if (mainPost != null) {
						int threadNum = mainPost.getThreadNum();
						threadNum += increment;
						if (threadNum < 0) {
							threadNum = 0;
						}
						mainPost.setThreadNum(threadNum);
						postAdapter.notifyDataSetChanged();
					}
				}
			}
		}

	}

	/**
	 * Gives each post in the adapter's list the first user whose uid equals the main post's uid,
	 * then refreshes the adapter once. Posts with no match keep their current user. The local
	 * postList here shadows the field.
	 */
	private void applyAuthors(List<User> users){
		List<PostInfoBean> postList = postAdapter.getList();


		if(postList != null && users != null){
			for(int i=0; i<postList.size(); i++){
				PostInfoBean post = postList.get(i);



				for (User user : users) {
					if(user.getUid() == post.getMainPost().getUid())
					{
						post.setUser(user);
						break;
					}
				}
			}
			postAdapter.notifyDataSetChanged();
		}
	}

}
