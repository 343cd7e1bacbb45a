/*
 * Shows the company's department tree in a list and returns the department the user ticks to the
 * calling screen. onCreate reads the intent extras, binds the views and starts
 * QueryOrganizationTree on a background thread. That task fetches and converts the tree,
 * optionally puts it under a top department, and posts UpdateOrganizationTree to the main thread,
 * which builds the DepartmentAdapter. Tapping a row toggles that department's hidden flag, while
 * tapping a row's check box ends the activity with that department in the "result" extra. A
 * department whose name matches the excluded one passed in has its check box disabled.
 */
package com.nd.cloud.org.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.cloud.base.activity.AbstractAppCompatActivity;
import com.nd.cloud.base.adapter.tree.TreeAdapter;
import com.nd.cloud.base.adapter.tree.TreeList;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.cloud.org.CurrentPeopleInfo;
import com.nd.cloud.org.adapter.DepartmentAdapter;
import com.nd.cloud.org.adapter.DepartmentViewHolder;
import com.nd.cloud.org.business.OrgBiz;
import com.nd.cloud.org.business.OrgLogic;
import com.nd.cloud.org.entity.AbstractOrg;
import com.nd.cloud.org.entity.OrgDepartment;
import com.nd.cloud.org.entity.ReqOrganizationTree;
import com.nd.cloud.org.util.OrgUtil;
import com.nd.cloudoffice.cloudorg_sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择部门
 */
public class CoOrgDepartmentChoiceActivity extends AbstractAppCompatActivity{

    /**
     * Intent extra holding the id of the department to show as checked; when it is absent the id
     * defaults to -1 and no row is checked.
     */
    public static final String KEY_CHECK_DEPARTMENT_ID = "checkDepartmentId";
    private DepartmentAdapter mAdapter;

    private View mBtnLeft;
    private ListView mLvOrgList;
    /**
     * Indent unit in pixels, read from a dimension resource; rows are padded by multiples of it
     * according to tree level.
     */
    private int mLvlMargin;
    /**
     * Department from the "org_department" extra whose check box is disabled; it may be null, and
     * then no row is disabled.
     */
    private OrgDepartment mExcludeDepartment;
    private long mCheckDepId;

