/*
 * Launches MyContactActivity, the organization tree screen, by packing options into Intent extras
 * under the key constants below, and holds the callbacks for picked users. Most openOrgTree
 * overloads fill in defaults and funnel into one of two full forms. Single selection stores an
 * OnOrgTreeResultListner and sets IS_MULTISELECTED to false, while multi selection stores an
 * OnOrgTreeMultiResultListener and sets it to true. callBack hands a result to the stored listener
 * once and then drops it. The remaining openers store no listener: one returns a result through
 * startActivityForResult, and the others open one organization level, select within a virtual
 * organization or expand a given node.
 */
package com.nd.android.mycontact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.mycontact.activity.MyContactActivity;
import com.nd.android.mycontact.inter.OnOrgTreeMultiResultListener;
import com.nd.android.mycontact.inter.OnOrgTreeResultListner;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

public class OrgTreeManager {
    public final static String CHECKED_USERS = "checked_users";                     //已经选中的用户
    public final static String LIMIT_USERS = "limit_users";                         //不允许选择的用户
    public final static String TREE_TITLE = "tree_title";                           //目录title
    public final static String NUM_LIMIT = "num_limit";                             //数目限制
    public final static String IS_MULTISELECTED = "is_multiselected";               //是否多选
    public final static String KEY_RESULT_USERID = "userId";                        //运行结果，选择人员返回Id
    public final static String KEY_RESULT_USERIDS = "userIds";                      //运行结果，选择人员返回IDS
    public final static String KEY_ORG_ID="KEY_ORG_ID";
    public final static String KEY_ORG_NAME="KEY_ORG_NAME";
    public final static String KEY_DEFAULT_EXPAND_NODE_ID="KEY_DEFAULT_EXPAND_NODE_ID";      //默认展开的组织id
    public final static String LIMIT_TIPS ="limit_tips";                                     //提示语

    /**
     * The single shared manager, created lazily by getInstance.
     */
    private static volatile OrgTreeManager instance;

    /**
     * Pending single-selection callback; each single-select openOrgTree replaces it, and
     * callBack(User) or clear() sets it back to null.
     */
    private OnOrgTreeResultListner listner;        //单选结果回调

    /**
     * Pending multi-selection callback; each listener-taking multi-select openOrgTree replaces it,
     * and callBack(List) or clear() sets it back to null.
     */
    private OnOrgTreeMultiResultListener multiResultListener;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized OrgTreeManager  getInstance(){
        if(instance==null){
            instance = new OrgTreeManager();
        }
        return instance;
    }

