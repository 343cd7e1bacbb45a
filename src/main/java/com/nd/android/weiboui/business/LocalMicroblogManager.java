/*
 * Keeps a process-wide, in-memory cache of microblogs posted from this device, together with
 * observers that want to hear about them. Both are held in static maps keyed per scope with the
 * branch left out, so every instance of this receiver reads and writes the same state. onReceive
 * turns add, delete and refresh broadcasts into cache changes and then calls the observers
 * registered for the affected scope, always after the cache has been updated. The delete case also
 * removes the stored failed-send record from the database. Observers only hear about broadcasts
 * that arrive after registerObserve has been called for their scope.
 */
package com.nd.android.weiboui.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogScopeExtra;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.dao.MicroBlogInfoDao;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalMicroblogManager  extends  BroadcastReceiver{


    private static final String TAG = "LocalMicroblogManager";

    /**
     * Lists of local microblogs keyed by getKeyExceptBranch, so scopes that differ only in branch
     * share one list; addLocalMicroblog keeps each list newest first.
     */
    private static Map<String, List<MicroblogInfoExt>>
            mLocalMap = new HashMap<String, List<MicroblogInfoExt>>();

    /**
     * Observer lists, keyed the same way as mLocalMap so that a scope's observers and its
     * microblogs line up.
     */
    private static Map<String, List<LocalMicroblogObserver>>
            mObserverList = new HashMap<String, List<LocalMicroblogObserver>>();

    public LocalMicroblogManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Drops every cached list and every observer; the scoped overload below leaves observers
     * registered.
     */
    public static void clear(){
        mLocalMap.clear();
        mObserverList.clear();
    }

    public static void  clear( MicroblogScope scope){
        if(scope !=null){
            mLocalMap.remove(getKeyExceptBranch(scope));
        }
    }

    /**
     * Removes the persisted failed-send record whose local creation time matches, so it is not
     * shown again after the in-memory entry is gone.
     */
    private void deleteDatabaseMicroblog(long localCreateAt){
        new MicroBlogInfoDao().deleteFailedCache(localCreateAt);
    }

    /**
     * Joins scopeType, scopeId and branch with "_", and adds the virtual-org flag and vorgId only
     * when the extra is a MicroblogScopeExtra with isVirtualOrg true; e.g. type 2, id 100, branch
     * a gives "2_100_a", or "2_100_a_true_5" with vorgId 5. A null scope gives "".
     */
    public static String getKey(MicroblogScope scope){
        String key = "";
        if(scope != null){
            StringBuilder sBuilder = new StringBuilder();
            sBuilder.append(scope.scopeType)
                    .append("_").append(scope.scopeId)
                    .append("_").append(scope.branch);
            if(scope.getExtObject() != null && scope.getExtObject() instanceof  MicroblogScopeExtra){
                if(( (MicroblogScopeExtra)scope.getExtObject()).isVirtualOrg ){
                    MicroblogScopeExtra scopeExtra = (MicroblogScopeExtra) scope.getExtObject();
                    sBuilder.append("_").append(scopeExtra.isVirtualOrg);
                    sBuilder.append("_").append(scopeExtra.vorgId);
                }
            }
            key = sBuilder.toString();
        }
        return key;
    }

    /**
     * Same as getKey but without the branch, e.g. "2_100" or "2_100_true_5"; every map lookup in
     * this class uses this form.
     */
    public static String getKeyExceptBranch(MicroblogScope scope){
        String key = "";
        if(scope != null){
            StringBuilder sBuilder = new StringBuilder();
            sBuilder.append(scope.scopeType).append("_").append(scope.scopeId);
            if(scope.getExtObject() != null && scope.getExtObject() instanceof  MicroblogScopeExtra){
                if(( (MicroblogScopeExtra)scope.getExtObject()).isVirtualOrg ){
                    MicroblogScopeExtra scopeExtra = (MicroblogScopeExtra) scope.getExtObject();
                    sBuilder.append("_").append(scopeExtra.isVirtualOrg);
                    sBuilder.append("_").append(scopeExtra.vorgId);
                }
            }
            key = sBuilder.toString();
        }
        return key;
    }


    /**
     * Hands out the cached list only for group scopes that are not custom-follow scopes and
     * returns null for all others, even when a list is cached. The returned list is the cached
     * one, so edits by the caller change the cache.
     */
    public static List<MicroblogInfoExt> getMicroblogList(MicroblogScope scope){

        if(scope != null && MicroblogScopeHelper.isGroupScope(scope)
                && !MicroblogScopeHelper.isCustomFollowScope(scope)){
            return mLocalMap.get(getKeyExceptBranch(scope));
        }else
            return null;

    }

    /**
     * Unfiltered lookup used internally, so add, delete and state updates work for any scope type.
     */
    private static List<MicroblogInfoExt> getMicroblogListInner(MicroblogScope scope){
        if(scope != null)
            return mLocalMap.get(getKeyExceptBranch(scope));
        else
            return null;
    }

    private static List<LocalMicroblogObserver> getObserverList(MicroblogScope scope){
        return mObserverList.get(getKeyExceptBranch(scope));
    }

    /**
     * Creates the scope's list on first registration; registering the same observer twice adds it
     * twice and it is then called twice per broadcast.
     */
    public static void registerObserve(MicroblogScope scope, LocalMicroblogObserver ob){
        if(scope != null && ob != null){
            List<LocalMicroblogObserver> list  = getObserverList(scope);
            if(list == null){
                list = new ArrayList<LocalMicroblogObserver>();
                mObserverList.put(getKeyExceptBranch(scope), list);
            }
            list.add(ob);
        }
    }

    /**
     * Stores the caller's list itself as the scope's cache, replacing any earlier list; null
     * arguments are ignored.
     */
    public static void setLocalMicroblogList(MicroblogScope scope,List<MicroblogInfoExt>  mblist){
        if(scope != null && mblist != null){
            mLocalMap.put(getKeyExceptBranch(scope), mblist);
        }
    }

    /**
     * Marks the first cached entry matching localBeginTime with the given fail flag. Returns true
     * on a match even when its PostParam is null, and false for a null scope, no cached list or no
     * match.
     */
    public static boolean setLocalMicroblogState(MicroblogScope scope,long localBeginTime, boolean isFailToSend){
        if(scope == null){
            return false;
        }

        List<MicroblogInfoExt> localList = getMicroblogListInner(scope);

        if(localList == null){
            return false;
        }

        int end = localList.size();

        for(int i = 0 ; i < end; i++){

            if(UiBusinessHelper.checkIsTargetLocalMicroblog(localList.get(i), localBeginTime)){

                PostParam param = localList.get(i).getPostParam();

                if(param != null){
                    param.setIsFailToSend(isFailToSend);
                }else{
                    WeiboLogTool.e(TAG, "刷新本地微博异常，PostParam == null");
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Removes one occurrence of the observer; the list stays in the map even when it becomes
     * empty.
     */
    public static void unregisterObserve(MicroblogScope scope, LocalMicroblogObserver ob){
        if(scope != null && ob != null){
            List<LocalMicroblogObserver> list  = getObserverList(scope);
            if(list != null && list.contains(ob)){
                list.remove(ob);
            }
        }
    }

    public void addLocalMicroblog(MicroblogScope scope, MicroblogInfoExt microblog){

        if(scope != null && microblog != null ){

            List<MicroblogInfoExt> list = getMicroblogListInner(scope);

            if(list == null){
                list = new ArrayList<MicroblogInfoExt>();
                mLocalMap.put(getKeyExceptBranch(scope), list);

            }

            // Inserting at index 0 keeps the newest local post at the head of the list.
            list.add(0, microblog);
        }
    }

    /**
     * Removes only the first cached entry that UiBusinessHelper matches to localCreateAt and
     * reports whether one was found.
     */
    public boolean deleteLocalMicroblog(MicroblogScope scope, long localCreateAt){

        if(scope == null){
            return false;
        }

        List<MicroblogInfoExt> localList = getMicroblogListInner(scope);

        if(localList != null){

            int end = localList.size();

            for(int i = 0 ; i < end; i++){
                if(UiBusinessHelper.checkIsTargetLocalMicroblog(localList.get(i), localCreateAt)){
                    // Returning right after the removal keeps the loop from reading past the
                    // shortened list with the old end.
                    localList.remove(i);
                    return true;
                }
            }

        }

        return false;
    }


    /**
     * Callbacks are made synchronously from onReceive, after the cache change for the same
     * broadcast is done.
     */
    public interface LocalMicroblogObserver{
        void onAddLocalMicroblog(MicroblogScope scope, MicroblogInfoExt microblog);

        void onDelLocalMicroblog(MicroblogScope scope, long beginTime);

        void onRefreshMicroblog(MicroblogScope scope, long beginTime, MicroblogInfoExt microblog);

    }






    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing type is read as ADD_LOCAL.
        int broadCastType = intent.getIntExtra("broadcast_action_type", BroadcastHelper.BroadcastActionType.ADD_LOCAL);

        MicroblogInfoExt microblog = (MicroblogInfoExt) intent.getSerializableExtra("topicinfo");

        MicroblogScope scope = (MicroblogScope) intent.getSerializableExtra("microblogScope");

        // Defaults to 0 when the extra is absent; delete and refresh use it to find the matching
        // local post.
        long localCreateAt = intent.getLongExtra("localCreateAt", 0);
        // Serialized so every receiver can get its own copy of the microblog
        String jsonStr = null;
        // The JSON is parsed once per target below to give each scope or observer a separate
        // object. If serialization fails the string is left empty, and each parse then falls back
        // to the original object when it throws or yields null.
        try {
            jsonStr =  ClientResourceUtils.turnObjectToJsonParams(microblog);
        } catch (ResourceException e) {
            e.printStackTrace();
            jsonStr = "";
        }


        switch (broadCastType) {
            case BroadcastHelper.BroadcastActionType.ADD_LOCAL:

                // One broadcast can add the same post to several scopes, for example a post
                // visible in two groups, and each scope gets its own copy.
                List<MicroblogScope> scopeList = (List<MicroblogScope>) intent
                        .getSerializableExtra("scopeList");

                for(MicroblogScope temp : scopeList){
                    MicroblogInfoExt addMicroBlog = null;
                    try {
                        addMicroBlog = ClientResourceUtils.stringToObj(jsonStr,MicroblogInfoExt.class);
                    } catch (ResourceException e) {
                        // falls back to the original object below
                    }
                    if( null == addMicroBlog ){
                        addMicroBlog = microblog;
                    }
                    // Relabels the copy with the target scope so that the entry cached under that
                    // scope carries matching scope fields and PostParam.
                    addMicroBlog.setScopeType(temp.scopeType);
                    addMicroBlog.setScopeId(temp.scopeId);
                    addMicroBlog.setScopeExtend(temp.scopeExtend);
                    addMicroBlog.getPostParam().setScope(temp);
                    // Caching before notifying means an observer that calls getMicroblogList
                    // inside its callback already sees the new entry.
                    addLocalMicroblog(temp, addMicroBlog);


                    List<LocalMicroblogObserver> obserVerlist = getObserverList(temp);

                    if(obserVerlist != null && !obserVerlist.isEmpty()){
                        for(LocalMicroblogObserver temObserVer : obserVerlist){
                            temObserVer.onAddLocalMicroblog(temp, addMicroBlog);
                        }
                    }
                }


                break;

            case BroadcastHelper.BroadcastActionType.DELETE_LOCAL:

                // Order is cache first, then database, then observers, so callbacks see the post
                // already removed from both.
                deleteLocalMicroblog(scope, localCreateAt);

                deleteDatabaseMicroblog(localCreateAt);

                List<LocalMicroblogObserver> obserVerlist = getObserverList(scope);

                if(obserVerlist != null && !obserVerlist.isEmpty()){
                    for(LocalMicroblogObserver temObserVer : obserVerlist){
                        temObserVer.onDelLocalMicroblog(scope, localCreateAt);
                    }
                }

                break;

            case BroadcastHelper.BroadcastActionType.REFRESH_LOCAL:

                // A non-null microblog in a refresh replaces the local placeholder, so the
                // placeholder is dropped; without one the cached entry is kept and flagged as
                // failed to send.
                if(microblog != null){
                    deleteLocalMicroblog(scope, localCreateAt);

                }else{

                    setLocalMicroblogState(scope, localCreateAt, true);

                }

                List<LocalMicroblogObserver> observerList = getObserverList(scope);

                if(observerList != null && !observerList.isEmpty()){
                    for(LocalMicroblogObserver temObserVer : observerList){
                        // Each observer gets a fresh parse so that one observer's changes do not
                        // reach another; the fallback is the original object, which can be null
                        // here.
                        MicroblogInfoExt addMicroBlog = null;
                        try {
                            addMicroBlog = ClientResourceUtils.stringToObj(jsonStr,MicroblogInfoExt.class);
                        } catch (ResourceException e) {
                            // falls back to the original object below
                        }
                        if( null == addMicroBlog ){
                            addMicroBlog = microblog;
                        }
                        temObserVer.onRefreshMicroblog(scope, localCreateAt, addMicroBlog);
                    }
                }

                break;

            default:
                break;

        }
    }



}
