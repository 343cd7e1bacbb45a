/*
 * Shows the area hierarchy under one country as an expandable tree and returns the user's choice
 * to the caller through setResult. It is started for a result, optionally with a current area name
 * and country id, and with both extras it asks the injected AreaTreePresenter for that country's
 * tree, which comes back through showTree. "Other country" opens CountryListActivity and reloads
 * the tree for the country it returns. "No limit" finishes with an empty OK result, and tapping a
 * tree node finishes with that node, its depth and the current country id. The presenter is
 * attached in onCreate and detached in onDestroy.
 */
package com.nd.sdf.activityui.ui.area_tree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.ui.country_list.CountryListActivity;
import com.nd.sdp.enterprise_android.treeview.model.TreeNode;
import com.nd.sdp.enterprise_android.treeview.view.AndroidTreeView;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

import java.util.List;

import javax.inject.Inject;

public class AreaTreeActivity extends BaseActivity implements AreaItemHolder.ToggleListener, AreaTreeMVPView {

    /**
     * Extra key for the incoming country id, read as a long with -1 as the default.
     */
    private static final String KEY_COUNTRY_CODE = "key_country_code";
    private static final String KEY_AREA_NAME = "key_area_name";
    /**
     * Request code for CountryListActivity, matched in onActivityResult.
     */
    public static final int REQUEST_CODE_CHOOSE_COUNTRY = 43;
    public static final String KEY_CHOSEN_COUNTRY_ID = "key_chosen_country_id";
    /**
     * Also the key under which the chosen country node is read from CountryListActivity's result.
     */
    public static final String KEY_CHOSEN_AREA_NODE = "key_chosen_area_node";
    public static final String KEY_LEVEL = "key_level";

    /**
     * Set by setupComponent, used from onCreate onward and nulled in onDestroy.
     */
    @Inject
    AreaTreePresenter mPresenter;

    /**
     * Tree view currently on screen; it is null until the first showTree, so toggles before then
     * are ignored.
     */
    private AndroidTreeView mAndroidTreeView;
    private TextView mTvCurrentArea;
    private FrameLayout mContainer;
    /**
     * Country whose tree is shown, returned with every node choice; it stays 0 when the screen
     * starts without extras and no country has been chosen.
     */
    private long mCurrentCountryId;


    /**
     * Opens with no current area: the label shows unknown and no tree loads until a country is
     * chosen.
     */
    public static void start(Activity pContext, int pRequestCode) {
        Intent intent = new Intent(pContext, AreaTreeActivity.class);
        pContext.startActivityForResult(intent, pRequestCode);
    }