    private OrgTreeManager(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Forwards the user, even a null one, to the pending single-select listener and then drops it,
     * so a second call before the next openOrgTree reaches no one.
     */
    public void  callBack(User user){
        if(listner!=null){
            listner.OnResult(user);
        }
        listner = null;
    }

    /**
     * Same one-shot rule for the multi-select listener; the single-select listener is left
     * untouched.
     */
    public void callBack(List<User> userList) {
        if (multiResultListener != null) {
            multiResultListener.OnResult(userList);
        }
        multiResultListener = null;
    }

    /**
     * Drops both listeners without notifying either, so a later callBack reaches no one.
     */
    public void clear(){
        multiResultListener = null;
        listner = null;
    }

    /**
     * Returns only the single-select listener, which is null once callBack(User) or clear() has
     * run.
     */
    public OnOrgTreeResultListner getCallBack(){
        return listner;
    }

    //打开组织树
    public void openOrgTree(Context context) {
        // Passes a null listener, so single selection runs with no callback and any pending
        // single-select listener is discarded.
        openOrgTree(context, null, null, null, null);
    }

    //打开组织树进行人员选择
    public void openOrgTree(Context context, OnOrgTreeResultListner listner) {
        openOrgTree(context, null, null, null,  listner);
    }

    //打开组织树进行人员选择（对要展示的人进行限制）
    public void openOrgTree(Context context,long[] showUsers,OnOrgTreeResultListner listner) {
        openOrgTree(context, null, showUsers,  null,  listner);
    }

    public void openOrgTree(Context context, long[] showUsers, String limitTips, OnOrgTreeResultListner listner) {
        openOrgTree(context, null, showUsers, limitTips, listner);
    }

    public void openOrgTree(Context context, String title, OnOrgTreeResultListner listner) {
        openOrgTree(context, title,  null, null,  listner);
    }

    public void  openOrgTree(Context context,String title,long[] showUsers ,OnOrgTreeResultListner listner) {
        openOrgTree(context, title, showUsers,  null, listner);
    }

    /**
     * Full single-select form; the shorter single-select overloads pass null for every argument
     * they omit.
     */
    public void openOrgTree(Context context, String title, long[] showUsers, String limitTips,
             OnOrgTreeResultListner resultListner){
        // Stored before the launch because the result arrives later through callBack(User); this
        // overwrites an earlier single-select listener and leaves the multi-select one as it was.
        this.listner = resultListner;
        Intent intent = new Intent(context, MyContactActivity.class);
        if (title != null) {
            intent.putExtra(TREE_TITLE, title);
        }
        // The showUsers array travels under LIMIT_USERS; null omits the extra.
        if (showUsers != null) {
            intent.putExtra(LIMIT_USERS, showUsers);
        }
        // TextUtils.isEmpty skips both null and zero-length tips.
        if (!TextUtils.isEmpty(limitTips)) {
            intent.putExtra(LIMIT_TIPS, limitTips);
        }
        intent.putExtra(IS_MULTISELECTED, false);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openOrgTree(Context context, OnOrgTreeMultiResultListener multiResultListner) {
        // The -1 means no count limit, because the full form writes NUM_LIMIT only when numLimit >
        // 0.
        openOrgTree(context, null, -1, null, null, multiResultListner);
    }

    public void openOrgTree(Context context, int numLimit, OnOrgTreeMultiResultListener multiResultListner) {
        openOrgTree(context, null, numLimit, null, null, multiResultListner);
    }

    public void openOrgTree(Context context, int numLimit, long[] showUsers,
                            OnOrgTreeMultiResultListener multiResultListner) {
        openOrgTree(context, null, numLimit, showUsers, null, multiResultListner);
    }

    public void openOrgTree(Context context, int numLimit, long[] showUsers, String limitTips,
                            OnOrgTreeMultiResultListener multiResultListner) {
        openOrgTree(context, null, numLimit, showUsers, limitTips, multiResultListner);
    }

    //打开组织树进行人员选择（对要展示的人进行限制）
    public void openOrgTree(Context context,long[] showUsers,OnOrgTreeMultiResultListener multiResultListner) {
        openOrgTree(context, null, -1, showUsers,  null,  multiResultListner);
    }

    public void openOrgTree(Context context, long[] showUsers, String limitTips,
                            OnOrgTreeMultiResultListener multiResultListener){
        openOrgTree(context, null, -1, showUsers, limitTips,  multiResultListener);
    }

    public void openOrgTree(Context context, String title, OnOrgTreeMultiResultListener multiResultListner) {
        openOrgTree(context, title, -1, null, null, multiResultListner);
    }

    public void openOrgTree(Context context, String title, int numLimit,
                OnOrgTreeMultiResultListener multiResultListner){
        openOrgTree(context, title,numLimit, null, null, multiResultListner);
    }

    public void  openOrgTree(Context context,String title,int numLimit,long[] showUsers,
            OnOrgTreeMultiResultListener multiResultListner) {
        openOrgTree(context, title,numLimit, showUsers, null, multiResultListner);
    }

    //title作为页面的标题、numLimit作为数目限制、showUsers作为不可见的人进行限制
    public void openOrgTree(Context context, String title, int numLimit, long[] showUsers,
                                      String limitTips, OnOrgTreeMultiResultListener multiResultListener){
        // Stored for callBack(List); this replaces an earlier multi-select listener and keeps the
        // single-select one.
        this.multiResultListener = multiResultListener;
        Intent intent = new Intent(context, MyContactActivity.class);
        if (title != null) {
            intent.putExtra(TREE_TITLE, title);
        }
        // For example, a numLimit of 5 puts 5 under NUM_LIMIT, while 0 or -1 omits the extra
        // entirely.
        if (numLimit > 0) {
            intent.putExtra(NUM_LIMIT, numLimit);
        }
        if (showUsers != null) {
            intent.putExtra(LIMIT_USERS, showUsers);
        }
        if (!TextUtils.isEmpty(limitTips)) {
            intent.putExtra(LIMIT_TIPS, limitTips);
        }
        intent.putExtra(IS_MULTISELECTED, true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//异常：Calling startActivity from outside of an Activity  context requires the FLAG_ACTIVITY_NEW_TASK flag
        }
        context.startActivity(intent);
    }

    //title作为页面的标题、numLimit作为数目限制、showUsers作为不可见的人进行限制、limitTips作为临时性限制理由的提示、checkUsesr作为这次操作数值
    public void openOrgTree(Context context, String title, int numLimit, long[] showUsers,
                            String limitTips, long[] checkUsers, int reqCode){
        // Stores no listener. Any result returns to the resolved activity's onActivityResult with
        // reqCode, and checkUsers travel under CHECKED_USERS.
        Intent intent = new Intent(context, MyContactActivity.class);
        if (title != null) {
            intent.putExtra(TREE_TITLE, title);
        }
        if (numLimit > 0) {
            intent.putExtra(NUM_LIMIT, numLimit);
        }
        if (showUsers != null) {
            intent.putExtra(LIMIT_USERS, showUsers);
        }
        if (!TextUtils.isEmpty(limitTips)) {
            intent.putExtra(LIMIT_TIPS, limitTips);
        }
        if (checkUsers != null) {
            intent.putExtra(CHECKED_USERS, checkUsers);
        }
        intent.putExtra(IS_MULTISELECTED, true);
        // The context is unwrapped to its Activity because startActivityForResult needs one. When
        // none is found, the method starts nothing and returns quietly. No NEW_TASK flag is added
        // on this path.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        if(activity != null)
            activity.startActivityForResult(intent, reqCode);

    }

    /**
     * 打开某个节点下面的第一层子节点
     * @param context
     * @param orgId 某个节点的id
     */
    public void openOrgTree(Context context,long orgId,String title){
        // Opens one organization level: the id goes under KEY_ORG_ID and the title under
        // KEY_ORG_NAME instead of TREE_TITLE. No IS_MULTISELECTED extra is set, and no listener is
        // stored or cleared.
        Intent intent = new Intent(context, MyContactActivity.class);
        intent.putExtra(KEY_ORG_ID,orgId);
        if (title != null) {
            intent.putExtra(KEY_ORG_NAME, title);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 对于虚拟组织选择人的，多选情况
     */
    public void openOrgTreeForVorgMultiSel(Context context, long vOrgId , String title,int numLimit, long[] showUsers,
                                           String limitTips, long[] checkUsers){
        // Stores no listener, so a multi-select listener left by an earlier openOrgTree stays
        // pending. The virtual organization id shares KEY_ORG_ID with the single-level opener, and
        // the title again goes under KEY_ORG_NAME.
        Intent intent = new Intent(context, MyContactActivity.class);

        intent.putExtra(KEY_ORG_ID,vOrgId);
        if (title != null) {
            intent.putExtra(KEY_ORG_NAME, title);
        }

        if (numLimit > 0) {
            intent.putExtra(NUM_LIMIT, numLimit);
        }
        if (showUsers != null) {
            intent.putExtra(LIMIT_USERS, showUsers);
        }
        if (!TextUtils.isEmpty(limitTips)) {
            intent.putExtra(LIMIT_TIPS, limitTips);
        }
        if (checkUsers != null) {
            intent.putExtra(CHECKED_USERS, checkUsers);
        }
        intent.putExtra(IS_MULTISELECTED, true);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * 打开组织树，并展开指定的默认节点
     * @param context
     * @param nodeId 要展开的默认节点的id
     */
    public void openOrgTreeWithExpandNode(Context context,long nodeId){
        // Single selection with KEY_DEFAULT_EXPAND_NODE_ID set. It leaves the stored single-select
        // listener untouched, so a listener from an earlier call could still receive
        // callBack(User).
        Intent intent = new Intent(context, MyContactActivity.class);
        intent.putExtra(KEY_DEFAULT_EXPAND_NODE_ID, nodeId);
        intent.putExtra(IS_MULTISELECTED, false);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
