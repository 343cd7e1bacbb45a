/*
 * Builds the microblog square menu from three sources and hands the merged list to one registered
 * callback. Square items come from a page command through GetMenuListener, circle items come from
 * GetScopeListTask (local database first, then the server once an expiry passes), and custom
 * follow groups come from the friendship service through an Rx Single. Each source replaces its
 * own list and then calls setResult, which rebuilds the menu, marks the entry matching the
 * callback's current scope and reports it. init must run before any refresh, because preferences,
 * scope helpers and the task all use mContext.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.android.pagesdk.bean.PageCategory;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfo;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfoList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.business.cmd.GetWeiboMenuListCmd;
import com.nd.android.weiboui.business.dao.MicroBlogInfoDao;
import com.nd.android.weiboui.business.dao.MicroblogScopeDao;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.SquareUtil;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.view.PageDelegate;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public enum SquareMenuManager{
	INSTANCE;

	private static final String TAG = "SquareMenuManager";

	public static final String HOT = "cmp://com.nd.social.weibo/weiboHotPage";
	public static final String HANDPICK = "cmp://com.nd.social.weibo/weiboHandpick";
	public static final String MY_FOLLOW = "cmp://com.nd.social.weibo/weiboMyFollow";
	public static final String PUBLIC_SQUARE = "cmp://com.nd.social.weibo/weiboPublic";
	public static final String VIRTUAL_ORG = "cmp://com.nd.social.im/virtual_org_select";

	/**
	 * Freshness window of one hour in milliseconds, used both for throttling menu refreshes and
	 * for circle refreshes when the server gives no expiry.
	 */
	private static final int VALID_TIME = 3600000;

	private Context mContext;

	private long mLastRefreshCircleTime;
	private long mLastRefreshMenuTime;


	private List<MicroblogScope> mSquareItemList = new ArrayList<MicroblogScope>();
	private List<MicroblogScope> mCircleItemList = new ArrayList<MicroblogScope>();
	private List<MicroblogScope> mCustomFollowList = new ArrayList<MicroblogScope>();
	/**
	 * Fixed at construction. It is true only when a circle list URL is configured, and it gates
	 * both including circles in the menu and starting the circle task.
	 */
	private boolean mNeedAddCircleList = false;
	private SquareMenuCallback mCallback;

	private boolean isRefreshMenuList = false;
	private long mCircleExpiresTime = 0;
	private boolean isRefreshCircleList = false;
	private GetWeiboMenuListCmd mGetWeiboMenuListCmd = new GetWeiboMenuListCmd();

	private boolean mHasGetSquareListCache = false;
	private boolean mHasGetCircleListCache = false;
	/**
	 * Set when the server supplies a default circle, and cleared once setResult has delivered that
	 * default to the callback.
	 */
	boolean ifDefaultCircleChanged = false;
	private MicroblogScope defaultScope = null;

	public interface SquareMenuCallback{
		void onGetMenuList(List<MicroblogScope> menuItemList , MicroblogScope lastScope ,MicroblogScope defaultScope);
		//获取当前选择的scope
		MicroblogScope getCurrentScope();
	}

    public List<MicroblogScope> getCircleItemList(){
    	return mCircleItemList;
    }

    public MicroblogScope getDefaultCircleListScope(){
    	return defaultScope;
    }

    /**
     * Returns null when nothing is stored or the stored JSON fails to parse. Otherwise the
     * restored scope comes back already flagged as selected.
     */
    public MicroblogScope getLastScope() {
    	    	String lastScope = WeiboSpHelper.getStringPreference(mContext, "last_microblog_scope", true);
    	    	MicroblogScope scope = null;
    	    	if(lastScope != null){
        	    	try {
        				scope = MicroblogScopeHelper.getMicroblogScope(new JSONObject(lastScope));
        				scope.isSelected = true;
        			} catch (JSONException e) {
        				e.printStackTrace();
        			}
    	    	}
		return scope;
	}

    /**
     * The persisted value is read through mContext, not the argument, so init must have run first.
     */
    private long getCircleExpiresTime(Context context){
    	return WeiboSpHelper.getLongPreference(mContext, "circle_list_expires_time", true);
    }

    /**
     * Builds a fresh list on every call but reuses the same scope objects, so selection flags set
     * on them persist. Example: 3 square items, 2 circles and 2 follow groups give 3 + 2 + 1 + 2 =
     * 8 entries, counting the separator.
     */
    private List<MicroblogScope> getMenuList(){
    	List<MicroblogScope> menuList = new ArrayList<MicroblogScope>();
    	menuList.addAll(mSquareItemList);
    	if( mNeedAddCircleList ){
    		menuList.addAll(mCircleItemList);
    	}
    	if(mCustomFollowList.size()>0){
    		// Marker entry (type "-1", branch -1) placed just before the custom follow groups.
    		MicroblogScope customFollowScope = new MicroblogScope();
    		customFollowScope.scopeType = "-1";
    		customFollowScope.scopeId = "";
    		customFollowScope.branch = -1;
    		menuList.add(customFollowScope);
    		menuList.addAll(mCustomFollowList);
    	}
    	return menuList;
    }

    /**
     * Fetches on the io scheduler and applies the result on the main thread. An empty or null
     * result keeps the previous groups, and errors are dropped without changing anything.
     */
    public void getRelationshipGroudList(){
		Single.create(new Single.OnSubscribe<MicroblogGroupInfoList>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogGroupInfoList> singleSubscriber) {
				try {
					MicroblogGroupInfoList userInfo = MicroblogServiceFactory
							.INSTANCE
							.getMicroblogFriendshipService().getRelationshipGroupList(GlobalSetting.getVirtualOrgId(),GlobalSetting.getVirtualVOrgId());
					singleSubscriber.onSuccess(userInfo);
				} catch (DaoException e) {
					singleSubscriber.onError(e);
				}
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<MicroblogGroupInfoList>() {
            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onSuccess(MicroblogGroupInfoList microblogGroupInfoList) {
            	if(microblogGroupInfoList != null ){
            		if(microblogGroupInfoList.getItems() != null && microblogGroupInfoList.getItems().size() > 0){
            			// The list is replaced wholesale, so groups removed on the server
            			// disappear here too.
            			mCustomFollowList.clear();
            			for (int i = 0; i < microblogGroupInfoList.getItems().size(); i++) {
                    		MicroblogScope scopeGuide = new MicroblogScope();
							scopeGuide.scopeType = "0";
							scopeGuide.branch = MicroblogScopeHelper.LIST_TYPE_CUSTOM_FOLLOW;
							scopeGuide.scopeName = microblogGroupInfoList.getItems().get(i).getGname();
							scopeGuide.scopeId = microblogGroupInfoList.getItems().get(i).getId();
							mCustomFollowList.add(scopeGuide);
						}
            			setResult();
            		}
            	}
            }
        });
	}

	/**
	 * Receives the page command's cached and server results for the square part of the menu.
	 */
	private class GetMenuListener implements IDataRetrieveListener<PageInfo>{

		private boolean mNeedCache = false;
		public GetMenuListener(boolean needCache){
			super();
			this.mNeedCache = needCache;
		}

		@Override
		public Handler getCallBackLooperHandler() {
			return null;
		}

		@Override
		public void onCacheDataRetrieve(PageInfo data, boolean isFromCache) {
			WeiboLogTool.d(TAG, "onCacheDataRetrieve result " + data);
			SquareMenuManager.this.mHasGetSquareListCache = true;
			if( mNeedCache ){
				afterGetData(data, true);
			}
		}

		@Override
		public void onServerDataRetrieve(PageInfo data) {
			WeiboLogTool.d(TAG, "onServerDataRetrieve result " + data);
			afterGetData(data,false);
			// Stamped after applying the data, which starts the one-hour window checked in
			// refreshMenuList.
			mLastRefreshMenuTime = System.currentTimeMillis();
		}

		@Override
		public void onException(Exception e) {
			WeiboLogTool.d(TAG, " onException ");
			if (e != null) {
				e.printStackTrace();
				String errorCode = "";
				if (e instanceof DaoException) {
					ExtraErrorInfo extraErrorInfo = ((DaoException) e).getExtraErrorInfo();
					if (extraErrorInfo != null) {
						errorCode = extraErrorInfo.getCode();
					}
				}
				if (!TextUtils.isEmpty(errorCode)) {
					// For this error code the stale cache and items are dropped, and the time is
					// stamped so the missing page is not requested again within the hour.
					if (errorCode.equals("MYPAGE/ITEM_NOT_FOUND")) {
						mGetWeiboMenuListCmd.clearCache();
						mSquareItemList.clear();
						mLastRefreshMenuTime = System.currentTimeMillis();
					}
				}
			}

			// Falls back to the default scope list whenever no square items are left, so the menu
			// is never sent without them after a failure.
			if( mSquareItemList.isEmpty()){
				mSquareItemList = MicroblogScopeHelper.getDefaultScopeList(mContext);
			}

			setResult();
		}

		@Override
		public void done() {
			WeiboLogTool.d(TAG, "done");
			// Clears the in-flight guard so refreshMenuList can issue the command again.
			isRefreshMenuList = false;
		}

		/**
		 * Flattens every category's items into scopes, skipping items whose URI maps to nothing. A
		 * null category list leaves mSquareItemList untouched. Server data that yields no list or
		 * an empty one also clears the command cache, so a later request does not reuse it.
		 * setResult runs even when data is null.
		 */
		private void afterGetData(PageInfo data,boolean isCache){
			if(data != null){
				List<MicroblogScope> menuList = null;
				List<PageCategory> categoryList = data.getCategories();
				if( categoryList != null ){
					menuList = new ArrayList<MicroblogScope>();
					for( int i=0, size = categoryList.size() ; i< size ;i++){
						List<PageCategoryItem> categoryItemList = categoryList.get(i).getItemInfos();
						if(categoryItemList != null ){
							int count = categoryItemList.size();

							for ( int j= 0 ; j<count ; j++){
								PageCategoryItem item = categoryItemList.get(j);
								MicroblogScope menuItem = getScopeByUri(item.getTargetUri(), item.getItemName());
								if(menuItem != null ) menuList.add(menuItem);
							}
						}
					}
				}



				if(menuList != null)mSquareItemList = menuList;

				if (!isCache)
				{
					if (menuList != null)
					{
						if (menuList.isEmpty()) {
							mGetWeiboMenuListCmd.clearCache();
						}
					}
					else
					{
						mGetWeiboMenuListCmd.clearCache();
					}
				}
			}
			setResult();
		}
	}

    private MicroblogScope getScopeByUri(String targetUri, String itemName) {
		MicroblogScope scope = null;
		boolean ifPublicSquare = false;
		if (!TextUtils.isEmpty(targetUri)) {
			if( targetUri.equals(PUBLIC_SQUARE)){
				scope = MicroblogScopeHelper.getSquareItem(mContext);
				ifPublicSquare = true;
			}else if(targetUri.equals(MY_FOLLOW)){
				scope = MicroblogScopeHelper.getFollowItem(mContext);
			}else if(targetUri.equals(HOT)){
				scope = MicroblogScopeHelper.getHotMicroblogItem(mContext);
			}else if(targetUri.equals(HANDPICK)){
				scope = MicroblogScopeHelper.getHandPickItem(mContext);
			}else if(targetUri.equals(VIRTUAL_ORG)){
				// The virtual organisation entry appears only when an organisation name is
				// currently set.
				if(!TextUtils.isEmpty(VORGManager.getInstance().getVORGName())){
					scope = MicroblogScopeHelper.getVirtualOrgItem(mContext);
				}
			}else {
				if (!TextUtils.isEmpty(targetUri)){
					Uri uri = Uri.parse(targetUri);
					if ("cmp".equalsIgnoreCase(uri.getScheme())) {
						if(SquareUtil.isCmpRegister(uri.getHost())){
							scope = MicroblogScopeHelper.getOtherItem(mContext);
						}
					} else {
						scope = MicroblogScopeHelper.getOtherItem(mContext);
					}
				}
			}

			if( scope != null ){
				// The page item's own name and URI override the helper's defaults, and the public
				// square name is also registered with the helper.
				scope.scopeName = itemName;
				scope.scopeUri = targetUri;
				if ( ifPublicSquare ){
					MicroblogScopeHelper.putScopeName(scope);
				}
			}
		}
		return scope;
	}

	private class GetScopeListTask extends WbAsyncTask<Void, List<MicroblogScope>, List<MicroblogScope>> {

		private boolean mNeedCache = false;

		public GetScopeListTask(Context context,boolean needCache) {
			super(context);
			this.mNeedCache = needCache;
		}

		@Override
		protected List<MicroblogScope> doInBackground(Void... params) {
			MicroblogScopeDao microblogScopeDao = new MicroblogScopeDao();
			List<MicroblogScope> menuList = null;
			if( mNeedCache ){
				menuList = microblogScopeDao.queryScopeList(GlobalSetting.getUid());
				publishProgress(menuList);
				MicroblogScopeHelper.updateScopeNameMap(menuList);
			}

			boolean shouldRefresh = false;
			// With no server expiry known, the one-hour window from the last refresh decides.
			// Otherwise a refresh happens once the current time passes the expiry. Example: after
			// reset, mLastRefreshCircleTime is 0, so the first call always refreshes.
			if( mCircleExpiresTime == 0){
				if(System.currentTimeMillis() - mLastRefreshCircleTime>VALID_TIME){
					shouldRefresh = true;
				}
			}else {
				if(System.currentTimeMillis() - mCircleExpiresTime>0){
					shouldRefresh = true;
				}
			}

			if(shouldRefresh){
				try {

					MicroblogScopeList recommendGuideList = MicroblogManager.INSTANCE.getMicroBlogUserService().getMicroblogScopeList(WeiboComponent.PROPERTY_CIRCLE_LIST_URL);
					if(recommendGuideList != null){
						if( recommendGuideList.getExpiresTime() != null){
							mCircleExpiresTime = recommendGuideList.getExpiresTime().getTime();
						}else {
							// No expiry from the server means the one-hour window applies from
							// now.
							mLastRefreshCircleTime = System.currentTimeMillis();
							mCircleExpiresTime = 0 ;
						}
						saveCircleExpiresTime(mCircleExpiresTime);
						menuList = recommendGuideList.getItems();
						if(menuList != null ){
							MicroblogScopeHelper.updateScopeNameMap(menuList);
                            // Stored per user so the next run can show circles before the network
                            // replies.
                            microblogScopeDao.refreshScopeList(GlobalSetting.getUid(), menuList);
						}
						if(recommendGuideList.getDefaultScope() != null){
							defaultScope = recommendGuideList.getDefaultScope();
							ifDefaultCircleChanged = true;
						}
					}
				} catch (DaoException e) {
					// Zeroing the times and the stored expiry forces a refresh on the next
					// request.
					e.printStackTrace();
					ifDefaultCircleChanged = false;
					mLastRefreshCircleTime = 0;
					mCircleExpiresTime = 0;
					saveCircleExpiresTime(mCircleExpiresTime);
				}
			}
			return menuList;
		}

		@Override
		protected void onPostExecute(List<MicroblogScope> result) {
			super.onPostExecute(result);
			// A null result keeps the current circles. When the server sent a new default, that
			// default is passed on so the callback can switch to it.
			if(result != null){
				mCircleItemList = result;
				if(ifDefaultCircleChanged){
					setResult(defaultScope);
				}else {
					setResult();
				}
			}
    		// Cleared on every path so another circle refresh can start.
    		isRefreshCircleList = false;
		}

		@Override
		protected void onProgressUpdate(List<MicroblogScope>... values) {
			super.onProgressUpdate(values);

			List<MicroblogScope> scopeList = values[0];
    		mHasGetCircleListCache = true;

    		if( scopeList!= null ){
    			mCircleItemList = scopeList;
    			setResult();
    		}
		}



	}

	private SquareMenuManager() {
		// Reads the configured circle list URL once, when the enum constant is created.
		mNeedAddCircleList = !TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL);
	}

	private void setResult(){
		setResult(null);
	}

	/**
	 * The parameter shadows the field. Each menu item's selection flag is reset, and the flag is
	 * set on items on the same branch as the callback's current scope. If several match, the last
	 * one is reported. Nothing is reported when no callback is registered.
	 */
	private void setResult(MicroblogScope defaultScope){
		MicroblogScope currentScope = null; //当前scope
		MicroblogScope selectedScope = null; //当前被选中的scope
		if( mCallback != null){
			currentScope = mCallback.getCurrentScope();
		}
    	if( currentScope != null ){
    		List<MicroblogScope> list = getMenuList();
    		for(MicroblogScope item :list ){
    			if(currentScope.isSameBranch(item)){
    				selectedScope = item;
    				selectedScope.isSelected = true;
    			}else {
    				item.isSelected = false;
    			}
    		}
    	}
		if( mCallback != null){
			if(defaultScope != null){
				ifDefaultCircleChanged = false;
			}
			mCallback.onGetMenuList(getMenuList(), selectedScope ,defaultScope);
		}
	}

	public void init(Context context){
		this.mContext = context;
	}

	/**
	 * Clears all lists and flags, then restores the persisted circle expiry so it survives a
	 * restart.
	 */
	public void initCacheTime(){
		reset();
		mCircleExpiresTime = getCircleExpiresTime(mContext);
	}

	public boolean shouldAddPublicWeiboHeader(){
		return mSquareItemList != null && mSquareItemList.size()>0;
	}

	/**
	 * 如果广场公共微博的头需要显示或者圈子列表有多个item则显示下拉列表icon
	 */
	public boolean shouldShowCircleListSelector(){
		if(mCircleItemList.size() == 0 ){
			return false;
		}else {
			if(shouldAddPublicWeiboHeader() || mCircleItemList.size() != 1){
				return true;
			}
		}
		return false;

	}

	public boolean ifSquareMenuCallbackExist(){
		if(mCallback == null){
			return false;
		}else {
			return true;
		}
	}

	/**
	 * 获取微博菜单列表
	 */
	public void refreshMenuList(boolean needCache) {
		// Within the hour, or while a request is running, no menu request is sent. If none is
		// running, the data already held is reported instead. Follow groups are fetched only
		// together with a menu request.
		if(!isRefreshMenuList && System.currentTimeMillis() - mLastRefreshMenuTime>VALID_TIME){
			isRefreshMenuList = true;
			new PageDelegate(this).postCommand(mGetWeiboMenuListCmd,
					new GetMenuListener(needCache),null,true);
			if(isNeedCustomGroupEditor()){
				getRelationshipGroudList();
			}
		}else if( !isRefreshMenuList) { // 传入的是本地的数据
			setResult();
		}

		// The circle refresh is independent of the menu throttle. It is skipped in guest mode,
		// when no circle URL is configured, or while a previous task is still running.
		if(!isRefreshCircleList && mNeedAddCircleList && !GlobalSetting.isGuestMode()){
			isRefreshCircleList = true;
			WbAsyncTask.executeOnExecutor(
					new GetScopeListTask(
							mContext,needCache
							),
					new Void[0]
					);
		}
	}

	public void setSquareMenuCallback(SquareMenuCallback callback){
		this.mCallback = callback;
	}

	/**
	 * Leaves mCircleExpiresTime and defaultScope unchanged. initCacheTime reloads the expiry
	 * afterwards.
	 */
	public void reset() {
		mSquareItemList.clear();
		mCircleItemList.clear();
		mCustomFollowList.clear();
		mLastRefreshCircleTime = 0;
		mLastRefreshMenuTime = 0;
		isRefreshMenuList = false;
		isRefreshCircleList = false;
		mHasGetSquareListCache = false;
		mHasGetCircleListCache = false;
	}

	/**
	 * Passing null removes the stored scope, so getLastScope then returns null.
	 */
	public void saveLastScope(MicroblogScope microblogScope) {
		if (microblogScope != null){
			WeiboSpHelper.saveStringPreference(mContext, "last_microblog_scope",  true, MicroblogScopeHelper.toJsonObject(microblogScope).toString());
		} else {
			WeiboSpHelper.removePreference(mContext, "last_microblog_scope", true);
		}
	}

	private void saveCircleExpiresTime(long expiresTime){
		WeiboSpHelper.saveLongPreference(mContext, "circle_list_expires_time", true, expiresTime);
	}

	public boolean isNeedCustomGroupEditor(){
		return WeiboComponent.PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE && !GlobalSetting.isGuestMode();
	}

	/**
	 * Rebuilds the follow groups from the given list. The saved last scope is kept only if the
	 * checked scope is a custom follow group whose id is still present. Otherwise it is cleared. A
	 * custom follow checked scope must carry an id, because its scopeId is dereferenced.
	 */
	public void onCustomFollowGroupChanged(List<MicroblogGroupInfo> groupInfos, MicroblogScope checkedScope){
		mCustomFollowList.clear();
		boolean needClearLastScope = true;
		for( int i=0 ; i<groupInfos.size() ; i++){
    		MicroblogScope scopeGuide = new MicroblogScope();
			scopeGuide.scopeType = "0";
			scopeGuide.branch = MicroblogScopeHelper.LIST_TYPE_CUSTOM_FOLLOW;
			scopeGuide.scopeName = groupInfos.get(i).getGname();
			scopeGuide.scopeId = groupInfos.get(i).getId();
			if(checkedScope != null){
				if(checkedScope.branch == MicroblogScopeHelper.LIST_TYPE_CUSTOM_FOLLOW && checkedScope.scopeId.equals(scopeGuide.scopeId)){
					needClearLastScope = false;
				}
			}
			mCustomFollowList.add(scopeGuide);
		}
		if(needClearLastScope){
			saveLastScope(null);
		}
		setResult();
	}

	/**
	 * Renames matching entries in place without calling setResult, so the callback sees the new
	 * name on the next report.
	 */
	public void onCustomFollowGroupNameChanged(MicroblogGroupInfo groupInfo){
		if(groupInfo != null){
			for( MicroblogScope scope : mCustomFollowList){
				if(scope.scopeId.equals(groupInfo.getId())){
					scope.scopeName = groupInfo.getGname();
				}
			}
		}
	}

	/**
	 * Removes only the first group with this id and deletes that scope's cached posts for the
	 * current user. No report is sent to the callback.
	 */
	public void onCustomFollowGroupDeleted( String groupId){
		if(!TextUtils.isEmpty(groupId)){
			Iterator<MicroblogScope> iterator = mCustomFollowList.iterator();
			while(iterator.hasNext()){
				MicroblogScope scope = iterator.next();
				if(scope.scopeId.equals(groupId)){
					MicroBlogInfoDao microBlogInfoDao = new MicroBlogInfoDao();
					microBlogInfoDao.deleteCache(GlobalSetting.getUid(), scope);
					iterator.remove();
					break;
				}
			}
		}
	}
}