    /**
     * Passing both extras makes onCreate label the current area and load that country's tree at
     * once.
     */
    public static void start(Activity pContext, int pRequestCode, String pAreaName, long pCurrentCountryId) {
        Intent intent = new Intent(pContext, AreaTreeActivity.class);
        intent.putExtra(KEY_AREA_NAME, pAreaName);
        intent.putExtra(KEY_COUNTRY_CODE, pCurrentCountryId);
        pContext.startActivityForResult(intent, pRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_COUNTRY:
                // Cancelled or empty results leave the current tree and country unchanged.
                if (resultCode == RESULT_OK && data != null && data.hasExtra(KEY_CHOSEN_AREA_NODE)) {
                    AreaTreeNode chosenCountry = data.getParcelableExtra(KEY_CHOSEN_AREA_NODE);
                    mCurrentCountryId = chosenCountry.getAreaId();
                    // The presenter cancels any tree load still running, so only this country's
                    // tree is shown.
                    mPresenter.getAreaTreeNode(chosenCountry.getAreaId());
                }
                break;

            default:
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_area_tree);
        mPresenter.onViewAttach(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.act_choose_area);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        TextView other = (TextView) findViewById(R.id.tvOtherCountry);
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountryListActivity.start(AreaTreeActivity.this, REQUEST_CODE_CHOOSE_COUNTRY);
            }
        });

        // OK with no extras tells the caller that no area restriction was chosen.
        findViewById(R.id.tvNoLimit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mTvCurrentArea = (TextView) findViewById(R.id.tvCurrentArea);
        mContainer = (FrameLayout) findViewById(R.id.container);

        // Both extras must be present; with only one, the screen behaves as if started with none.
        if (getIntent().hasExtra(KEY_AREA_NAME) && getIntent().hasExtra(KEY_COUNTRY_CODE)) {
            String areaName = getIntent().getStringExtra(KEY_AREA_NAME);
            mTvCurrentArea.setText(getString(R.string.act_current_area_xx, areaName));
            mCurrentCountryId = getIntent().getLongExtra(KEY_COUNTRY_CODE, -1);
            mPresenter.getAreaTreeNode(mCurrentCountryId);
        } else {
            mTvCurrentArea.setText(getString(R.string.act_current_area_xx, getString(R.string.act_unknown)));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching cancels any tree load in flight, so showTree is never called on the destroyed
        // Activity.
        mPresenter.onViewDetach();
        mPresenter = null;
    }

    /**
     * Adds one TreeNode under pParent for each child of pAreaTreeNode, wrapping it in an
     * AreaItemHolder.Item whose holder reports toggles back to this Activity. It then recurses
     * depth-first, so the whole subtree is built. A null node, or a null or empty child list, ends
     * the recursion. The tree is built by mutating pParent; the method returns null on every path.
     */
    private TreeNode getTree(TreeNode pParent, AreaTreeNode pAreaTreeNode) {
        if (pAreaTreeNode == null || pAreaTreeNode.getAreaTreeNodes() == null || pAreaTreeNode.getAreaTreeNodes().isEmpty()) {
            return null;
        }
        List<AreaTreeNode> areaTreeNodes = pAreaTreeNode.getAreaTreeNodes();

        for (AreaTreeNode itemAreaTree : areaTreeNodes) {
            AreaItemHolder child = new AreaItemHolder(this, this);
            TreeNode childTree = new TreeNode(new AreaItemHolder.Item(itemAreaTree)).setViewHolder(child);
            pParent.addChild(childTree);
            TreeNode anotherTree = getTree(childTree, itemAreaTree);
            if (anotherTree != null) {
                childTree.addChild(childTree);
            }
        }
        return null;
    }

    /**
     * Called by the item holders. Expansion happens only here, because showTree turns auto toggle
     * off.
     */
    @Override
    public void onToggle(View view, TreeNode pChild) {
        if (mAndroidTreeView != null) {
            mAndroidTreeView.toggleNode(pChild);
        }
    }

    @Override
    protected void setupComponent(ActCmp pCmp) {
        pCmp.inject(this);
    }

    /**
     * Rebuilds the tree view from scratch for each result: a new root is filled by getTree, node
     * taps return the choice, and the new view is put into the container.
     */
    @Override
    public void showTree(AreaTreeNode pAreaTreeNode) {
        TreeNode root = TreeNode.root();
        AndroidTreeView androidTreeView = new AndroidTreeView(this, root);
        getTree(root, pAreaTreeNode);
        androidTreeView.setDefaultAnimation(true);
        androidTreeView.setDefaultContainerStyle(R.style.act_TreeNodeStyleDivided);
        androidTreeView.setDefaultNodeClickListener(new TreeNode.TreeNodeClickListener() {
            @Override
            public void onClick(TreeNode node, Object value) {
                if (value instanceof AreaItemHolder.Item) {
                    AreaTreeNode areaTreeNode = ((AreaItemHolder.Item) value).mAreaTreeNode;
                    Intent intent = new Intent();
                    intent.putExtra(KEY_CHOSEN_AREA_NODE, areaTreeNode);
                    intent.putExtra(KEY_LEVEL, node.getLevel());
                    intent.putExtra(KEY_CHOSEN_COUNTRY_ID, mCurrentCountryId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Tapping a node selects it instead of expanding it; expanding goes through onToggle.
        androidTreeView.setUseAutoToggle(false);
        int childCount = mContainer.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            mContainer.removeView(mContainer.getChildAt(i));
        }
        mContainer.addView(androidTreeView.getView());
        // Kept so that onToggle acts on the tree now displayed.
        mAndroidTreeView = androidTreeView;

    }
}