    private AdapterView.OnItemClickListener mOnOrgItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // mViewGetter stores the row's department under R.id.data; rows holding any other
            // AbstractOrg kind are ignored.
            AbstractOrg org = (AbstractOrg) view.getTag(R.id.data);
            if (org instanceof OrgDepartment) {
                ((OrgDepartment)org).toggleHide();
                // Refreshes the list so rows redraw with the new hidden state.
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    private TreeAdapter.TreeAdapterViewGetter mViewGetter = new TreeAdapter.TreeAdapterViewGetter() {
        @Override
        public View getView(TreeAdapter treeAdapter, int i, View view, ViewGroup viewGroup) {
            OrgDepartment department = (OrgDepartment) treeAdapter.getItem(i);
            DepartmentViewHolder holder;
            int level = department.level();
            // A row is inflated only when no recycled view is given; the holder and the check box
            // listener are attached once here and reused afterwards.
            if (null == view) {
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.co_org_item_people_department, null);
                view.setBackgroundColor(Color.WHITE);
                view.setMinimumHeight(OrgUtil.dp2px(getApplicationContext(), 48));
                holder = new DepartmentViewHolder();
                holder.name = (CheckedTextView) view.findViewById(R.id.tv_name);
                holder.checked = (CheckedTextView) view.findViewById(R.id.cb_checked);
                view.setTag(R.id.holder, holder);
                holder.checked.setOnClickListener(mClickListener);
            } else {
                holder = (DepartmentViewHolder) view.getTag(R.id.holder);
            }
            // Data tags are set again on every bind because a recycled view may still hold another
            // department.
            view.setTag(R.id.data, department);
            // Departments with FDepCode 0 get half the indent unit and the rest get (level + 1)
            // units; with a 32 px unit, a level-2 department is padded 96 px and an FDepCode-0 one
            // 16 px.
            if (department.getFDepCode() == 0) {
                view.setPadding(mLvlMargin / 2, 0, 0, 0);
            } else {
                view.setPadding(mLvlMargin * (level + 1), 0, 0, 0);
            }
            holder.name.setText(department.getDepName());
            // The name shows as checked while the department is not hidden.
            holder.name.setChecked(!department.hide);
            holder.checked.setTag(R.id.data, department);
            holder.checked.setEnabled(!(sameDepartment(department, mExcludeDepartment)));
            // A row is checked only when its id equals the preselected one; -1 means no
            // preselection, and every other row is unchecked here.
            holder.checked.setChecked(-1 != mCheckDepId && mCheckDepId == department.getDepId());
            return view;
        }
    };

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A disabled check box, which marks the excluded department, returns nothing.
            if (view.isEnabled()) {
                OrgDepartment department = (OrgDepartment) view.getTag(R.id.data);
                Intent intent = new Intent();
                intent.putExtra("result", department);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    void findComponent() {
        mBtnLeft = findViewById(R.id.btn_left);
        mLvOrgList = (ListView) findViewById(R.id.lv_org);
    }

    void initComponent() {
        mLvOrgList.setOnItemClickListener(mOnOrgItemClickListener);
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The tree is fetched off the main thread, and the list has no adapter until
        // UpdateOrganizationTree runs.
        ThreadUtil.runBackground(new QueryOrganizationTree());
    }

    void initData() {
        mLvlMargin = (int) getResources().getDimension(R.dimen.co_size_activity_horizontal_margin);
        mExcludeDepartment = (OrgDepartment) getIntent().getSerializableExtra("org_department");
        mCheckDepId = getIntent().getLongExtra(KEY_CHECK_DEPARTMENT_ID, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_org_activity_department_choice);
        // initData runs first so the extras and indent are ready before any row is bound;
        // findComponent must come before initComponent, which uses the views it finds.
        initData();
        findComponent();
        initComponent();
    }


    /**
     * Matches departments by name only; if either one is null the result is false.
     */
    boolean sameDepartment(OrgDepartment department0, OrgDepartment department1) {
        if (null != department0 && null != department1) {
            if (department0.getDepName().equals(department1.getDepName())) {
                return true;
            }
        }
        return false;
    }

    class UpdateOrganizationTree implements Runnable {
        private TreeList mDepartments;

        private UpdateOrganizationTree(TreeList departments) {
            mDepartments = departments;
        }

        @Override
        public void run() {
            // Optional ids of departments to enable; when they are absent or empty,
            // childDepartmentIdList stays null and the adapter receives null.
            long[] departmentIdList = getIntent().getLongArrayExtra("enable_department_ids");
            List<Long> childDepartmentIdList = null;
            if (null != departmentIdList && departmentIdList.length > 0) {
                List<Long> departmentIds = new ArrayList<>();
                for (long departmentId : departmentIdList) {
                    departmentIds.add(departmentId);
                }
                // The ids are boxed into a list and passed to OrgLogic together with the current
                // company id.
                childDepartmentIdList = OrgLogic.queryChildDepartmentIds(CurrentPeopleInfo.getInstance(getApplication()).getCompanyId(), departmentIds);
            }

            mAdapter = new DepartmentAdapter(mDepartments, childDepartmentIdList, mViewGetter);
            mLvOrgList.setAdapter(mAdapter);
        }
    }

    class QueryOrganizationTree implements Runnable {
        @Override
        public void run() {
            try {
                // Requests the current company's organization tree synchronously on this
                // background thread.
                ReqOrganizationTree reqOrganizationTree = OrgBiz.WGetOrganizationTree(CurrentPeopleInfo.getInstance(getApplication()).getCompanyId(), null, 0);

                TreeList tree;
                // Only code 1 counts as success; any other code shows the server's error message
                // as a toast.
                if (reqOrganizationTree.getCode() == 1) {
                    tree = OrgLogic.convertToTree(reqOrganizationTree.getData());

                    //如果需要增加一个顶层部门
                    if (getIntent().getBooleanExtra("display_top_department", false)) {
                        // The response's root department becomes the single root; it is made
                        // visible and given the converted tree as its children.
                        TreeList organizationTree = new TreeList();
                        OrgDepartment topDepartment = reqOrganizationTree.getData();
                        topDepartment.hide(false);
                        organizationTree.add(topDepartment);
                        topDepartment.addChildren(tree);
                        tree = organizationTree;
                    }

                    ThreadUtil.runOnMainThread(new UpdateOrganizationTree(tree));
                } else {
                    GlobalToast.showToast(getApplicationContext(), reqOrganizationTree.getErrorMessage(), Toast.LENGTH_SHORT);
                }
            } catch (Throwable throwable) {
                // Any failure, including a null response, is printed and its message is shown as a
                // toast, and the list stays empty.
                throwable.printStackTrace();
                GlobalToast.showToast(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT);
            }
        }
    }

}
