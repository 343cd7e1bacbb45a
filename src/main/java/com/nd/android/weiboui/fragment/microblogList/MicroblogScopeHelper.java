/*
 * Builds and inspects the MicroblogScope values that choose which microblog list is shown, and
 * keeps a process-wide map from scope id to display name. The JSON methods convert scopes to and
 * from flat objects. The factory methods build the built-in square, follow, hot, handpick and
 * virtual-org scopes. The predicates classify a scope by its type, id and branch.
 * getDefaultScopeList marks its items as locally created, and getMultiLanguageScopeName uses that
 * mark to give those items names in the current locale.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogScopeExtra;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MicroblogScopeHelper {
	/**
	 * Sentinel type and id pairs for the hot and other items; isGroupScope returns false for any
	 * scope whose type equals either one.
	 */
	public static final String SCOPE_TYPE_HOT = "-9";
	public static final String SCOPE_ID_HOT = "-9";
	public static final String SCOPE_TYPE_OTHER = "-999";
	public static final String SCOPE_ID_OTHER = "-999";

	/**
	 * These values are stored in MicroblogScope.branch; getMicroblogScope falls back to
	 * LIST_TYPE_SQUARE, and the predicates below compare branch against LIST_TYPE_HANDPICK and
	 * LIST_TYPE_CUSTOM_FOLLOW.
	 */
	public static final int LIST_TYPE_CIRCLE = 0;
	public static final int LIST_TYPE_SQUARE = 1;
	public static final int LIST_TYPE_FOLLOW = 2;
	public static final int LIST_TYPE_HOMEPAGE = 3;
	public static final int LIST_TYPE_TOPIC = 4;
	public static final int LIST_TYPE_CIRCLE_TOPIC = 5;
	public static final int LIST_TYPE_HOT_DAY = 6;
	public static final int LIST_TYPE_HOT_WEEK = 7;
	public static final int LIST_TYPE_HOT_YEAR = 8;
	public static final int LIST_TYPE_VIRTUAL_ORG_SQUARE = 9;
	public static final int LIST_TYPE_VIRTUAL_ORG_TOPIC = 10;
	public static final int LIST_TYPE_HOT_MONTH = 11;
	public static final int LIST_TYPE_HOT_QUARTER = 12;
	public static final int LIST_TYPE_HANDPICK = 13;
	public static final int LIST_TYPE_GROUP = 14;
    public static final int LIST_TYPE_MOOD = 15;


    /** 自定义关注 */
    public static final int LIST_TYPE_CUSTOM_FOLLOW = 16;
	
	/**
	 * Missing keys fall back to type "0", id "0" and branch LIST_TYPE_SQUARE, so a bare object
	 * reads as the public square. Returns null only for a null input.
	 */
	public static MicroblogScope getMicroblogScope(JSONObject jsonObj) {
		if (jsonObj == null) {
			return null;
		}

		MicroblogScope microblogScope = new MicroblogScope();
		microblogScope.scopeType = jsonObj.optString("scope_type", "0");
		microblogScope.scopeId = jsonObj.optString("scope_id", "0");
		microblogScope.scopeName = jsonObj.optString("scope_name", "");
        microblogScope.branch = jsonObj.optInt("branch", LIST_TYPE_SQUARE);
		microblogScope.isSelected = jsonObj.optBoolean("is_select",false);
		// The raw value under is_local becomes the extension object; isLocalScope reports true
		// only when that object is a MicroblogScopeExtra, so any other value read here counts as
		// not local.
		microblogScope.setExtObject(jsonObj.opt("is_local"));

		return microblogScope;
	}
	
	/**
	 * Returns true only for a MicroblogScopeExtra extension with isLocalCreate set; a null scope,
	 * a null extension or any other extension type gives false.
	 */
	public static boolean isLocalScope(MicroblogScope microblogScope){
	    if(microblogScope != null 
	            && microblogScope.getExtObject() != null 
	            && microblogScope.getExtObject() instanceof MicroblogScopeExtra){
	        MicroblogScopeExtra extra = (MicroblogScopeExtra)microblogScope.getExtObject();
	        return extra.isLocalCreate;
	    }
	    return false;
	}
	
	public static JSONObject toJsonObject(MicroblogScope microblogScope) {
		if (microblogScope == null) {
			return null;
		}

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("scope_type", microblogScope.scopeType);
			jsonObject.put("scope_id", microblogScope.scopeId);
			jsonObject.put("scope_name", microblogScope.scopeName);
			jsonObject.put("branch", microblogScope.branch);
			jsonObject.put("is_select", microblogScope.isSelected);
			// The extension object is put as-is under the key getMicroblogScope reads back; a
			// JSONException is only printed, and the partly filled object is still returned.
			jsonObject.put("is_local", microblogScope.getExtObject());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
		
	public static MicroblogScope getHotMicroblogItem(Context context){
		MicroblogScope item = new MicroblogScope();
		item.scopeType = SCOPE_TYPE_HOT;
		item.scopeId = SCOPE_ID_HOT;
		item.scopeName = context.getString(R.string.weibo_hot_weibo);
		return item;
	}
	
	/**
	 * No display name is assigned, unlike the hot item.
	 */
	public static MicroblogScope getOtherItem(Context context){
		MicroblogScope item = new MicroblogScope();
		item.scopeType = SCOPE_TYPE_OTHER;
		item.scopeId = SCOPE_ID_OTHER;
		return item;
	}
	
	/**
	 * Starts from the public scope (type "0", id "0") and changes only branch and name, so the
	 * follow and square items differ only by branch.
	 */
	public static MicroblogScope getFollowItem(Context context){
		MicroblogScope followScope = getPublicScope();
		followScope.branch = LIST_TYPE_FOLLOW;
        followScope.scopeName = context.getString(R.string.weibo_my_follow);
		return followScope;
	}
	    
    public static MicroblogScope getHandPickItem(Context context) {
        MicroblogScope scope = getPublicScope();
        scope.branch = LIST_TYPE_HANDPICK;
        scope.scopeName = context.getString(R.string.weibo_handpick);
        return scope;
    }
	
    public static MicroblogScope getVirtualOrgItem(Context context){
        MicroblogScope scope = getVirtualOrgScope();
        scope.scopeName = context.getString(R.string.weibo_virtual_org);
        return scope;
    }
    
    /**
     * Type and id are "0" as in the public scope, so this scope is told apart by its branch and by
     * an extra that flags virtual org and carries the vorgId GlobalSetting returns at call time.
     */
    public static MicroblogScope getVirtualOrgScope() {
        MicroblogScope scope = new MicroblogScope();
        scope.scopeType = "0";
        scope.scopeId = "0";
        scope.branch = LIST_TYPE_VIRTUAL_ORG_SQUARE;
        MicroblogScopeExtra extra = new MicroblogScopeExtra();
        extra.isVirtualOrg = true;
        extra.vorgId = GlobalSetting.getVirtualOrgId();
        scope.setExtObject(extra);
        return scope;
    }
    
	public static MicroblogScope getSquareItem(Context context){
		MicroblogScope publicScope = getPublicScope();
		publicScope.scopeName = getPublicTitle(context);
		return publicScope;
	}

	/**
	 * The configured component title wins when non-empty; otherwise the resource string is used,
	 * but with a null context the empty or null property is returned unchanged.
	 */
	public static String getPublicTitle(Context context) {
        String title = WeiboComponent.PROPERTY_PUBLIC_MICROBLOG_TITLE;
        if(TextUtils.isEmpty(title) && context != null){
            return context.getString(R.string.weibo_common_weibo);
        }
        return title;
    }
	
	public static MicroblogScope getPublicScope(){
		MicroblogScope microblogScope = new MicroblogScope();
		microblogScope.scopeId = "0";
		microblogScope.scopeType = "0";
		microblogScope.branch = LIST_TYPE_SQUARE;
		return microblogScope;
	}
	
	public static boolean isGroupScope(MicroblogScope microblogScope){
	    if(microblogScope == null){
	        return false;
	    }
		// False for hot or other types, and for type "0", id "0" with branch LIST_TYPE_HANDPICK;
		// any other combination is true, e.g. "0"/"0" with LIST_TYPE_SQUARE gives true.
		return !SCOPE_TYPE_HOT.equals(microblogScope.scopeType) 
             && !SCOPE_TYPE_OTHER.equals(microblogScope.scopeType)
             && (!"0".equals(microblogScope.scopeType)
                     || !"0".equals(microblogScope.scopeId)
                     || microblogScope.branch != LIST_TYPE_HANDPICK);
	}
	
	public static boolean checkIsHandPick(MicroblogScope microblogScope){
	    return microblogScope != null && microblogScope.branch == LIST_TYPE_HANDPICK;
	}
	
	public static boolean isCustomFollowScope(MicroblogScope microblogScope){
	    return microblogScope != null && microblogScope.branch == LIST_TYPE_CUSTOM_FOLLOW;
	}
	
	/**
	 * Builds fresh objects each call, in the order square, follow, hot, then virtual org only when
	 * VORGManager reports a non-empty org name.
	 */
	public static List<MicroblogScope> getDefaultScopeList(Context context) {
		List<MicroblogScope> list = new ArrayList<MicroblogScope>();

		list.add(getSquareItem(context));
		list.add(getFollowItem(context));
		list.add(getHotMicroblogItem(context));
		
		if(!TextUtils.isEmpty(VORGManager.getInstance().getVORGName())){
			list.add(getVirtualOrgItem(context));
		}

		for(MicroblogScope scope : list){
            // Only the virtual-org item already carries an extra; the others get a new one so
            // every default item is flagged isLocalCreate for isLocalScope.
            MicroblogScopeExtra extra = (MicroblogScopeExtra)scope.getExtObject();
            if(extra == null){
                extra = new MicroblogScopeExtra();
                scope.setExtObject(extra);
            }
		    extra.isLocalCreate = true;
        }

		return list;
	}

	/**
	 * Returns null for an id that was never put or was removed by clear.
	 */
	public static String getScopeName(String scopeId){
		return sScopeNameMap.get(scopeId);
	}

	public static String getMultiLanguageScopeName(Context context,MicroblogScope scope){
		if(scope == null){
			return "";
		}else if(context == null){
			return scope.scopeName;
		}else if(isLocalScope(scope)){
			// Rebuilds the defaults with the given context's strings and returns the name of the
			// first one whose branch matches; with no match the stored name is used.
			for(MicroblogScope localScope : getDefaultScopeList(context)){
				if(localScope.isSameBranch(scope)){
					return localScope.scopeName;
				}
			}
		}
		return scope.scopeName;
	}

	public static void updateScopeNameMap(List<MicroblogScope> list){
		if(list == null || list.isEmpty()){
			return ;
		}
		for(MicroblogScope scope : list){
			putScopeName(scope);
		}
	}

	/**
	 * Keyed by scopeId, so a later scope with the same id replaces the earlier name; a null scope
	 * is ignored.
	 */
	public static void putScopeName(MicroblogScope scope){
		if(scope != null){
			sScopeNameMap.put(scope.scopeId, scope.scopeName);
		}
	}

	public static void clear(){
		sScopeNameMap.clear();
	}

	/**
	 * Static, so the names are shared by every caller until clear is called.
	 */
	private static HashMap<String,String> sScopeNameMap = new HashMap<String, String>();
}
