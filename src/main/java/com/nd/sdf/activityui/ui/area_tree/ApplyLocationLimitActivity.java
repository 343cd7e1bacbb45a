/*
 * Lets the user restrict a location to areas picked from a country's area tree, checking whole
 * regions or single sub-areas, and returns the choice to the caller. onCreate asks the presenter
 * for the tree of the passed-in or current country, and showTree turns the AreaTreeNode hierarchy
 * it receives into TreeNodes with ApplyLocationLimitItemHolder rows, pre-checking areas from the
 * "locations" extra. Checkbox clicks come back through onCheckChanged, which keeps parents and
 * children consistent, and row clicks through onToggle to expand or collapse. Confirming returns
 * the topmost checked areas under "locations"; the no-limit choice returns an intent without that
 * extra.
 */
package com.nd.sdf.activityui.ui.area_tree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.ui.country_list.CountryListActivity;
import com.nd.sdp.enterprise_android.treeview.model.TreeNode;
import com.nd.sdp.enterprise_android.treeview.view.AndroidTreeView;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 申请位置限制界面（地区树状选择）.
 */
public class ApplyLocationLimitActivity extends BaseActivity
        implements View.OnClickListener, ApplyLocationLimitItemHolder.CheckListener, ApplyLocationLimitItemHolder.ToggleListener, AreaTreeMVPView {

    private static final String KEY_AREA_NAME = "key_area_name";// 地区名称
    private static final String KEY_COUNTRY_CODE = "key_country_code";// 国家代码
    public static final String KEY_CHOSEN_COUNTRY_ID = "key_chosen_country_id";
    public static final String KEY_CHOSEN_AREA_NODE = "key_chosen_area_node";
    public static final String KEY_LEVEL = "key_level";
    /**
     * Request code used when opening CountryListActivity; onActivityResult only reacts to results
     * carrying it.
     */
    public static final int REQUEST_CODE_CHOOSE_COUNTRY = 0x2b;
    /**
     * 表示索引值不存在，-1 即不存在
     */
    private static final int INVALID_INDEX = -1;
    /**
     * Filled through setupComponent and set to null in onDestroy after detaching.
     */
    @Inject
    AreaTreePresenter mPresenter;// P 对象
    private FrameLayout mContainer;
    /**
     * Root of the current tree; null until showTree runs, in which case confirming returns an
     * empty list.
     */
    private TreeNode mTreeRoot;
    private AndroidTreeView mAndroidTreeView;
    /**
     * Areas to show as checked when the tree is built; replaced by the caller's "locations" extra
     * if one is given. It is only read while building the tree and is not updated by later clicks.
     */
    private ArrayList<AreaTreeNode> mSelectedAreaNodes = new ArrayList<>();
    /**
     * Country whose tree is shown; 0 means none, and then no tree is requested in onCreate.
     */
    private long mCurrentCountryId;

    public ApplyLocationLimitActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 转场入口
     *
     * @param activity    转场参数.{@link Activity}
     * @param requestCode the request code
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(
                new Intent(activity, ApplyLocationLimitActivity.class),
                requestCode);
    }

    /**
     * 转场入口。与{@link #start(Activity, int)} 相似,带地区名称和国家ID
     *
     * @param activity     转场参数.{@link Activity}
     * @param requestCode  the request code
     * @param areaName     地区名称
     * @param countryIdStr 国家ID
     */
    public static void start(Activity activity, int requestCode, String areaName, long countryIdStr) {
        Intent intent = new Intent(activity, ApplyLocationLimitActivity.class);
        intent.putExtra(KEY_AREA_NAME, areaName);
        // The country id goes under KEY_COUNTRY_CODE, which onCreate reads back as a long.
        intent.putExtra(KEY_COUNTRY_CODE, countryIdStr);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful country pick that carries the chosen node; a cancelled pick
        // leaves the current tree as it is.
        if ((requestCode == ApplyLocationLimitActivity.REQUEST_CODE_CHOOSE_COUNTRY) && (resultCode == RESULT_OK) && (data != null)
                && data.hasExtra(ApplyLocationLimitActivity.KEY_CHOSEN_AREA_NODE)) {
            AreaTreeNode node = data.getParcelableExtra(KEY_CHOSEN_AREA_NODE);
            mCurrentCountryId = node.getAreaId();
            mPresenter.getAreaTreeNode(node.getAreaId());
        }
    }

    @Override
    public void onCheckChanged(AreaTreeNode areaTreeNode,TreeNode treeNode,boolean checked) {
        // Children always follow the new state, so checking a province checks every city under it
        // and unchecking clears them all.
        handleChildChecking(treeNode,checked);
        if (checked) {
            // A newly checked node may complete its parent's set of children, which is handled
            // bottom-up.
            handleAncestorChecking(treeNode);
        } else {
            // Unchecking any node unchecks each ancestor collected by TreeUtil.setupAncestors,
            // because a parent can no longer count as fully selected.
            ArrayList<TreeNode> treeNodes = new ArrayList<>();
            TreeUtil.setupAncestors(treeNodes,treeNode);
            for (TreeNode node : treeNodes){
                ApplyLocationLimitItemHolder holder = (ApplyLocationLimitItemHolder) node.getViewHolder();
                holder.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvOtherCountry) {
            // 跳转选择其他国家界面
            CountryListActivity.start(this,REQUEST_CODE_CHOOSE_COUNTRY);
        } else if (id == R.id.tvNoLimit) {
            // 不限制
            setResult(RESULT_OK,new Intent());
            // The result just set has no "locations" extra, which is what separates the no-limit
            // choice from confirming.
            finish();
        } else if (id == R.id.btn_ok) {
            // 确定
            Intent ok = new Intent();
            // Only the topmost checked areas are sent; see getSelectedAreaTreeNodeList.
            ok.putParcelableArrayListExtra("locations",getSelectedAreaTreeNodeList());
            setResult(RESULT_OK,ok);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_apply_location_limit);
        // The presenter is attached to this view before the tree request further down is made.
        mPresenter.onViewAttach(this);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.act_apply_location_limit_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView otherCountry = (TextView) findViewById(R.id.tvOtherCountry);
        otherCountry.setOnClickListener(this);
        findViewById(R.id.tvNoLimit).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        mContainer = (FrameLayout) findViewById(R.id.container);
        // An explicit country id from start wins; otherwise the app-wide current country is used.
        mCurrentCountryId = getIntent().getLongExtra(KEY_COUNTRY_CODE,
                ActActivityInstance.instance().getCurrentCountryId());
        if (mCurrentCountryId != 0) {
            mPresenter.getAreaTreeNode(mCurrentCountryId);
        }
        // A previous selection, if given, decides which areas start checked when setupTree runs; a
        // null or empty list keeps the default empty selection.
        ArrayList<AreaTreeNode> history = getIntent().getParcelableArrayListExtra("locations");
        if (history != null && !history.isEmpty()) {
            this.mSelectedAreaNodes = history;
        }

    }
    /**
     * 获取选中地点在列表中的下标，不存在返回-1
     *
     * @param areaId the area id
     * @return the index in list
     */
    private int getIndexInList(long areaId){
        // Linear scan by area id, skipping null entries; e.g. ids [10, 20] and areaId 20 give 1,
        // while areaId 30 gives -1.
        for (int i=0;i < mSelectedAreaNodes.size();i++) {
            AreaTreeNode node = mSelectedAreaNodes.get(i);
            if (node != null && areaId == node.getAreaId()) {
                return i;
            }
        }
        return INVALID_INDEX;
    }
    /**
     * 获取选中树结点的列表
     *
     * @return the selected area tree node list
     */
    private ArrayList<AreaTreeNode> getSelectedAreaTreeNodeList(){
        // A checked node stands for its whole subtree, so only the topmost checked nodes are
        // returned. E.g. province P checked with cities A and B gives [P], while only A checked
        // gives [A].
        ArrayList<AreaTreeNode> nodes = new ArrayList<>();
        ArrayList<TreeNode> treeNodes = new ArrayList<>();
        getSelectedTreeNode(mTreeRoot,treeNodes);

        if (!treeNodes.isEmpty()){
            for (TreeNode node : treeNodes){
                ApplyLocationLimitItemHolder holder = (ApplyLocationLimitItemHolder)node.getViewHolder();
                // Items whose area node is null are left out of the result.
                if (holder.getItem().mAreaTreeNode != null) {
                    nodes.add(holder.getItem().mAreaTreeNode);
                }
            }
        }
        return nodes;
    }
    /**
     * 获取选中的树结点
     *
     * @param treeNode the tree node
     * @param nodes    the nodes
     */
    private void getSelectedTreeNode(TreeNode treeNode,ArrayList<TreeNode> nodes){
        if (treeNode == null) {
            return;
        }
        ApplyLocationLimitItemHolder holder = null;
        // The root is never cast or collected; the search just descends into its children.
        if (!treeNode.isRoot()){
            holder = (ApplyLocationLimitItemHolder) treeNode.getViewHolder();
        }
        // Descent stops at a checked node, so its checked descendants are not added a second time.
        if (holder != null && holder.isChecked()){
            nodes.add(treeNode);
        } else {
            if (treeNode.getChildren() != null && !treeNode.getChildren().isEmpty()){
                for (TreeNode node : treeNode.getChildren()){

                    getSelectedTreeNode(node,nodes);
                }
            }
        }
    }
    /**
     * 当一个选中时候，上级节点判断
     *
     * @param treeNode the tree node
     */
    private void handleAncestorChecking(TreeNode treeNode){
        // Stops at top-level areas, whose parent is the tree root; otherwise climbs while each
        // level's siblings are all checked. E.g. checking city B when its sibling A is already
        // checked checks province P, then tests P against its own siblings.
        if (!treeNode.getParent().isRoot() && isAllSiblingsChecked(treeNode)) {
            TreeNode parent = treeNode.getParent();
            ApplyLocationLimitItemHolder holder = (ApplyLocationLimitItemHolder)parent.getViewHolder();
            holder.setChecked(true);
            handleAncestorChecking(parent);
        }
    }
    /**
     * 子结点判断
     *
     * @param treeNode the tree node
     */
    private void handleChildChecking(TreeNode treeNode, boolean isChecked){
        // Depth-first over all descendants; a leaf ends the recursion.
        if (!treeNode.isLeaf()){
            for (TreeNode node : treeNode.getChildren()){
                ApplyLocationLimitItemHolder holder = (ApplyLocationLimitItemHolder)node.getViewHolder();
                holder.setChecked(isChecked);
                handleChildChecking(node,isChecked);
            }
        }
    }
    /**
     * 如果该节点所有兄弟节点都被选中
     *
     * @param treeNode the tree node
     * @return true if all siblings checked tree node
     */
    private static boolean isAllSiblingsChecked(TreeNode treeNode){
        ApplyLocationLimitItemHolder holder = (ApplyLocationLimitItemHolder)treeNode.getViewHolder();
        // An unchecked node never completes its parent, so false is returned without looking at
        // siblings.
        if (holder.isChecked()){
            ArrayList<TreeNode> nodeList = TreeUtil.getSiblings(treeNode);
            for (TreeNode node : nodeList){
                ApplyLocationLimitItemHolder childHolder = (ApplyLocationLimitItemHolder) node.getViewHolder();
                // A single unchecked sibling is enough to return false.
                if (!childHolder.isChecked()){
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Setup tree tree node.
     *
     * @param parentNode    the parent node
     * @param areaTreeNode  the area tree node
     * @param isPreiestChecked whether the parent node is checked
     * @return the tree node
     */
    private TreeNode setupTree(TreeNode parentNode,AreaTreeNode areaTreeNode, boolean isPreiestChecked){
        // Returns at once for a null area or one without sub-areas, so leaves add no children.
        if (areaTreeNode == null || areaTreeNode.getAreaTreeNodes() == null
                || areaTreeNode.getAreaTreeNodes().isEmpty()){
            return null;
        }

        for (AreaTreeNode node: areaTreeNode.getAreaTreeNodes()){
            // An area starts checked if its id is in the selected list or its parent was checked;
            // isChecked is then passed down, so a checked area checks its whole subtree.
            boolean isChecked = getIndexInList(node.getAreaId()) > INVALID_INDEX;
            SelectAreaTreeNode selectAreaTreeNode = new SelectAreaTreeNode(node);
            if (isChecked || isPreiestChecked){
                selectAreaTreeNode.setChecked(true);
                isChecked = true;
            }
            // The activity serves as both the toggle and the check listener of every row.
            ApplyLocationLimitItemHolder holder = new ApplyLocationLimitItemHolder(this,this,this);
            TreeNode root = new TreeNode(new ApplyLocationLimitItemHolder.Item(selectAreaTreeNode)).setViewHolder(holder);
            parentNode.addChild(root);
            // Builds this area's sub-areas under the TreeNode just added.
            TreeNode childNode = setupTree(root,node,isChecked);
            if (childNode!= null) {
                root.addChild(childNode);
            }
        }


        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is null after this, so nothing may use it once the activity is destroyed.
        mPresenter.onViewDetach();
        mPresenter = null;
    }

    @Override
    public void onToggle(View view, TreeNode treeNode) {
        // Null until showTree has installed a tree view, so earlier row clicks are ignored.
        if (mAndroidTreeView != null){
            mAndroidTreeView.toggleNode(treeNode);
        }
    }

    @Override
    protected void setupComponent(ActCmp cmp) {
        cmp.inject(this);
    }

    @Override
    public void showTree(AreaTreeNode node) {
        // Each call builds a fresh root, so checks made on a previous tree are not carried over
        // beyond what mSelectedAreaNodes holds.
        mTreeRoot = TreeNode.root();
        AndroidTreeView androidTreeView = new AndroidTreeView(this,mTreeRoot);
        // The tree is filled before its view is taken and added to the container.
        setupTree(mTreeRoot,node,false);
        androidTreeView.
                setDefaultAnimation(true);
        androidTreeView.setDefaultContainerStyle(R.style.act_TreeNodeStyleDivided);
        // Auto toggle is off, so nodes expand or collapse only through onToggle.
        androidTreeView.setUseAutoToggle(false);
        int childCount = mContainer.getChildCount();
        for (int i=0 ;i < childCount;i++) {
            mContainer.removeView(mContainer.getChildAt(i));
        }
        mContainer.addView(androidTreeView.getView());
        // Kept so onToggle can expand and collapse nodes of this tree.
        mAndroidTreeView = androidTreeView;
    }
}
